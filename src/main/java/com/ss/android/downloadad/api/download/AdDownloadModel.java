package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import org.json.JSONObject;
import java.util.List;
import java.util.Map;

/** The download model of an ad: built by the host, read by the ad-download library. */
public class AdDownloadModel implements DownloadModel {
    private long adId;
    private long extraValue;
    private String logExtra;
    private String packageName;
    private JSONObject extra;
    private boolean isAd = true;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private DeepLink deepLink;
    private DeepLink quickAppModel;
    private int modelType;
    private String appName;
    private String appIcon;
    private String mimeType;
    private String md5;
    private String fileName;
    private String filePath;
    private Map<String, String> headers;
    private List<String> backupUrls;
    private String notificationJumpUrl;
    private String startToast;
    private String sdkMonitorScene;
    private long expectFileLength;
    private int executorGroup;
    private JSONObject downloadSettings;
    private IDownloadFileUriProvider fileUriProvider;
    private boolean showToast;
    private boolean showNotification = true;
    private boolean needWifi;
    private boolean autoInstall = true;
    private boolean autoInstallWithoutNotification;
    private boolean needIndependentProcess;
    private boolean distinctDir;
    private boolean enablePause = true;
    private boolean patchApply;
    private String taskKey;
    private int funnelType;

    public AdDownloadModel() {
    }

    private AdDownloadModel(Builder builder) {
        this.adId = builder.adId;
        this.extraValue = builder.extraValue;
        this.logExtra = builder.logExtra;
        this.packageName = builder.packageName;
        this.extra = builder.extra;
        this.isAd = builder.isAd;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.downloadUrl = builder.downloadUrl;
        this.deepLink = builder.deepLink;
        this.quickAppModel = builder.quickAppModel;
        this.modelType = builder.modelType;
        this.appName = builder.appName;
        this.appIcon = builder.appIcon;
        this.mimeType = builder.mimeType;
        this.md5 = builder.md5;
        this.fileName = builder.fileName;
        this.filePath = builder.filePath;
        this.headers = builder.headers;
        this.backupUrls = builder.backupUrls;
        this.notificationJumpUrl = builder.notificationJumpUrl;
        this.startToast = builder.startToast;
        this.sdkMonitorScene = builder.sdkMonitorScene;
        this.expectFileLength = builder.expectFileLength;
        this.executorGroup = builder.executorGroup;
        this.downloadSettings = builder.downloadSettings;
        this.fileUriProvider = builder.fileUriProvider;
        this.showToast = builder.showToast;
        this.showNotification = builder.showNotification;
        this.needWifi = builder.needWifi;
        this.autoInstall = builder.autoInstall;
        this.autoInstallWithoutNotification = builder.autoInstallWithoutNotification;
        this.needIndependentProcess = builder.needIndependentProcess;
        this.distinctDir = builder.distinctDir;
        this.enablePause = builder.enablePause;
        this.patchApply = builder.patchApply;
        this.taskKey = builder.taskKey;
        this.funnelType = builder.funnelType;
    }

    @Override
    public long getId() {
        return adId;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    public void setId(long id) {
        this.adId = id;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public boolean isAd() {
        return isAd;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public DeepLink getDeepLink() {
        return deepLink;
    }

    @Override
    public DeepLink getQuickAppModel() {
        return quickAppModel;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public String getName() {
        return appName;
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public List<String> getBackupUrls() {
        return backupUrls;
    }

    @Override
    public String getNotificationJumpUrl() {
        return notificationJumpUrl;
    }

    @Override
    public String getStartToast() {
        return startToast;
    }

    @Override
    public String getSdkMonitorScene() {
        return sdkMonitorScene;
    }

    @Override
    public long getExpectFileLength() {
        return expectFileLength;
    }

    @Override
    public int getExecutorGroup() {
        return executorGroup;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return downloadSettings;
    }

    @Override
    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        return fileUriProvider;
    }

    @Override
    public boolean isShowToast() {
        return showToast;
    }

    @Override
    public boolean isShowNotification() {
        return showNotification;
    }

    @Override
    public boolean isNeedWifi() {
        return needWifi;
    }

    @Override
    public boolean isAutoInstall() {
        return autoInstall;
    }

    @Override
    public boolean autoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    @Override
    public boolean needIndependentProcess() {
        return needIndependentProcess;
    }

    @Override
    public boolean distinctDir() {
        return distinctDir;
    }

    @Override
    public boolean enablePause() {
        return enablePause;
    }

    @Override
    public boolean shouldDownloadWithPatchApply() {
        return patchApply;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public int getFunnelType() {
        return funnelType;
    }

    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }


    public static class Builder {
        private long adId;
        private long extraValue;
        private String logExtra;
        private String packageName;
        private JSONObject extra;
        private boolean isAd = true;
        private int versionCode;
        private String versionName;
        private String downloadUrl;
        private DeepLink deepLink;
        private DeepLink quickAppModel;
        private int modelType;
        private String appName;
        private String appIcon;
        private String mimeType;
        private String md5;
        private String fileName;
        private String filePath;
        private Map<String, String> headers;
        private List<String> backupUrls;
        private String notificationJumpUrl;
        private String startToast;
        private String sdkMonitorScene;
        private long expectFileLength;
        private int executorGroup;
        private JSONObject downloadSettings;
        private IDownloadFileUriProvider fileUriProvider;
        private boolean showToast;
        private boolean showNotification = true;
        private boolean needWifi;
        private boolean autoInstall = true;
        private boolean autoInstallWithoutNotification;
        private boolean needIndependentProcess;
        private boolean distinctDir;
        private boolean enablePause = true;
        private boolean patchApply;
        private String taskKey;
        private int funnelType;

        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setIsAd(boolean isAd) {
            this.isAd = isAd;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setDeepLink(DeepLink deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder setQuickAppModel(DeepLink quickAppModel) {
            this.quickAppModel = quickAppModel;
            return this;
        }

        public Builder setModelType(int modelType) {
            this.modelType = modelType;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppIcon(String appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBackupUrls(List<String> backupUrls) {
            this.backupUrls = backupUrls;
            return this;
        }

        public Builder setNotificationJumpUrl(String notificationJumpUrl) {
            this.notificationJumpUrl = notificationJumpUrl;
            return this;
        }

        public Builder setStartToast(String startToast) {
            this.startToast = startToast;
            return this;
        }

        public Builder setSdkMonitorScene(String sdkMonitorScene) {
            this.sdkMonitorScene = sdkMonitorScene;
            return this;
        }

        public Builder setExpectFileLength(long expectFileLength) {
            this.expectFileLength = expectFileLength;
            return this;
        }

        public Builder setExecutorGroup(int executorGroup) {
            this.executorGroup = executorGroup;
            return this;
        }

        public Builder setDownloadSettings(JSONObject downloadSettings) {
            this.downloadSettings = downloadSettings;
            return this;
        }

        public Builder setFileUriProvider(IDownloadFileUriProvider fileUriProvider) {
            this.fileUriProvider = fileUriProvider;
            return this;
        }

        public Builder setIsShowToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public Builder setIsShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder setNeedWifi(boolean needWifi) {
            this.needWifi = needWifi;
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
            this.autoInstallWithoutNotification = autoInstallWithoutNotification;
            return this;
        }

        public Builder setNeedIndependentProcess(boolean needIndependentProcess) {
            this.needIndependentProcess = needIndependentProcess;
            return this;
        }

        public Builder setDistinctDir(boolean distinctDir) {
            this.distinctDir = distinctDir;
            return this;
        }

        public Builder setEnablePause(boolean enablePause) {
            this.enablePause = enablePause;
            return this;
        }

        public Builder setNeedPatchApply(boolean patchApply) {
            this.patchApply = patchApply;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            this.taskKey = taskKey;
            return this;
        }

        public Builder setFunnelType(int funnelType) {
            this.funnelType = funnelType;
            return this;
        }

        public AdDownloadModel build() {
            return new AdDownloadModel(this);
        }
    }
}
