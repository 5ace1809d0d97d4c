package com.qq.e.comm.compliance;

/** The host's answer to a download confirmation. */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
