package com.ss.android.download.api.download;

/** The controller a download button uses when the host gives none: the library's defaults. */
public class BaseDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableNewActivity = true;

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public boolean isEnableBackDialog() {
        return false;
    }

    @Override
    public boolean isAddToDownloadManage() {
        return true;
    }

    @Override
    public boolean enableShowComplianceDialog() {
        return true;
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return false;
    }

    @Override
    public boolean enableNewActivity() {
        return enableNewActivity;
    }

    @Override
    public void setEnableNewActivity(boolean enable) {
        this.enableNewActivity = enable;
    }

    @Override
    public boolean enableAH() {
        return true;
    }

    @Override
    public boolean enableAM() {
        return true;
    }

    @Override
    public Object getExtraObject() {
        return null;
    }
}
