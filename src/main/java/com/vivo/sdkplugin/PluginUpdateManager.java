/*
 * Drives a server-controlled plugin update through a single shared instance: init stores the
 * context, app id and silent flag, then sends the first update request. Every successful response
 * goes to handleUpdateResult, which acts only on an OrderInfo with status 1. Such a result either
 * opens the update page at once or starts a countdown and a repeating status poll, and a failed
 * request also schedules a poll. The countdown shows one reminder toast near ten minutes left and
 * opens the update page when it ends. The update page is launched by an intent into the host app,
 * or the process is killed when no logged-in activity exists.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.sdkplugin.order.OrderDataParser;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cache.CacheStore;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.StatusInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.report.ReportSender;

import java.util.HashMap;

public class PluginUpdateManager {

    private CheckTimer timer;
    private Context context;
    private String appId;

    /**
     * Poll delay in minutes; it is replaced only by a positive interval from the server and
     * otherwise keeps its last value.
     */
    private long intervalMinutes = 10;
    private Handler mainHandler;
    private boolean requestSent = false;
    /**
     * Stays true until init overwrites it, and selects which parameter branch launchUpdatePage
     * builds.
     */
    private boolean silentMode = true;
    /**
     * The pending poll; scheduleNextCheck removes the previous one before posting a new one, so
     * calls to it leave at most one poll waiting.
     */
    private Runnable timeoutRunnable;

    public PluginUpdateManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder class whose static field is created on first getInstance, relying on JVM class
     * initialization to build it once.
     */
    public static class InstanceHolder {
        public static final PluginUpdateManager INSTANCE = new PluginUpdateManager();
    }

    /**
     * Starts as an empty OrderInfo, so status polls carry order fields only after a status-1
     * result with a non-empty order id replaces it.
     */
    private OrderInfo updateInfo = new OrderInfo();

    public static PluginUpdateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 延迟安排下一次插件状态请求
     */
    private void scheduleNextCheck() {
        try {
            mainHandler.removeCallbacks(timeoutRunnable);
        } catch (Exception e) {
            LOG.i(decrypt_string.decrypt(new int[]{50658, 163, 140, 150, 139, 163, 134, 134, 139, 129, 150, 139, 141, 140, 175, 131, 140, 131, 133, 135, 144}), decrypt_string.decrypt(new int[]{34913, 17, 14, 14, 13, 38, 4, 21, 53, 8, 12, 4, 65, 4, 19, 19, 14, 19, 96123}) + e);
        }
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The poll's success result returns to handleUpdateResult, which reschedules only
                // for a status-1 OrderInfo with a positive timer, so any other response ends
                // polling.
                requestPluginStatus();
            }
        };
        mainHandler.postDelayed(timeoutRunnable, intervalMinutes * 60 * 1000);
    }

    /**
     * 请求插件更新信息
     */
    public void requestUpdateInfo() {
        // A failed first request is not retried against the update URL; it falls back to the
        // periodic status poll.
        LOG.i(decrypt_string.decrypt(new int[]{63869, 60, 19, 9, 20, 60, 25, 25, 20, 30, 9, 20, 18, 19, 48, 28, 19, 28, 26, 24, 15}), decrypt_string.decrypt(new int[]{59295, 240, 241, 243, 246, 241, 250, 191, 237, 250, 238, 234, 250, 236, 235}));
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        fillCommonParams(bodyMap);
        Downloader2.load(ResourceText.PLUGIN_UPDATE_URL, bodyMap, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(LoadResult loadResult) {
                LOG.i(decrypt_string.decrypt(new int[]{13960, 201, 230, 252, 225, 201, 236, 236, 225, 235, 252, 225, 231, 230, 197, 233, 230, 233, 239, 237, 250}), decrypt_string.decrypt(new int[]{50234, 91, 84, 78, 83, 117, 84, 86, 83, 84, 95, 26, 72, 95, 75, 79, 95, 73, 78, 126, 91, 78, 91, 73, 26, 73, 79, 89, 89, 95, 73, 73}));
                handleUpdateResult(loadResult);
            }

            @Override
            public void onDataLoadFailed(StatusInfo statusInfo) {
                LOG.i(decrypt_string.decrypt(new int[]{54868, 21, 58, 32, 61, 21, 48, 48, 61, 55, 32, 61, 59, 58, 25, 53, 58, 53, 51, 49, 38}), decrypt_string.decrypt(new int[]{31113, 232, 231, 253, 224, 198, 231, 229, 224, 231, 236, 169, 251, 236, 248, 252, 236, 250, 253, 205, 232, 253, 232, 250, 169, 236, 251, 251, 230, 251, 169, 179}) + statusInfo.toString());
                scheduleNextCheck();
            }
        }, new OrderDataParser());
    }

    /**
     * 初始化并请求插件更新信息
     *
     * @param activityContext
     * @param appId
     * @param silentMode
     */
    public void init(Context activityContext, String appId, boolean silentMode) {
        LOG.i(decrypt_string.decrypt(new int[]{11160, 217, 246, 236, 241, 217, 252, 252, 241, 251, 236, 241, 247, 246, 213, 249, 246, 249, 255, 253, 234}), decrypt_string.decrypt(new int[]{41164, 169, 175, 164, 163, 133, 162, 184, 169, 190, 170, 173, 175, 169, 246, 236}));

        // Must run before any request or launch, since fillCommonParams, launchUpdatePage and
        // showToast all dereference context.
        this.context = activityContext;
        this.appId = appId;
        this.silentMode = silentMode;

        requestUpdateInfo();
    }

    /**
     * 定时器，倒计时唤醒页面
     */
    private class CheckTimer extends BaseCountDownTimer {

        /**
         * Limits the reminder toast to one per timer; each new CheckTimer starts with it cleared.
         */
        private boolean reminderShown = false;
        /**
         * Built with the total countdown in ms and a 30 s tick interval.
         */
        public CheckTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LOG.i(decrypt_string.decrypt(new int[]{60934, 84, 99, 103, 106, 72, 103, 107, 99, 69, 105, 115, 104, 114, 82, 111, 107, 99, 116}), decrypt_string.decrypt(new int[]{1637, 55, 0, 4, 9, 43, 4, 8, 0, 38, 10, 16, 11, 17, 49, 12, 8, 0, 23, 95, 69, 10, 11, 49, 12, 6, 14, 69, 95, 69}) + millisUntilFinished);


            // Rounds the remaining ms up to whole minutes: 540001 to 600000 ms all give 10, while
            // 600001 gives 11, so a countdown of 9 minutes or less starts below this window.
            if ((int)((millisUntilFinished+59999)/(60 * 1000)) == 10 && !reminderShown) {
                reminderShown = true;
                // The toast text comes from the cache with a fallback default, and showToast drops
                // it when no logged-in activity exists.
                String message = new CacheStore(context).getValue(decrypt_string.decrypt(new int[]{2587, 122, 117, 111, 114, 90, 127, 127, 114, 120, 111, 114, 116, 117, 90, 111, 111, 126, 117, 111, 114, 116, 117}), decrypt_string.decrypt(new int[]{11050, 108279, 86673, 83218, 84261, 91425, 87445, 107762, 85027, 27, 26, 96556, 114613}));
                showToast(message);
            }
        }

        @Override
        public void onFinish() {
            LOG.i(decrypt_string.decrypt(new int[]{5561, 235, 220, 216, 213, 247, 216, 212, 220, 250, 214, 204, 215, 205, 237, 208, 212, 220, 203}), decrypt_string.decrypt(new int[]{27773, 47, 24, 28, 17, 51, 28, 16, 24, 62, 18, 8, 19, 9, 41, 20, 16, 24, 15, 93, 18, 19, 59, 20, 19, 20, 14, 21, 71, 93}));
            // When the countdown ends, the update page opens even though no reminder has been
            // shown.
            launchUpdatePage();
        }
    }

    private void fillCommonParams(HashMap<String, String> bodyMap) {
        bodyMap.put(decrypt_string.decrypt(new int[]{37710, 33, 62, 43, 32, 39, 42}), appId);
        // This extra field is added only when the device check reports a non-vivo handset.
        if (!Helpers.isVivoMobile()) {
            bodyMap.put(decrypt_string.decrypt(new int[]{13758, 215, 205, 234, 214, 215, 204, 218}), decrypt_string.decrypt(new int[]{56180, 69}));
        }

        String packageName = context.getPackageName();
        bodyMap.put(decrypt_string.decrypt(new int[]{63064, 63, 57, 53, 61, 8, 57, 59, 51, 57, 63, 61}), packageName);
        bodyMap.put(decrypt_string.decrypt(new int[]{52593, 3, 20, 0, 4, 20, 2, 5, 55, 3, 30, 28}), decrypt_string.decrypt(new int[]{44072, 24}));
        // Device fields are appended last, so any key they share with the earlier entries replaces
        // them.
        UrlHelpers.appendDeviceParams(context, bodyMap);
    }

    /**
     * 定时请求插件状态
     */
    private void requestPluginStatus() {
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        fillCommonParams(bodyMap);

        // Order id and status are sent only once a stored result has a non-empty order id; before
        // that the poll carries only the common fields.
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getOrderId())) {
            String orderId = updateInfo.getOrderId();
            bodyMap.put(decrypt_string.decrypt(new int[]{27745, 20, 20, 8, 5}), orderId);
            String status = String.valueOf(updateInfo.getStatus());
            bodyMap.put(decrypt_string.decrypt(new int[]{64220, 189, 191, 191, 179, 169, 178, 168, 136, 165, 172, 185}), status);
        }

        Downloader2.load(ResourceText.PLUGIN_STATUS_URL, bodyMap, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(LoadResult loadResult) {
                handleUpdateResult(loadResult);
            }

            @Override
            public void onDataLoadFailed(StatusInfo statusInfo) {
                scheduleNextCheck();
            }
        }, new OrderDataParser());
    }

    /**
     * 设置更新信息
     *
     * @param loadResult 从服务器获取到的结果
     */
    private void handleUpdateResult(final LoadResult loadResult) {
        LOG.i(decrypt_string.decrypt(new int[]{33742, 143, 160, 186, 167, 143, 170, 170, 167, 173, 186, 167, 161, 160, 131, 175, 160, 175, 169, 171, 188}), decrypt_string.decrypt(new int[]{53870, 10, 11, 15, 2, 42, 15, 26, 15, 84, 78}));

        // Posting to the main looper keeps every change to updateInfo, timer and intervalMinutes
        // on the main thread, whichever thread delivers the result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadResult instanceof OrderInfo) {
                    OrderInfo orderInfo = (OrderInfo) loadResult;
                    // Any status other than 1 is ignored and schedules nothing further.
                    if (orderInfo.getStatus() != 1) {
                        return;
                    }

                    updateInfo = orderInfo;
                    int timerMinutes = orderInfo.getTimerMinutes();
                    // A zero or negative timer means update now: no countdown and no poll are
                    // started.
                    if (timerMinutes <= 0) {
                        launchUpdatePage();
                        return;
                    }

                    int interval = orderInfo.getIntervalMinutes();
                    if (interval > 0) {
                        intervalMinutes = interval;
                    }

                    // Cancelling the old countdown first ensures that a repeated status-1 result
                    // never leaves two timers running.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The long cast prevents int overflow, which would otherwise start at about
                    // 35792 minutes; e.g. 15 minutes gives 900000 ms.
                    timer = new CheckTimer(((long) timerMinutes) * 60 * 1000, 30 * 1000);
                    timer.start();

                    scheduleNextCheck();
                }
            }
        });
    }

    public void launchUpdatePage() {
        String message = decrypt_string.decrypt(new int[]{55484, 207, 212, 211, 203, 253, 210, 200, 213, 253, 216, 216, 213, 223, 200, 213, 211, 210, 253, 200, 200, 217, 210, 200, 213, 211, 210, 134, 156, 213, 207, 250, 211, 206, 217, 251, 206, 211, 201, 210, 216, 156}) + AccountManager.getInstance().hasLoggedInActivity();
        LOG.i(decrypt_string.decrypt(new int[]{15628, 77, 98, 120, 101, 77, 104, 104, 101, 111, 120, 101, 99, 98, 65, 109, 98, 109, 107, 105, 126}), message);
        if (requestSent) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(decrypt_string.decrypt(new int[]{54374, 13, 3, 31}), decrypt_string.decrypt(new int[]{51640, 136, 136, 136, 128, 139, 196, 137, 137, 140}));
        // Without a logged-in activity no page can be shown, so a flag and package info are
        // recorded and the process is killed 2000 ms later.
        if (!AccountManager.getInstance().hasLoggedInActivity()) {
            paramsMap.put(decrypt_string.decrypt(new int[]{3830, 133, 130, 151, 130, 131, 133}), decrypt_string.decrypt(new int[]{7640, 235}));
            ReportSender.addPackageInfo(paramsMap, context);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 杀进程
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }
        try {
            Intent launchIntent = new Intent(decrypt_string.decrypt(new int[]{56897, 32, 47, 37, 51, 46, 40, 37, 111, 40, 47, 53, 36, 47, 53, 111, 32, 34, 53, 40, 46, 47, 111, 23, 8, 4, 22}));
            HashMap<String, String> urlParamsMap = new HashMap<String, String>();
            // Silent mode and the offline case put identical entries; only a connected, non-silent
            // launch gets the extra URL entries and the other code value.
            if (this.silentMode) {
                paramsMap.put(decrypt_string.decrypt(new int[]{3830, 133, 130, 151, 130, 131, 133}), decrypt_string.decrypt(new int[]{36218, 75}));
                urlParamsMap.put(decrypt_string.decrypt(new int[]{21763, 105, 92, 119, 122, 115, 102}), String.valueOf(1004));

                if (updateInfo != null) {
                    urlParamsMap.put(decrypt_string.decrypt(new int[]{49052, 236, 238, 243, 241, 236, 232}), updateInfo.getOrderNumber());
                }

                urlParamsMap.put(decrypt_string.decrypt(new int[]{21590, 53, 58, 63, 51, 56, 34, 6, 61, 49}), context.getPackageName());
            } else if (!NetworkUnit.isNetConnected(context)) {
                paramsMap.put(decrypt_string.decrypt(new int[]{3830, 133, 130, 151, 130, 131, 133}), decrypt_string.decrypt(new int[]{36218, 75}));
                urlParamsMap.put(decrypt_string.decrypt(new int[]{21763, 105, 92, 119, 122, 115, 102}), String.valueOf(1004));

                if (updateInfo != null) {
                    urlParamsMap.put(decrypt_string.decrypt(new int[]{49052, 236, 238, 243, 241, 236, 232}), updateInfo.getOrderNumber());
                }

                urlParamsMap.put(decrypt_string.decrypt(new int[]{21590, 53, 58, 63, 51, 56, 34, 6, 61, 49}), context.getPackageName());
            } else {
                paramsMap.put(decrypt_string.decrypt(new int[]{3830, 133, 130, 151, 130, 131, 133}), decrypt_string.decrypt(new int[]{57384, 26}));
                urlParamsMap.put(decrypt_string.decrypt(new int[]{44440, 239, 253, 250, 205, 234, 244}), decrypt_string.decrypt(new int[]{60033, 233, 245, 245, 241, 242, 187, 174, 174, 235, 238, 232, 239, 245, 175, 247, 232, 247, 238, 175, 226, 238, 236, 175, 226, 239, 174, 230, 224, 236, 228, 172, 242, 244, 227, 224, 226, 226, 238, 244, 239, 245, 172, 237, 238, 230, 232, 239}));
                urlParamsMap.put(decrypt_string.decrypt(new int[]{64777, 111, 102, 123, 106, 108, 66, 96, 101, 101, 78, 104, 100, 108}), decrypt_string.decrypt(new int[]{8759, 67, 69, 66, 82}));
                urlParamsMap.put(decrypt_string.decrypt(new int[]{21763, 105, 92, 119, 122, 115, 102}), String.valueOf(1001));
            }
            ReportSender.addPackageInfo(paramsMap, context);
            urlParamsMap.put(decrypt_string.decrypt(new int[]{21590, 53, 58, 63, 51, 56, 34, 6, 61, 49}), context.getPackageName());
            // NEW_TASK is needed because context may not be an Activity, and starting an activity
            // from a non-Activity context requires it.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String uriStr = decrypt_string.decrypt(new int[]{3139, 53, 42, 53, 44, 54, 45, 42, 44, 45, 121, 108, 108, 54, 45, 42, 44, 45, 109, 53, 42, 53, 44, 109, 32, 44, 46, 108, 44, 51, 38, 45, 41, 54, 46, 51});
            // The collected URL parameters are appended to the fixed base URI before parsing.
            uriStr = UrlHelpers.appendParams(uriStr, urlParamsMap);
            Uri uri = Uri.parse(uriStr);
            launchIntent.setData(uri);
            // Restricting the intent to the host package ensures that only an activity inside this
            // app can handle it.
            launchIntent.setPackage(context.getPackageName());
            context.startActivity(launchIntent);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{15628, 77, 98, 120, 101, 77, 104, 104, 101, 111, 120, 101, 99, 98, 65, 109, 98, 109, 107, 105, 126}), decrypt_string.decrypt(new int[]{44583, 84, 79, 72, 80, 102, 73, 83, 78, 102, 67, 67, 78, 68, 83, 78, 72, 73, 102, 83, 83, 66, 73, 83, 78, 72, 73, 29, 7}) + e);
        }
    }

    /**
     * 有前台Activity时弹出提示
     *
     */
    private void showToast(String text) {
        // Toasts are shown only while a logged-in activity exists; otherwise the text is dropped.
        if (!AccountManager.getInstance().hasLoggedInActivity()) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
