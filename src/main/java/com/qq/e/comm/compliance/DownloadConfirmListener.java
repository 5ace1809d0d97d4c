package com.qq.e.comm.compliance;

import android.app.Activity;

/** Lets the host show its own download confirmation for an app ad. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
