/*
 * Decides whether an ad download start should be held back, then calls the caller's DoneCallback
 * at most once through the shared Handler. handleDownloadStart checks switches and makes sure an
 * AdDownloadInfo exists for the URL. It then takes a wait value passed in, fetches one from
 * response headers, or falls through. A fallback Runnable posted with a delay calls onDone unless
 * something else has already claimed timeoutFired. scheduleDownloadWait compares a computed
 * deadline with the clock, runs cleanup, reports events, and may hand control to the dialog
 * config, in which case this class posts no onDone.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cleanup.DownloadStateManager;
import com.ss.android.downloadlib.addownload.cleanup.AdDownloadAction;
import com.ss.android.downloadlib.addownload.cleanup.FileCleaner;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.ModelBox;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.ResponseCallback;
import com.ss.android.socialbase.downloader.network.cache.NetworkDispatcher;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadWaitHandler {

    /**
     * Supplies the download URL and the model, event config and controller used to build a new
     * AdDownloadInfo; it must be set before handleDownloadStart passes the switch checks.
     */
    private ModelBox downloadModel;
    /**
     * The fallback timer and the network response race for this flag with compareAndSet, so only
     * the first of them goes on; scheduleDownloadWait also sets it to cancel a pending fallback.
     */
    private AtomicBoolean timeoutFired = new AtomicBoolean(false);
    /**
     * Only read and written through the accessors here; handleDownloadStart resets it to false on
     * entry.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Runs the fallback timeout and the final onDone post, so both happen on this handler's
     * thread.
     */
    private Handler handler;

    DownloadWaitHandler(Handler handler) {
        this.handler = handler;
    }

    public void setDownloadModel(ModelBox downloadModel) {
        this.downloadModel = downloadModel;
    }

    public boolean getRunning() {
        return running.get();
    }

    public void setRunning(boolean running) {
        this.running.set(running);
    }

    /**
     * 结果通过 doneCallback 返回，超时后兜底回调。
     */
    void handleDownloadStart(final int downloadId, final long positionInfo,
                             long intentPosition, final AdDownloadController2.DoneCallback
                                     doneCallback) {
        running.set(false);
        if (doneCallback == null) {
            return;
        }
        // If either switch is off, the download goes ahead at once with no lookup, timer or
        // network call.
        if (!DownloadSettingsHelper.isIntSwitchOn(downloadId) || !DownloadSettingsHelper
                .isOptionEnabled(downloadId)) {
            doneCallback.onDone();
            return;
        }
        long delayTime = DownloadSettingsHelper.getConfigLongWithDefault(downloadId);
        // Reset before any path can claim it, so a flag left set by an earlier call does not
        // silence this call's fallback.
        timeoutFired.set(false);
        final String url = downloadModel.model.getDownloadUrl();
        AdDownloadInfo
                adDownloadInfo = AdDownloadManager.getInstance().getByUrl(url);
        // A missing entry is created with an initial 0 and registered, so later lookups by this
        // URL return the same object.
        if (adDownloadInfo == null) {
            adDownloadInfo = new AdDownloadInfo(
                    downloadModel.model,
                    downloadModel.eventConfig,
                    downloadModel.controller,
                    0);
            AdDownloadManager.getInstance().addInfo(adDownloadInfo);
        }
        final AdDownloadInfo info = adDownloadInfo;
        // Marked not compliant here; only tryAdvanceStart returning true in scheduleDownloadWait
        // sets it back to true.
        info.setCompliant(false);
        if (DownloadGlobals.getDialogConfig() != null) {
            DownloadGlobals.getDialogConfig().setDialogInfo(info.getExtra());
        }
        // Clears a listener left for this URL by an earlier attempt before scheduleDownloadWait
        // may register a new one.
        DownloadStateManager.getInstance().removeListener(info.getDownloadUrl());
        boolean flag = DownloadSettingsHelper.isFlagSet(downloadId);
        // A positive intentPosition is used directly. It is passed in as scheduleDownloadWait's
        // positionInfo, and this method's positionInfo becomes that method's intentPosition.
        if (intentPosition > 0) {
            scheduleDownloadWait(
                    downloadId, url, intentPosition, info, positionInfo, doneCallback);
        } else if (flag) {
            // With the flag set, the wait value comes from response headers. delayTime keeps its
            // configured value so the fallback fires if the response is late.
            fetchDelayFromNetwork(url, info, new AdDownloadController2.PositionCallback() {
                @Override
                public void onPosition(long networkPosition) {
                    scheduleDownloadWait(
                            downloadId, url, networkPosition, info, positionInfo, doneCallback);
                }
            });
        } else {
            // With neither a value nor the flag, the fallback is posted with no delay and acts as
            // the direct onDone.
            delayTime = 0;
        }
        //注册兜底超时逻辑
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!timeoutFired.compareAndSet(false, true)) {
                    return;
                }
                doneCallback.onDone();
            }
        }, delayTime);
    }

    private void fetchDelayFromNetwork(final String url, final AdDownloadInfo info,
                                       final AdDownloadController2.PositionCallback lockCallback) {
        if (lockCallback == null) {
            return;
        }
        NetworkDispatcher.fetchHeaders(url, new ResponseCallback() {
            @Override
            public void onResponse(Map<String, String> headers) {
                // If the fallback already fired, the response is dropped so onDone is not reached
                // twice; winning the flag here blocks the fallback instead.
                if (!timeoutFired.compareAndSet(false, true)) {
                    return;
                }
                // A missing or unparsable header gives 0, which scheduleDownloadWait treats as no
                // wait, so it posts onDone at once.
                long headerInfo = parseDelayHeader(headers);
                if (headerInfo > 0) {
                    JSONObject logExtra = new JSONObject();
                    try {
                        logExtra.putOpt(
                                decrypt_string.decrypt(new int[]{
                                        60825, 248, 233, 242, 198, 234, 240, 227, 252}),
                                headerInfo);
                        logExtra.putOpt(
                                decrypt_string.decrypt(new int[]{
                                        48178, 83, 68, 83, 91, 94, 83, 80, 94, 87, 109,
                                        65, 66, 83, 81, 87}),
                                getCurrentTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                lockCallback.onPosition(headerInfo);
            }
        });
    }

    private long parseDelayHeader(Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return 0;
        }
        try {
            // Header names are compared case-insensitively with a decrypted name and the first
            // match wins. A non-numeric value throws NumberFormatException, which is caught and
            // gives 0.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String headerKey = entry.getKey();
                String headerValue = entry.getValue();
                if (decrypt_string.decrypt(new int[]{
                        61641, 170, 166, 167, 189, 172, 167, 189, 228, 165, 172,
                        167, 174, 189, 161}).equalsIgnoreCase(headerKey)) {
                    return Long.parseLong(headerValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void scheduleDownloadWait(final int downloadId, final String url,
                                      long positionInfo,
                                      final AdDownloadInfo info, long intentPosition,
                                      final AdDownloadController2.DoneCallback handlerCallback) {
        // 需要取消兜底
        timeoutFired.set(true);
        // Stays false unless the dialog takes over; only then is the onDone post at the end
        // skipped.
        boolean isIntercept = false;
        if (positionInfo > 0) {
            JSONObject logExtra = new JSONObject();
            try {
                logExtra.putOpt(
                        decrypt_string.decrypt(new int[]{
                                22238, 191, 174, 181, 129, 173, 183, 164, 187}),
                        positionInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The deadline is (configDouble + 1) × positionInfo, truncated, plus configLong, minus
            // intentPosition. For example, factor 0.5, wait 1000, offset 200 and intentPosition
            // 300 give 1500 + 200 − 300 = 1400, which is compared with getCurrentTime().
            long realWaitTime = Double.valueOf(
                            (DownloadSettingsHelper.getConfigDouble(downloadId) + 1)
                                    * positionInfo)
                    .longValue() + DownloadSettingsHelper.getConfigLong(downloadId)
                    - intentPosition;
            long currentTime = getCurrentTime();
            // If the deadline has already passed, nothing is reported and onDone is simply posted.
            if (currentTime < realWaitTime) {
                reportDelayResult(info, logExtra, realWaitTime, currentTime);
                // Cleanup runs here and can take time, so the clock is read again afterwards to
                // see whether any wait remains.
                reportDownloadStart(info);
                long timeAfterStart = getCurrentTime();
                boolean hasTime = timeAfterStart < realWaitTime;
                if (hasTime) {
                    // Before the dialog is offered, the info gets setWifiOnly(true) and a listener
                    // with default behaviour is registered for its URL.
                    info.setWifiOnly(true);
                    String downloadUrl = info.getDownloadUrl();
                    DownloadStateManager.getInstance().setListener(downloadUrl, new AdDownloadAction() {
                    });
                    // When the dialog intercepts, the info is marked compliant and this class
                    // posts no onDone.
                    isIntercept = tryAdvanceStart(downloadId, info, url, realWaitTime);
                    if (isIntercept) {
                        info.setCompliant(true);
                    }
                } else {
                    // Cleanup used up the remaining time, so the elapsed time is reported and the
                    // download continues.
                    reportNotStarted(info, logExtra, currentTime, timeAfterStart);
                }
            }
        }
        if (!isIntercept) {
            // onDone is posted rather than called, so it runs on the handler's thread whichever
            // thread reached this method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handlerCallback.onDone();
                }
            });
        }
    }

    private boolean tryAdvanceStart(final int id,
                                    final AdDownloadInfo info, final String url,
                                    final long remainedTime) {
        if (!DownloadSettingsHelper.isIntSwitchOn(id)) {
            return false;
        }
        if (DownloadGlobals.getDialogConfig() != null) {
            // The decision is left to the dialog config; the third argument is true here and false
            // in shouldInterceptDownload.
            boolean intercept = DownloadGlobals.getDialogConfig()
                    .tryShowDialog(id, url, true, remainedTime);
            return intercept;
        } else {
            // Without a dialog config, an event carrying the value 3 under a decrypted key is
            // logged and the download is not held back.
            JSONObject logExtra = new JSONObject();
            try {
                logExtra.putOpt(
                        decrypt_string.decrypt(new int[]{
                                46431, 44, 55, 48, 40, 0, 59, 54, 62, 51, 48, 56, 0, 45, 58, 44,
                                42, 51, 43}),
                        3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().sendEventWithExtra(
                    decrypt_string.decrypt(new int[]{
                            6698, 73, 70, 79, 75, 68, 89, 90, 75, 73, 79, 117, 93, 67, 68, 78, 69,
                            93, 117, 89, 66, 69, 93}), logExtra, info);
        }
        return false;
    }

    /**
     * 是否拦截下载
     *
     * @param info 下载model
     */
    public static boolean shouldInterceptDownload(DownloadInfo info, final long time) {
        // info must be non-null, since its id is read before any check.
        int id = info.getId();
        if (!DownloadSettingsHelper.isIntSwitchOn(id)) {
            return false;
        }
        boolean isIntercept = false;
        if (DownloadGlobals.getDialogConfig() != null) {
            isIntercept = DownloadGlobals.getDialogConfig()
                    .tryShowDialog(id, info.getUrl(), false, time);
            // A listener for the URL is registered only when the dialog reports that it
            // intercepted.
            if (isIntercept) {
                DownloadStateManager.getInstance().setListener(
                        info.getUrl(), new AdDownloadAction() {
                        });
            }
        }
        return isIntercept;
    }


    /**
     * 拼接url
     *
     * @return json
     */
    public static JSONObject buildUrlJson(String url) {
        // A JSON failure is printed, and the object is still returned, possibly empty.
        JSONObject logExtra = new JSONObject();
        try {
            logExtra.putOpt(
                    decrypt_string.decrypt(new int[]{
                            24227, 192, 207, 198, 194, 205, 252, 208, 211, 194, 192, 198, 252,
                            202, 205, 208, 215, 194, 207, 207, 252, 211, 194, 209, 194, 206, 208}),
                    url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logExtra;
    }

    /**
     * 重置状态
     */
    public static void resetDownloadState(int id) {
        if (!DownloadSettingsHelper.isIntSwitchOn(id)) {
            return;
        }
        // Only a dialog that is currently showing is dismissed.
        if (DownloadGlobals.getDialogConfig() != null
                && DownloadGlobals.getDialogConfig().isShowing()) {
            DownloadGlobals.getDialogConfig().dismiss();
        }
    }

    public static long getDelayTime() {
        // Returns 0 when no dialog config is set.
        if (DownloadGlobals.getDialogConfig() != null) {
            return DownloadGlobals.getDialogConfig().getDelayTime();
        }
        return 0;
    }

    private static void reportDownloadStart(AdDownloadInfo info) {
        // Times the whole pre-start cleanup, including the external-cache pass that runs only when
        // the auto switch is on for this download, and reports the difference.
        long timeStart = getCurrentTime();
        if (DownloadGlobals.getDialogConfig() != null) {
            DownloadGlobals.getDialogConfig().prepareCleanup();
        }
        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();
        if (DownloadSettingsHelper.isAutoSwitchOn(info.getDownloadId())) {
            FileCleaner.cleanExternalCache(DownloadGlobals.getContext());
        }
        long timeEnd = getCurrentTime();

        JSONObject logExtra = new JSONObject();
        try {
            logExtra.putOpt(
                    decrypt_string.decrypt(new int[]{
                            12158, 15, 11, 23, 10, 27, 33, 29, 18, 27, 31, 16, 33, 13, 23, 4, 27}),
                    timeEnd - timeStart);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{
                        26293, 214, 217, 208, 212, 219, 234, 196, 192, 220, 193, 208, 234, 211,
                        220, 219, 220, 198, 221}),
                logExtra, info);
    }

    private static long getCurrentTime() {
        // Every timing in this class comes from this one clock, so deadlines and elapsed values
        // can be compared.
        return DownloadUtils.getTimeMillis(0L);
    }

    private void reportDelayResult(AdDownloadInfo info, JSONObject logExtra, long realWaitTime,
                                   long currentTime) {
        try {
            // Adds the current time and the deadline to the extra that already holds the wait
            // value, then sends one event.
            logExtra.putOpt(
                    decrypt_string.decrypt(new int[]{
                            41700, 133, 146, 133, 141, 136, 133, 134, 136, 129, 187, 151, 148,
                            133, 135, 129}),
                    currentTime);
            logExtra.putOpt(
                    decrypt_string.decrypt(new int[]{
                            52822, 55, 38, 61, 9, 50, 57, 33, 56, 58, 57, 55, 50, 9,
                            56, 51, 51, 50, 9, 37, 63, 44, 51}),
                    realWaitTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{
                        52764, 127, 112, 121, 125, 114, 67, 111, 108, 125, 127, 121, 67, 114,
                        115, 67, 121, 114, 115, 105, 123, 116, 67, 122, 115, 110, 67, 120, 115,
                        107, 114, 112, 115, 125, 120}),
                logExtra, info);
    }

    private void reportNotStarted(AdDownloadInfo info, JSONObject logExtra, long currentTime,
                                  long endTime) {
        // Sets a decrypted track value on the info and saves it through the model store before
        // reporting how long cleanup took.
        info.setTrackUrl(
                decrypt_string.decrypt(new int[]{
                        1557, 36}));
        DownloadModelStore.getInstance()
                .save(info);
        try {
            logExtra.putOpt(
                    decrypt_string.decrypt(new int[]{61916, 173, 169, 181, 168, 185, 131, 191, 176, 185, 189, 178, 131,
                            175, 181, 166, 185}), endTime - currentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{
                        34433, 226, 237, 228, 224, 239, 242, 241, 224, 226, 228, 222, 229, 238,
                        246, 239, 237, 238, 224, 229, 222, 224, 231, 245, 228, 243, 222, 240, 244,
                        232, 245, 228, 222, 226, 237, 228, 224, 239}),
                logExtra, info);
    }
}
