/*
 * Reacts to a finished download by deciding whether to start an APK install, then reports the
 * outcome to listeners on the shared CPU executor. The decision combines the download's resume
 * state, its extra data, its mime type and a per-download setting. The install result, captured
 * before the task is queued, picks which package name is reported. The background task stops early
 * when no listener is registered, the saved file is missing or its package info cannot be read.
 */
package com.ss.android.socialbase.appdownloader.environment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

public class ApkInstallNotifier {

    public static void handleDownloadCompleted(DownloadInfo downloadInfo) {
        checkAndNotifyInstalled(downloadInfo);
    }

    private static void checkAndNotifyInstalled(DownloadInfo info) {
        final Context context = DownloadServiceHub.getContext();
        int installFlag = 0;
        // installFlag becomes 1 in two cases. The first needs all of these: the download was not
        // auto-resumed (or resumed with notification allowed), the show flag in its extra is off,
        // and its mime type equals a fixed encoded value. The second is that the per-download
        // integer setting reads 1.
        if (((!info.isAutoResumed() || info.isShowNotificationForNetworkResumed()) && !DownloadInstallUtils.parseShowFlag(info.getExtra()) && !TextUtils.isEmpty(info.getMimeType()) && info.getMimeType().equals(decrypt_string.decrypt(new int[]{60013, 12, 29, 29, 1, 4, 14, 12, 25, 4, 2, 3, 66, 27, 3, 9, 67, 12, 3, 9, 31, 2, 4, 9, 67, 29, 12, 14, 6, 12, 10, 8, 64, 12, 31, 14, 5, 4, 27, 8, }))) || DownloadSettings.forDownloadId(info.getId()).getInt(decrypt_string.decrypt(new int[]{14085, 100, 112, 113, 106, 90, 108, 107, 118, 113, 100, 105, 105, 90, 114, 109, 96, 107, 90, 119, 96, 118, 112, 104, 96, }), 0) == 1) {
            installFlag = 1;
        }
        // With no install attempted the result is fixed at 2; otherwise it is whatever
        // installDownloadedApk returns.
        int realInstallFlag = installFlag != 0 ? DownloadInstallUtils.installDownloadedApk(context, info.getId(), false) : 2;
        // The anonymous Runnable can only capture final or effectively final locals, so the result
        // is copied here.
        final int finalRealInstallFlag = realInstallFlag;
        DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DownloadActionListener downloadActionListener = AppDownloadController.getInstance().getDownloadCallback();
                DownloadNotificationEventListener notificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
                // Both listeners absent means there is nobody to report to, so the file is never
                // opened.
                if (downloadActionListener == null && notificationEventListener == null) {
                    return;
                }
                File file = new File(info.getSavePath(), info.getName());
                if (!file.exists()) {
                    return;
                }
                try {
                    PackageInfo packageInfo = DownloadInstallUtils.getPackageInfoForFile(info, file);
                    if (packageInfo == null) {
                        return;
                    }
                    // The name parsed from the APK wins when the install result is exactly 1 or
                    // the download has no stored package name. Example: result 2 with stored name
                    // "a.b" reports "a.b".
                    String packageName = finalRealInstallFlag != 1 && !TextUtils.isEmpty(info.getPackageName()) ? info.getPackageName() : packageInfo.packageName;
                    if (downloadActionListener != null) {
                        downloadActionListener.handleDownloadEvent(info.getId(), 1, packageName, -3, info.getDownloadTime());
                    }
                    if (notificationEventListener == null) {
                        return;
                    }
                    // Any exception from the action listener is caught below, so this notification
                    // is then skipped.
                    notificationEventListener.onNotificationEvent(1, info, packageName, decrypt_string.decrypt(new int[]{54025, }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
