package com.ss.android.download.api.download;

import org.json.JSONObject;

/** The event config a download button uses when the host gives none: no tags, click events off. */
public class BaseEventConfig implements DownloadEventConfig {
    private int downloadScene;

    public static class Builder {
        public BaseEventConfig build() {
            return new BaseEventConfig();
        }
    }

    @Override
    public String getClickButtonTag() {
        return null;
    }

    @Override
    public String getClickItemTag() {
        return null;
    }

    @Override
    public String getClickStartLabel() {
        return null;
    }

    @Override
    public String getClickContinueLabel() {
        return null;
    }

    @Override
    public String getClickPauseLabel() {
        return null;
    }

    @Override
    public String getClickInstallLabel() {
        return null;
    }

    @Override
    public String getStorageDenyLabel() {
        return null;
    }

    @Override
    public String getRefer() {
        return null;
    }

    @Override
    public boolean isEnableClickEvent() {
        return false;
    }

    @Override
    public boolean isEnableV3Event() {
        return false;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    @Override
    public void setDownloadScene(int scene) {
        this.downloadScene = scene;
    }

    @Override
    public JSONObject getExtraEventObject() {
        return null;
    }
}
