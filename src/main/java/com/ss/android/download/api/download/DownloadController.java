package com.ss.android.download.api.download;

/** How a download button behaves: link and download modes, dialogs and switches. */
public interface DownloadController {
    int getLinkMode();

    void setLinkMode(int linkMode);

    int getDownloadMode();

    void setDownloadMode(int downloadMode);

    boolean isEnableBackDialog();

    boolean isAddToDownloadManage();

    boolean enableShowComplianceDialog();

    boolean isAutoDownloadOnCardShow();

    boolean enableNewActivity();

    void setEnableNewActivity(boolean enable);

    boolean enableAH();

    boolean enableAM();

    Object getExtraObject();
}
