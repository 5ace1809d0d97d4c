package com.ss.android.download.api.download;

import org.json.JSONObject;

/** Tags and labels under which a download's events are reported. */
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getClickItemTag();

    String getClickStartLabel();

    String getClickContinueLabel();

    String getClickPauseLabel();

    String getClickInstallLabel();

    String getStorageDenyLabel();

    String getRefer();

    boolean isEnableClickEvent();

    boolean isEnableV3Event();

    int getDownloadScene();

    void setDownloadScene(int scene);

    JSONObject getExtraEventObject();

    /** The label of the click event; null gives the library's default label. */
    default String getClickLabel() {
        return null;
    }
}
