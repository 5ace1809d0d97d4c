/*
 * Starts an install flow after a click. It notes whether the app was in the foreground, tries on
 * Android 10 and later to bring it to the front, and then lets the install callback proceed at
 * once. When the app is still not in the foreground, a one-shot listener waits for its next return
 * and may proceed a second time if the package is still not installed.
 */
package com.ss.android.downloadlib.deeplink;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

public class InstallStarter {
    public static void startInstallFlow(final AdDownloadInfo info, final InstallGuideCallback installCallback) {
        // Sampled before bringAppToFront, so the later sample can tell whether that call changed
        // the state.
        final boolean beforeClick = ForegroundDetector.getInstance().isForeground();
        if (!beforeClick) {
            if (Build.VERSION.SDK_INT >= 29) {
                DownloadUtils.bringAppToFront();
            }
        }
        final boolean foreground = ForegroundDetector.getInstance().isForeground();
        // The pending click is set only when the app actually moved to the foreground. info may be
        // null here, and the listener below then does nothing.
        if (!beforeClick && foreground && info != null) {
            info.setPendingClick(true);
        }
        // Runs whatever the foreground state is, so installCallback must be non-null.
        installCallback.proceed();
        String message = decrypt_string.decrypt(new int[]{11727, 142, 191, 191, 134, 161, 188, 187, 174, 163, 163, 128, 191, 187, 166, 162, 166, 188, 170, 135, 170, 163, 191, 170, 189, 226, 226, 241, 166, 188, 142, 191, 191, 137, 160, 189, 170, 168, 189, 160, 186, 161, 171, 156, 170, 172, 160, 161, 171, 245, 245, 245}) + foreground;
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{30531, 2, 51, 51, 10, 45, 48, 55, 34, 47, 47, 12, 51, 55, 42, 46, 42, 48, 38, 11, 38, 47, 51, 38, 49}), message);
        if (!foreground) {
            // 未回到前台，注册监听器等待回到前台后再检查
            ForegroundDetector.getInstance().addListener(new ForegroundDetector.ForegroundListener() {
                @Override
                public void onForeground() {
                    DownloadLogger.debug(decrypt_string.decrypt(new int[]{48298, 235, 218, 218, 227, 196, 217, 222, 203, 198, 198, 229, 218, 222, 195, 199, 195, 217, 207, 226, 207, 198, 218, 207, 216}), decrypt_string.decrypt(new int[]{13686, 55, 6, 6, 63, 24, 5, 2, 23, 26, 26, 57, 6, 2, 31, 27, 31, 5, 19, 62, 19, 26, 6, 19, 4, 91, 91, 72, 25, 24, 55, 6, 6, 48, 25, 4, 19, 17, 4, 25, 3, 24, 18}));
                    // Removing itself first keeps the listener to a single run, even if more
                    // foreground events follow.
                    ForegroundDetector.getInstance().removeListener(this);
                    // A null info or an already installed package ends the flow here. Otherwise
                    // the info is marked downloaded, an event is reported and the callback
                    // proceeds a second time.
                    if (info != null && !DownloadUtils.isAppInstalled(info)) {
                        info.setDownloaded(true);
                        AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{6360, 177, 182, 171, 172, 185, 180, 180, 135, 188, 189, 180, 185, 161, 135, 177, 182, 174, 183, 179, 189}), info);
                        installCallback.proceed();
                    }
                }

                @Override
                public void onBackground() {
                    // 无需处理
                }
            });
        }
    }
}
