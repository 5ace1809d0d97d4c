/*
 * Receives each download result from the downloader and turns it into ad-side follow-up work,
 * chosen by the integer code passed with the result. Failures (code -1) are logged as JSON,
 * checked for a setting-gated dialog and for low-storage handling, reported with a length-limited
 * message, and then forwarded to DownloadTaskManager's failure observers. Codes -3, 11 and 2001
 * hand off to AdDownloadController2, and code 11 also runs a free-space estimate that may register
 * a foreground listener. UI steps are posted to a main-looper handler, and a result whose
 * DownloadInfo has no matching AdDownloadInfo stops after the error log.
 */
package com.ss.android.downloadlib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadWaitHandler;
import com.ss.android.downloadlib.addownload.cleanup.DownloadCheckTask;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.DownloadLog;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.callback.DownloadResultListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import org.json.JSONObject;

public class DownloadStatusReceiver implements DownloadResultListener {
    private static String logTag = "z";
    /**
     * Main-looper handler for dialogs and toasts, so UI work runs on the UI thread whatever thread
     * delivers the result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    @Override
    public void onDownloadResult(final DownloadInfo downloadInfo, final BaseException baseException, int code) {
        // A null DownloadInfo ends the call before any logging or lookup.
        if (downloadInfo == null) {
            return;
        }
        
        // 错误日志处理
        if (code == -1 && baseException != null) {
            // Failure details are logged before the ad lookup, so they are recorded even for
            // downloads with no ad record; the JSON combines basic download fields with those
            // added by AdDownloadController2.
            JSONObject errorLog = new JSONObject();
            DownloadJsonHelper.putBasicDownloadInfo(downloadInfo, errorLog);
            AdDownloadController2.putDownloadInfoJson(errorLog, downloadInfo);
            String logContent = errorLog.toString();
            DownloadLog.log(decrypt_string.decrypt(new int[]{2231, 211, 216, 192, 217, 219, 216, 214, 211, 232, 209, 214, 222, 219, 210, 211}), logContent);
        }
        
        // Maps the downloader's record to its ad record; without one there is nothing ad-specific
        // to do, so every code is ignored from here on.
        AdDownloadInfo adModel = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adModel == null) {
            return;
        }
        
        // An exception from any branch below goes to the global exception listener instead of
        // propagating back to the downloader.
        try {
            if (code == -1) {
                // Stays null when the failure carries no exception, and reportDownloadError then
                // receives null.
                BaseException truncatedException = null;
                // 异常处理
                if (baseException != null) {
                    // The dialog of type 5 is posted only when this per-download setting equals 1
                    // and the error code is 1049.
                    DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getId());
                    String key = decrypt_string.decrypt(new int[]{34033, 133, 158, 144, 130, 133, 174, 134, 152, 133, 153, 158, 132, 133, 174, 159, 148, 133, 134, 158, 131, 154});
                    if (settings.getInt(key, 0) == 1 && baseException.getErrorCode() == 1049) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DownloadGlobals.getDownloadSettings().show(5, DownloadGlobals.getContext(), null,
                                        decrypt_string.decrypt(new int[]{38444, 127948, 125309, 125168, 92448, 73179, 130796, 127433, 125309, 125168, 73106, 125250}), null, 0);
                            }
                        });
                    }
                    
                    // Low-storage handling: notify the dialog config if one is set, report the
                    // event, and for a non-compliant ad also report a second event and possibly
                    // queue a DownloadCheckTask.
                    if (IoUtils.isNoSpaceError(baseException)) {
                        if (DownloadGlobals.getDialogConfig() != null) {
                            DownloadGlobals.getDialogConfig().onNoSpaceError(adModel.getDownloadId());
                        }
                        // 上报空间不足事件
                        AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{23812, 96, 107, 115, 106, 104, 107, 101, 96, 91, 98, 101, 109, 104, 97, 96, 91, 98, 107, 118, 91, 119, 116, 101, 103, 97}), adModel);
                        if (!adModel.getCompliant()) {
                            AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{1533, 153, 146, 138, 147, 145, 146, 156, 153, 162, 158, 156, 147, 162, 143, 152, 142, 137, 156, 143, 137}), adModel);
                            scheduleDownloadJob(downloadInfo);
                        }
                        
                        // A toast is considered only when no dialog config exists or its dialog is
                        // not showing, so a toast is not added over a showing dialog.
                        if (DownloadGlobals.getDialogConfig() == null || !DownloadGlobals.getDialogConfig().isShowing()) {
                            DownloadModel retryModel = AdDownloadManager.getInstance().getDownloadModel(adModel.getDownloadId());
                            if (retryModel != null && retryModel.isShowToast()) {
                                final DownloadSettings toastSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
                                String key2 = decrypt_string.decrypt(new int[]{44848, 67, 88, 95, 71, 111, 94, 95, 111, 85, 94, 95, 69, 87, 88, 111, 67, 64, 81, 83, 85, 111, 68, 95, 81, 67, 68});
                                // Needs the model to request toasts and this per-download setting
                                // to be 1; the text comes from settings with a built-in default
                                // and is read when the runnable runs on the main thread.
                                if (toastSettings.getInt(key2, 0) == 1) {
                                    final DownloadModel finalModel = retryModel;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String text = toastSettings.getString(
                                                    decrypt_string.decrypt(new int[]{42528, 78, 79, 127, 69, 78, 79, 85, 71, 72, 127, 83, 80, 65, 67, 69, 127, 84, 79, 65, 83, 84, 127, 84, 69, 88, 84}),
                                                    decrypt_string.decrypt(new int[]{64222, 105078, 101466, 106886, 109174, 98468, 93994, 111827, 96109, 67026, 94505, 103643, 102104, 110288, 109395, 94475})
                                            );
                                            DownloadGlobals.getDownloadSettings().show(2, DownloadGlobals.getContext(), finalModel, text, null, 0);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    
                    // 错误消息截取逻辑
                    JSONObject extraJson = DownloadGlobals.getExtraJson();
                    // The length limit comes from the global extra JSON, default 500; the
                    // exception is rebuilt with the same error code and the shortened message for
                    // reporting only.
                    int maxLength = extraJson.optInt(
                            decrypt_string.decrypt(new int[]{39796, 17, 12, 23, 17, 4, 0, 29, 27, 26, 43, 25, 7, 19, 43, 24, 17, 26, 19, 0, 28}), 500
                    );
                    String truncatedMsg = DownloadUtils.truncateMessage(baseException.getMessage(), maxLength);
                    truncatedException = new BaseException(baseException.getErrorCode(), truncatedMsg);
                }
                
                // The report uses the shortened exception, while observers still receive the
                // original baseException.
                AdEventReporter.getInstance().reportDownloadError(downloadInfo, truncatedException);
                
                // 通知失败
                DownloadTaskManager.getInstance().notifyDownloadFailed(downloadInfo, baseException,
                        decrypt_string.decrypt(new int[]{19932}));
                return;
            } else if (code == -3) {
                // Code -3 only triggers AdDownloadController2.onDownloadStart and returns.
                AdDownloadController2.onDownloadStart(downloadInfo, adModel);
                return;
            } else if (code == 11) {
                // Codes 11 and 2001 both schedule a check task, passing 2000 and 2001
                // respectively; code 11 also runs the storage estimate unless the ad's deep-link
                // flag is already set, which the foreground listener sets once it intercepts.
                AdDownloadController2.getInstance().scheduleCheckTask(downloadInfo, adModel, 2000);
                if (!adModel.getDeepLinkOpened()) {
                    checkStorageAndRetry(downloadInfo, adModel);
                }
            } else if (code == 2001) {
                AdDownloadController2.getInstance().scheduleCheckTask(downloadInfo, adModel, 2001);
            }
        } catch (Exception ex) {
            DownloadGlobals.getExceptionListener().onException(ex,
                    decrypt_string.decrypt(new int[]{1589, 90, 91, 116, 69, 69, 113, 90, 66, 91, 89, 90, 84, 81, 120, 90, 91, 92, 65, 90, 71, 102, 80, 91, 81}));
        }
    }
    
    /**
     * Estimates whether internal storage can hold the download with headroom and, if not, waits
     * for the app to come to the foreground to report the shortfall and try DownloadWaitHandler's
     * interception.
     */
    private void checkStorageAndRetry(DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo) {
        final long freeBytes = DownloadUtils.getFreeSpace(Environment.getDataDirectory(), -1L);
        // Headroom is a tenth of total data-partition space capped at 524288000 bytes; for
        // example, 100000000 total bytes on a 64 GB partition gives required = 2.5 × 100000000 +
        // 524288000 = 774288000, so 600000000 free bytes leaves a shortfall of 174288000.
        long minMB = Math.min(524288000L, DownloadUtils.getTotalSpace(Environment.getDataDirectory()) / 10L);
        final long totalBytes = downloadInfo.getTotalBytes();
        final double required = (2.5 * totalBytes) + minMB;
        
        // Values of -1 mean unknown and skip the check; when the shortfall exceeds
        // DownloadWaitHandler.getDelayTime(), resetDownloadState is called for this download id.
        if (freeBytes > -1L && totalBytes > -1L && freeBytes < required) {
            if (required - freeBytes > DownloadWaitHandler.getDelayTime()) {
                DownloadWaitHandler.resetDownloadState(downloadInfo.getId());
            }
        }
        
        // Without a known shortfall the listener would never act, so none is registered.
        if (freeBytes <= -1L || totalBytes <= -1L || freeBytes >= required) {
            return;
        }
        
        final DownloadInfo finalInfo = downloadInfo;
        // Registered on every call with a shortfall, so repeated code-11 results add more
        // listeners for the same download.
        ForegroundDetector.getInstance().addListener(new ForegroundDetector.ForegroundListener() {
            @Override
            public void onForeground() {
                // Once the app is installed the listener unregisters itself and does nothing more.
                if (DownloadUtils.isAppInstalled(adDownloadInfo)) {
                    ForegroundDetector.getInstance().removeListener(this);
                    return;
                }
                // free space measured when the listener was registered
                if (freeBytes <= -1L || totalBytes <= -1L || freeBytes >= required) {
                    return;
                }
                // Each foreground event with a shortfall sends this event; the listener stays
                // registered until shouldInterceptDownload accepts the shortfall, cast to whole
                // bytes, after which it unregisters and marks the ad so later code-11 results skip
                // the estimate.
                AdEventReporter.getInstance().sendEventWithExtra(
                        decrypt_string.decrypt(new int[]{26372, 103, 104, 97, 101, 106, 91, 119, 116, 101, 103, 97, 91, 109, 106, 119, 112, 101, 104, 104}),
                        DownloadWaitHandler.buildUrlJson(decrypt_string.decrypt(new int[]{30172, 181, 178, 175, 168, 189, 176, 176, 131, 178, 179, 131, 185, 178, 179, 169, 187, 180, 131, 175, 172, 189, 191, 185})),
                        adDownloadInfo
                );
                if (DownloadWaitHandler.shouldInterceptDownload(finalInfo, (long) required - freeBytes)) {
                    ForegroundDetector.getInstance().removeListener(this);
                    adDownloadInfo.setDeepLinkOpened(true);
                }
            }
            
            @Override
            public void onBackground() {}
        });
    }
    
    /**
     * Queues a DownloadCheckTask on the worker executor only when DownloadSettingsHelper reports
     * the per-download int switch on.
     */
    private void scheduleDownloadJob(DownloadInfo downloadInfo) {
        if (!DownloadSettingsHelper.isIntSwitchOn(downloadInfo.getId())) {
            return;
        }
        
        DownloadExecutors.getInstance().executeWorker(new DownloadCheckTask(downloadInfo));
    }
}
