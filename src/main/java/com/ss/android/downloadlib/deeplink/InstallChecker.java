/*
 * Decides whether an ad download may install automatically. It is true only when the ROM matches
 * the default, the SDK level is below 29, the network config exists and is enabled, a per-ad
 * config flag equals 1, and the ad itself asks for auto install.
 */
package com.ss.android.downloadlib.deeplink;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;

public class InstallChecker {
    public static boolean canAutoInstall(AdBaseInfo adBaseInfo) {
        // The && chain short-circuits, so the null check on the network config guards its
        // isEnabled call.
        if (RomUtils.matchesDefaultRom() && Build.VERSION.SDK_INT < 29 && DownloadGlobals.getNetworkConfig() != null &&
                DownloadGlobals.getNetworkConfig().isEnabled() && DownloadSettingsHelper.getAdDownloaderConfig(adBaseInfo).getInt(
                decrypt_string.decrypt(new int[]{51586, 235, 236, 244, 237, 233, 231, 221, 227, 242, 242, 221, 228, 237, 240, 239, 221, 224, 227, 225, 233, 229, 240, 237, 247, 236, 230, 221, 241, 245, 235, 246, 225, 234}))
                == 1 && adBaseInfo.isAutoInstall()) {
            return true;
        }
        return false;
    }
}
