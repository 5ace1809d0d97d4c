package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;

/**
 * Whether an app ad's download or install asks the user first. The ad's own bits are read from
 * its action type (the int the ad carries for what a click does); the prompt switch is the APK
 * config's mode flag.
 */
public final class DownloadPolicy {

    private DownloadPolicy() {
    }

    public static boolean hasFlag(AdData2 adData, int flag) {
        return adData != null && (adData.getActionType() & flag) == flag;
    }

    /**
     * An installed app or a finished file needs no download, so no confirm; otherwise the
     * configured prompt mode decides.
     */
    public static boolean needConfirm(AdData2 adData, int state) {
        if (adData == null || ApkPackageUtils.isInstalled(state) || ApkPackageUtils.isCompleted(state)) {
            return false;
        }
        return ApkConfig.shouldPrompt();
    }
}
