package com.qq.e.comm.plugin.download.confirm;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;

/**
 * What a click-dispatch chain may ask of the ad's download front: its state listener, an error
 * message to show, and the confirmation to go ahead (empty unless the front asks the user).
 * The front's dialogs, pages and links (DownloadConfirmHandler shows them) do nothing by default.
 */
public interface DownloadAction {
    StateListener getApkInfo();

    void showErrorMessage(ReportInfo reportInfo);

    default void confirm() {
    }

    default void showDownloadConfirm(AdData2 adData, DownloadConfirmListener listener, AdCallback confirmCallback,
            int count) {
    }

    default void showPage(String landingPageUrl) {
    }

    default void showDownloadDialog(String tagLabel, AdCallback dialogCallback) {
    }

    default void showPermissionTip(boolean asAction) {
    }

    default boolean isValidUrl(String url, AdData2 adData) {
        return false;
    }

    default void showUnknownError() {
    }

    default void openIntentUri(String pkgName) {
    }

    default void handleUrl(String url, AdData2 adData) {
    }

    default void release() {
    }
}
