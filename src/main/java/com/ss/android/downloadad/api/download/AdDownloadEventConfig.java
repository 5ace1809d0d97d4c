package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;
import org.json.JSONObject;

/** The tags and labels of an ad download's events, built by the host. */
public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String clickItemTag;
    private String clickStartLabel;
    private String clickContinueLabel;
    private String clickPauseLabel;
    private String clickInstallLabel;
    private String storageDenyLabel;
    private String refer;
    private boolean enableClickEvent;
    private boolean enableV3Event;
    private int downloadScene;
    private JSONObject extraEventObject;

    public AdDownloadEventConfig() {
    }

    /** The label of the "open the app" click event. */
    private String clickOpenLabel;

    /** Whether clicks that are not charged send events too. */
    private boolean enableNoChargeClickEvent;

    private AdDownloadEventConfig(Builder builder) {
        this.enableNoChargeClickEvent = builder.enableNoChargeClickEvent;
        this.clickOpenLabel = builder.clickOpenLabel;
        this.clickButtonTag = builder.clickButtonTag;
        this.clickItemTag = builder.clickItemTag;
        this.clickStartLabel = builder.clickStartLabel;
        this.clickContinueLabel = builder.clickContinueLabel;
        this.clickPauseLabel = builder.clickPauseLabel;
        this.clickInstallLabel = builder.clickInstallLabel;
        this.storageDenyLabel = builder.storageDenyLabel;
        this.refer = builder.refer;
        this.enableClickEvent = builder.enableClickEvent;
        this.enableV3Event = builder.enableV3Event;
        this.downloadScene = builder.downloadScene;
        this.extraEventObject = builder.extraEventObject;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getClickItemTag() {
        return clickItemTag;
    }

    @Override
    public String getClickStartLabel() {
        return clickStartLabel;
    }

    @Override
    public String getClickContinueLabel() {
        return clickContinueLabel;
    }

    @Override
    public String getClickPauseLabel() {
        return clickPauseLabel;
    }

    @Override
    public String getClickInstallLabel() {
        return clickInstallLabel;
    }

    @Override
    public String getStorageDenyLabel() {
        return storageDenyLabel;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public boolean isEnableClickEvent() {
        return enableClickEvent;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    public void setDownloadScene(int downloadScene) {
        this.downloadScene = downloadScene;
    }

    @Override
    public JSONObject getExtraEventObject() {
        return extraEventObject;
    }


    public static class Builder {
        private boolean enableNoChargeClickEvent;
        private String clickOpenLabel;
        private String clickButtonTag;
        private String clickItemTag;
        private String clickStartLabel;
        private String clickContinueLabel;
        private String clickPauseLabel;
        private String clickInstallLabel;
        private String storageDenyLabel;
        private String refer;
        private boolean enableClickEvent;
        private boolean enableV3Event;
        private int downloadScene;
        private JSONObject extraEventObject;

        public Builder setClickButtonTag(String clickButtonTag) {
            this.clickButtonTag = clickButtonTag;
            return this;
        }

        public Builder setClickItemTag(String clickItemTag) {
            this.clickItemTag = clickItemTag;
            return this;
        }

        public Builder setClickStartLabel(String clickStartLabel) {
            this.clickStartLabel = clickStartLabel;
            return this;
        }

        public Builder setClickContinueLabel(String clickContinueLabel) {
            this.clickContinueLabel = clickContinueLabel;
            return this;
        }

        public Builder setClickPauseLabel(String clickPauseLabel) {
            this.clickPauseLabel = clickPauseLabel;
            return this;
        }

        public Builder setClickInstallLabel(String clickInstallLabel) {
            this.clickInstallLabel = clickInstallLabel;
            return this;
        }

        public Builder setStorageDenyLabel(String storageDenyLabel) {
            this.storageDenyLabel = storageDenyLabel;
            return this;
        }

        public Builder setRefer(String refer) {
            this.refer = refer;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean enableClickEvent) {
            this.enableClickEvent = enableClickEvent;
            return this;
        }

        public Builder setIsEnableV3Event(boolean enableV3Event) {
            this.enableV3Event = enableV3Event;
            return this;
        }

        public Builder setDownloadScene(int downloadScene) {
            this.downloadScene = downloadScene;
            return this;
        }

        public Builder setExtraEventObject(JSONObject extraEventObject) {
            this.extraEventObject = extraEventObject;
            return this;
        }

        public Builder setClickOpenLabel(String clickOpenLabel) {
            this.clickOpenLabel = clickOpenLabel;
            return this;
        }

        public Builder setIsEnableNoChargeClickEvent(boolean enableNoChargeClickEvent) {
            this.enableNoChargeClickEvent = enableNoChargeClickEvent;
            return this;
        }

        public AdDownloadEventConfig build() {
            return new AdDownloadEventConfig(this);
        }
    }
}
