package com.qq.e.comm.plugin.download.confirm;

import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;

/**
 * What a click-dispatch chain may ask of the ad's download front: its state listener, an error
 * message to show, and the confirmation to go ahead (empty unless the front asks the user).
 */
public interface DownloadAction {
    StateListener getApkInfo();

    void showErrorMessage(ReportInfo reportInfo);

    default void confirm() {
    }
}
