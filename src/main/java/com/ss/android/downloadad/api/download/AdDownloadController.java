package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;

/** How an ad download button behaves, built by the host. */
public class AdDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableBackDialog;
    private boolean addToDownloadManage = true;
    private boolean enableShowComplianceDialog = true;
    private boolean autoDownloadOnCardShow;
    private boolean enableNewActivity = true;
    private boolean enableAH = true;
    private boolean enableAM = true;
    private Object extraObject;
    private boolean enableOppoAutoDownload;
    private DownloadMarketInterceptor downloadMarketInterceptor;

    public AdDownloadController() {
    }

    /** Whether one ad may run several downloads at once. */
    private boolean enableMultipleDownload;

    /** Whether landing pages open in a new web view. */
    private boolean shouldUseNewWebView;

    private AdDownloadController(Builder builder) {
        this.shouldUseNewWebView = builder.shouldUseNewWebView;
        this.enableMultipleDownload = builder.enableMultipleDownload;
        this.linkMode = builder.linkMode;
        this.downloadMode = builder.downloadMode;
        this.enableBackDialog = builder.enableBackDialog;
        this.addToDownloadManage = builder.addToDownloadManage;
        this.enableShowComplianceDialog = builder.enableShowComplianceDialog;
        this.autoDownloadOnCardShow = builder.autoDownloadOnCardShow;
        this.enableNewActivity = builder.enableNewActivity;
        this.enableAH = builder.enableAH;
        this.enableAM = builder.enableAM;
        this.extraObject = builder.extraObject;
        this.enableOppoAutoDownload = builder.enableOppoAutoDownload;
        this.downloadMarketInterceptor = builder.downloadMarketInterceptor;
    }

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    @Override
    public boolean isAddToDownloadManage() {
        return addToDownloadManage;
    }

    @Override
    public boolean enableShowComplianceDialog() {
        return enableShowComplianceDialog;
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    @Override
    public boolean enableNewActivity() {
        return enableNewActivity;
    }

    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    @Override
    public boolean enableAH() {
        return enableAH;
    }

    @Override
    public boolean enableAM() {
        return enableAM;
    }

    @Override
    public Object getExtraObject() {
        return extraObject;
    }

    public boolean isEnableOppoAutoDownload() {
        return enableOppoAutoDownload;
    }

    public void setEnableOppoAutoDownload(boolean enableOppoAutoDownload) {
        this.enableOppoAutoDownload = enableOppoAutoDownload;
    }

    public DownloadMarketInterceptor getDownloadMarketInterceptor() {
        return downloadMarketInterceptor;
    }

    public void setDownloadMarketInterceptor(DownloadMarketInterceptor downloadMarketInterceptor) {
        this.downloadMarketInterceptor = downloadMarketInterceptor;
    }


    public static class Builder {
        private boolean shouldUseNewWebView;
        private boolean enableMultipleDownload;
        private int linkMode;
        private int downloadMode;
        private boolean enableBackDialog;
        private boolean addToDownloadManage = true;
        private boolean enableShowComplianceDialog = true;
        private boolean autoDownloadOnCardShow;
        private boolean enableNewActivity = true;
        private boolean enableAH = true;
        private boolean enableAM = true;
        private Object extraObject;
        private boolean enableOppoAutoDownload;
        private DownloadMarketInterceptor downloadMarketInterceptor;

        public Builder setLinkMode(int linkMode) {
            this.linkMode = linkMode;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            this.downloadMode = downloadMode;
            return this;
        }

        public Builder setIsEnableBackDialog(boolean enableBackDialog) {
            this.enableBackDialog = enableBackDialog;
            return this;
        }

        public Builder setIsAddToDownloadManage(boolean addToDownloadManage) {
            this.addToDownloadManage = addToDownloadManage;
            return this;
        }

        public Builder setEnableShowComplianceDialog(boolean enableShowComplianceDialog) {
            this.enableShowComplianceDialog = enableShowComplianceDialog;
            return this;
        }

        public Builder setIsAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
            this.autoDownloadOnCardShow = autoDownloadOnCardShow;
            return this;
        }

        public Builder setEnableNewActivity(boolean enableNewActivity) {
            this.enableNewActivity = enableNewActivity;
            return this;
        }

        public Builder setEnableAH(boolean enableAH) {
            this.enableAH = enableAH;
            return this;
        }

        public Builder setEnableAM(boolean enableAM) {
            this.enableAM = enableAM;
            return this;
        }

        public Builder setExtraObject(Object extraObject) {
            this.extraObject = extraObject;
            return this;
        }

        public Builder setEnableOppoAutoDownload(boolean enableOppoAutoDownload) {
            this.enableOppoAutoDownload = enableOppoAutoDownload;
            return this;
        }

        public Builder setDownloadMarketInterceptor(DownloadMarketInterceptor downloadMarketInterceptor) {
            this.downloadMarketInterceptor = downloadMarketInterceptor;
            return this;
        }

        public Builder setIsEnableMultipleDownload(boolean enableMultipleDownload) {
            this.enableMultipleDownload = enableMultipleDownload;
            return this;
        }

        public Builder setShouldUseNewWebView(boolean shouldUseNewWebView) {
            this.shouldUseNewWebView = shouldUseNewWebView;
            return this;
        }

        public AdDownloadController build() {
            return new AdDownloadController(this);
        }
    }
}
