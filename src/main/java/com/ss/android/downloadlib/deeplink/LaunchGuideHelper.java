/*
 * Guides the user toward opening an installed app after a click and reports whether it was opened.
 * checkGuide tells the callback at once whether the app came to the foreground, then starts a
 * chain of delayed installation checks whose length and spacing come from the per-ad downloader
 * config. If the app is still in the background, a one-shot foreground listener rechecks later; it
 * can signal the callback again and start a second chain. The remaining static getters each read
 * one config value, with a default where the code supplies one.
 */
package com.ss.android.downloadlib.deeplink;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchGuideHelper {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void checkGuide(final AdDownloadInfo info, final LaunchCallback callback) {
        final boolean beforeClick = ForegroundDetector.getInstance().isForeground();
        if (!beforeClick) {
            if (Build.VERSION.SDK_INT >= 29) {
                DownloadUtils.bringAppToFront();
            }
        }
        final boolean foreground = ForegroundDetector.getInstance().isForeground();
        // True only when the app was in the background at entry and is in the foreground after the
        // bring-to-front attempt. Background then foreground gives true; foreground at entry gives
        // false.
        boolean launchAction = !beforeClick && foreground;
        if (info != null) {
            info.setPendingClick(launchAction);
        }
        // The callback is invoked before the null check, so it receives a result even when info is
        // null.
        callback.onLaunchResult(launchAction);
        if (info == null) {
            return;
        }
        scheduleGuideRetry(info, getRetryLimit(info));

        if (!foreground) {
            // Marks the start of the wait and is used below to measure how long the app stayed
            // away.
            final long startTime = System.currentTimeMillis();
            // 未回到前台，注册监听器等待回到前台后再检查
            ForegroundDetector.getInstance().addListener(new ForegroundDetector.ForegroundListener() {
            @Override
            public void onForeground() {
                // Removing itself before any work keeps this recheck to one run per checkGuide
                // call.
                ForegroundDetector.getInstance().removeListener(this);
                DownloadExecutors.getInstance().executeCached(new Runnable() {
                @Override
                public void run() {
                    boolean installedApp = DownloadUtils.isAppInstalled(info.getPackageName());
                    long checkInteval = getCheckIntervalMillis(info);
                    // Goes on when the package is not installed or the check interval has not yet
                    // passed. With the default interval of 3000 ms, a return after 2000 ms goes on
                    // even if the package is installed, while a return after 10000 ms with the
                    // package installed does nothing.
                    if (!installedApp || checkInteval >= (System.currentTimeMillis() - startTime)) {
                        long waitTimeout = getWaitTimeout(info);
                        // With the default timeout of 300000 ms, a return after 400000 ms reports
                        // the timeout event. A return after 60000 ms instead marks the click
                        // pending, signals true and starts a new retry chain.
                        if (System.currentTimeMillis() - startTime > waitTimeout) {
                            // 超过等待超时
                            AdEventReporter.getInstance().sendEventWithTag(
                                    decrypt_string.decrypt(new int[]{32327, 35, 34, 34, 55, 43, 46, 41, 44, 24, 35, 34, 43, 38, 62, 24, 51, 46, 42, 34, 40, 50, 51}), info);
                        } else {
                            info.setPendingClick(true);
                            AdEventReporter.getInstance().sendEventWithTag(
                                    decrypt_string.decrypt(new int[]{27840, 164, 165, 165, 176, 172, 169, 174, 171, 159, 164, 165, 172, 161, 185, 159, 169, 174, 182, 175, 171, 165}), info);
                            callback.onLaunchResult(true);
                            scheduleGuideRetry(info, getRetryLimit(info));
                        }
                    }
                }
            });
            }

            @Override
            public void onBackground() {

            }
        });
        }
    }

    /**
     * Each run waits getDelaySeconds seconds, then either reports the installed state once and
     * stops, or reschedules itself with one fewer attempt. With the defaults of 1 second and 10
     * attempts, the package is checked up to 10 times about a second apart. Chains started by
     * checkGuide and by the listener run independently of each other.
     */
    private static void scheduleGuideRetry(final AdDownloadInfo info, final int times) {
        if (times <= 0) {
            return;
        }
        int delay = getDelaySeconds(info) * 1000;
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                boolean installedApp = DownloadUtils.isAppInstalled(info.getPackageName());
                if (installedApp) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The extra field holds 1 when the info is marked launched and 2
                        // otherwise.
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{14955, 15, 14, 14, 27, 7, 2, 5, 0, 52, 24, 4, 30, 25, 8, 14}), info.isLaunched() ? 1 : 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{27228, 56, 57, 57, 44, 48, 53, 50, 55, 3, 47, 41, 63, 63, 57, 47, 47, 3, 110}), jsonObject, info);
                } else {
                    scheduleGuideRetry(info, times - 1);
                }
            }
        }, delay);
    }

    /**
     * Defaults to 300000 ms when the key is absent.
     */
    private static long getWaitTimeout(AdDownloadInfo info) {
        return DownloadSettingsHelper.getAdDownloaderConfig(info).getLong(
                decrypt_string.decrypt(new int[]{56672, 1, 16, 16, 63, 12, 9, 14, 11, 63, 3, 8, 5, 3, 11, 63, 20, 9, 13, 5, 15, 21, 20}), 300000L);
    }

    private static int getDelaySeconds(AdDownloadInfo info) {
        return DownloadSettingsHelper.getAdDownloaderConfig(info).optInt(
                decrypt_string.decrypt(new int[]{14197, 20, 5, 5, 42, 25, 28, 27, 30, 42, 22, 29, 16, 22, 30, 42, 17, 16, 25, 20, 12}), 1);
    }

    private static int getRetryLimit(AdDownloadInfo info) {
        return DownloadSettingsHelper.getAdDownloaderConfig(info).optInt(
                decrypt_string.decrypt(new int[]{39591, 198, 215, 215, 248, 203, 206, 201, 204, 248, 196, 207, 194, 196, 204, 248, 196, 200, 210, 201, 211}), 10);
    }

    /**
     * This and the three checks below compare an integer config value to 1, so any other value
     * yields false.
     */
    public static boolean isOpenGuideEnabled(final AdDownloadInfo info) {
        return DownloadSettingsHelper.getAdDownloaderConfig(info).getInt(
                decrypt_string.decrypt(new int[]{12196, 197, 212, 212, 251, 200, 205, 202, 207, 251, 203, 212, 208, 251, 215, 211, 205, 208, 199, 204})) == 1;
    }

    public static boolean isShowGuideEnabled(final AdDownloadInfo info) {
        return DownloadSettingsHelper.getAdDownloaderConfig(info).getInt(
                decrypt_string.decrypt(new int[]{40388, 165, 180, 180, 155, 168, 173, 170, 175, 155, 171, 180, 176, 155, 173, 170, 183, 176, 165, 168, 168, 155, 183, 179, 173, 176, 167, 172})) == 1;
    }

    public static boolean isPopupEnabled(final AdDownloadInfo info) {
        return DownloadSettingsHelper.getAdDownloaderConfig(info).getInt(
                decrypt_string.decrypt(new int[]{58302, 223, 206, 206, 225, 210, 215, 208, 213, 225, 209, 206, 202, 225, 215, 208, 200, 209, 213, 219, 225, 205, 201, 215, 202, 221, 214})) == 1;
    }

    public static boolean isInstallGuideEnabled(final AdDownloadInfo info) {
        return DownloadSettingsHelper.getAdDownloaderConfig(info).getInt(
                decrypt_string.decrypt(new int[]{36684, 45, 60, 60, 19, 32, 37, 34, 39, 19, 35, 60, 56, 19, 40, 37, 45, 32, 35, 43, 19, 63, 59, 37, 56, 47, 36})) == 1;
    }

    public static long getCheckIntervalMillis(AdDownloadInfo info) {
        if (info == null) {
            return 3 * 1000L;
        }
        // Configured in seconds and multiplied into milliseconds. The default of 3 gives 3000 ms,
        // the same value returned for a null info.
        return DownloadSettingsHelper.getAdDownloaderConfig(info).optInt(
                decrypt_string.decrypt(new int[]{57209, 24, 9, 9, 38, 21, 16, 23, 18, 38, 22, 9, 13, 38, 27, 24, 26, 18, 38, 13, 16, 20, 28, 38, 21, 16, 20, 16, 13}), 3) * 1000;
    }
}
