/*
 * Handles the download-related actions that a web page sends through the router: opening or
 * checking an installed app, starting, pausing, resuming, cancelling and installing APK downloads,
 * reporting network type, and storing extra report values. handle() picks the method from the
 * request target. Actions that return an int answer at once as a string. The others answer later
 * through the callback id taken from the request path. Download progress reaches the page through
 * one global StateListener, which looks up the page callback for each package in pendingCallbacks
 * and sends through the most recently registered ActionCallback. Each handler instance keeps its
 * own ad data, report parameters and extras map, and every report and download task it builds uses
 * them.
 */
package com.qq.e.comm.plugin.download.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdFieldMerger;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.adrequest.DownloadConfirmRegistry;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkTaskRunner;
import com.qq.e.comm.plugin.apkmanager.DownloadListener2;
import com.qq.e.comm.plugin.apkmanager.DownloadManager2;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkStatRecord;
import com.qq.e.comm.plugin.apkmanager.install.ApkTaskExtras;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.dialog.PluginUiUtil;
import com.qq.e.comm.plugin.dispatch.ApkInstaller;
import com.qq.e.comm.plugin.dispatch.DownloadPolicy;
import com.qq.e.comm.plugin.download.confirm.AdCallback;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report2.EventReportBuilder;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AppLinkResolver;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one ad. Its pending-callback map and extras persist across calls, so later
 * actions see the package registrations and extras left by earlier ones.
 */
public class DownloadActionHandler extends ApiHandler {
    private static final String logTag = "e";
    /**
     * Guards the global listener registration so the same stateListener is added to
     * DownloadManager2 at most once per handler, however many actions register for updates.
     */
    private AtomicBoolean listenerRegistered = new AtomicBoolean(false);
    // package name -> id of the page callback waiting for state updates
    private ConcurrentHashMap<String, String> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * The ActionCallback from the latest registerListener call. Every state update for every
     * pending package is sent through it, so a newer registration redirects updates for packages
     * registered earlier.
     */
    private ActionCallback callback;
    /**
     * Integer keys mapped to strings, filled by addExtra. buildExtras copies them into task
     * reports, and installApk reads key 2 as the track URL for its follow-up download.
     */
    private Map<Integer, String> extras = new HashMap<>();
    private AdData2 adData;
    private ReportParams reportParams;
    /**
     * Receives state changes for every package the download manager tracks. It acts only on
     * packages that have a pending page callback, so updates for unrelated downloads are dropped.
     */
    private StateListener stateListener = new StateListener() {
        @Override
        public void onStateChanged(String packageName, int state, int progress, long totalSize) {
            // State 128 is never forwarded, although toStatusCode maps it to 10. The pending entry
            // is only read here, not removed, so every later update for the package goes to the
            // same callback id until updatePendingUrl replaces it.
            if (state != 128 && !TextUtils.isEmpty(packageName) && DownloadActionHandler.this.pendingCallbacks.containsKey(packageName)) {
                String callbackId = DownloadActionHandler.this.pendingCallbacks.get(packageName);
                JSONObject result = new JSONObject();
                try {
                    // The payload is a top-level code of 0 plus a nested object holding the mapped
                    // status, the progress value and the total size, all taken straight from the
                    // listener arguments.
                    result.put(decrypt_string.decrypt(new int[]{38871, 180, 184, 179, 178}), 0);
                    JSONObject data = new JSONObject();
                    data.put(decrypt_string.decrypt(new int[]{59974, 53, 50, 39, 50, 51, 53}), DownloadActionHandler.this.toStatusCode(state));
                    data.put(decrypt_string.decrypt(new int[]{40949, 133, 135, 154, 146, 135, 144, 134, 134}), progress);
                    data.put(decrypt_string.decrypt(new int[]{14658, 54, 45, 54, 35, 46}), totalSize);
                    result.put(decrypt_string.decrypt(new int[]{42526, 122, 127, 106, 127}), data);
                } catch (JSONException e) {
                    // A JSON failure is only logged, and the possibly partial result object is
                    // still sent below.
                    SdkLogger.log(e.getMessage(), e);
                }
                // Sent with type 1, unlike the type 2 that reportStatus uses when a callback id is
                // superseded.
                DownloadActionHandler.this.callback.send(new JsEvent(new RouteRequest(callbackId), JsEvent.ResponseType.CALLBACK, result, 1));
            }
        }
    };

    /**
     * The report parameters are derived once from the ad data. Every report from this handler and
     * from its ApkDownloadCallback instances shares them.
     */
    public DownloadActionHandler(AdData2 adData2) {
        this.adData = adData2;
        this.reportParams = ReportParams.create(adData2);
    }

    // Maps a download state flag to the status code sent to the page.
    private int toStatusCode(int state) {
        if (state == 1) {
            return 1;
        }
        if (state == 4) {
            return 3;
        }
        if (state == 8) {
            return 4;
        }
        if (state == 16) {
            return 5;
        }
        if (state == 32) {
            return 6;
        }
        if (state == 64) {
            return 9;
        }
        if (state != 128) {
            return 0;
        }
        return 10;
    }

    /**
     * Each extras entry becomes a JSON field named by its integer key followed by a fixed suffix
     * string. For example key 2 with value v becomes one field for "2" plus that suffix. An empty
     * map gives an empty object, and an entry that fails to insert is skipped after printing the
     * trace.
     */
    private JSONObject buildExtras() {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<Integer, String> entry : this.extras.entrySet()) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(entry.getKey());
                sb.append(decrypt_string.decrypt(new int[]{64313}));
                jsonObject.put(sb.toString(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Posts the dialog through DelayedTasks instead of showing it in the caller's frame. The flag
     * passed to the UI is 8 when installMode is true and 0 otherwise, so confirmInstall and
     * startDownload get different dialog modes.
     */
    private void showDialog(final Context context, final AdCallback adCallback, String infoUrl, final boolean installMode) {
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                PluginUiUtil.showDialog(context, DownloadActionHandler.this.adData, adCallback, installMode ? 8 : 0);
            }
        });
    }

    /**
     * The callback is replaced on every call. The global listener is added only on the first
     * successful compareAndSet, so repeated registrations never stack duplicate listeners.
     */
    private void registerListener(ActionCallback actionCallback) {
        this.callback = actionCallback;
        if (this.listenerRegistered.compareAndSet(false, true)) {
            DownloadManager2.getInstance().addGlobalListener(this.stateListener);
        }
    }

    /**
     * Tells the page that a callback id is being replaced, sending a fixed string payload with
     * type 2.
     */
    private void reportStatus(ActionCallback actionCallback, String callbackId) {
        actionCallback.send(new JsEvent(new RouteRequest(callbackId), JsEvent.ResponseType.CALLBACK, decrypt_string.decrypt(new int[]{64085}), 2));
    }

    /**
     * Sends an object holding only the given code, with no success flag and no type argument.
     * Codes used in this handler include 10, 15, 17, 18, 19, 20 and 22.
     */
    private void reportError(ActionCallback actionCallback, String callbackId, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{42062, 45, 33, 42, 43}), code);
        } catch (JSONException e) {
            SdkLogger.log(e.getMessage(), e);
        }
        actionCallback.send(new JsEvent(new RouteRequest(callbackId), JsEvent.ResponseType.CALLBACK, jsonObject));
    }

    /**
     * success is true exactly when code is 0. Only on failure is a nested error object added,
     * holding the code and the message. For example launchIfInstalled with code 315 sends success
     * false plus code 315 and the formatted app URL as the message.
     */
    private void reportResult(ActionCallback actionCallback, String callbackId, int code, String message, int type) {
        JSONObject jsonObject = new JSONObject();
        boolean success = true;
        if (code != 0) {
            success = false;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{41438, 179, 191, 172, 181, 187, 170, 140, 187, 173, 171, 178, 170}), success);
            if (!success) {
                JSONObject error = new JSONObject();
                error.put(decrypt_string.decrypt(new int[]{36872, 107, 103, 108, 109}), code);
                error.put(decrypt_string.decrypt(new int[]{63728, 131, 147, 152, 149, 157, 149}), message);
                jsonObject.put(decrypt_string.decrypt(new int[]{54610, 55, 32, 32, 61, 32, 31, 55, 33, 33, 51, 53, 55}), error);
            }
            // The built object is logged before sending, so a JSON failure above is logged
            // separately and the partial object is still sent.
            SdkLogger.log(decrypt_string.decrypt(new int[]{60871, 168, 183, 162, 169, 134, 183, 183, 138, 166, 181, 172, 162, 179, 149, 162, 180, 178, 171, 179, 231, 226, 180}), jsonObject);
        } catch (JSONException e) {
            SdkLogger.log(e.getMessage(), e);
        }
        actionCallback.send(new JsEvent(new RouteRequest(callbackId), JsEvent.ResponseType.CALLBACK, jsonObject, type));
    }

    /**
     * Keeps at most one page callback per package. An older id for the same package is removed and
     * notified through reportStatus before the new id is stored. An empty package name or callback
     * id leaves the map unchanged and sends nothing.
     */
    private void updatePendingUrl(ActionCallback actionCallback, String packageName, String callbackId) {
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(callbackId)) {
            String previous = this.pendingCallbacks.remove(packageName);
            if (!TextUtils.isEmpty(previous)) {
                reportStatus(actionCallback, previous);
            }
            this.pendingCallbacks.put(packageName, callbackId);
        }
    }

    /**
     * Starts the follow-up task that runs after an app is launched or installed. The callback's
     * downloadUrl field receives trackUrl, and its needInstall field receives launched, which is
     * also stored in the task as the integer 1 or 0.
     */
    private void startApkDownload(String packageName, boolean launched, String trackUrl) {
        ApkDownloadCallback apkDownloadCallback = new ApkDownloadCallback(packageName, trackUrl, launched, this.adData, this.reportParams);
        ApkDownloadTask apkDownloadTask = new ApkDownloadTask(packageName, this.adData);
        apkDownloadTask.putInt(decrypt_string.decrypt(new int[]{19916, 173, 188, 188, 159, 184, 163, 190, 169}), launched ? 1 : 0);
        DownloadListener2.Holder.INSTANCE.execute(apkDownloadCallback, apkDownloadTask);
    }

    /**
     * Tries to open the installed app for the download task and returns true only when
     * startActivity succeeded. Report 1100418 marks the attempt, 1100419 a success and 1100420 a
     * failure together with its code. The failure codes are 206 for a null context or empty
     * package, 314 for unsupported launch flags, 315 when no app intent was found and 317 when
     * starting the activity threw.
     */
    private boolean launchIfInstalled(Context context, ActionCallback actionCallback, String callbackId, ApkDownloadTask apkDownloadTask, long launchFlags) {
        String failUrl;
        String packageName = apkDownloadTask.getPackageName();
        Object[] objArr = {packageName, launchFlags};
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{56602, 110, 104, 99, 85, 106, 127, 116, 91, 106, 106, 87, 123, 104, 113, 127, 110, 54, 58, 106, 121, 113, 84, 123, 119, 127, 58, 39, 58, 63, 105, 54, 58, 105, 111, 106, 106, 117, 104, 110, 87, 123, 104, 113, 127, 110, 58, 39, 58, 63, 105}), objArr);
        ReportManager.report(1100418, this.reportParams, 2);
        // The code starts at 206, so the first failure branch needs no assignment of its own.
        int code = 206;
        if (context == null || TextUtils.isEmpty(packageName)) {
            ReportManager.report(1100420, this.reportParams, 2, Integer.valueOf(206), null);
            failUrl = null;
        } else if (!AppLinkResolver.isFlagSupported(launchFlags)) {
            ReportManager.report(1100420, this.reportParams, 2, Integer.valueOf(314), null);
            code = 314;
            failUrl = null;
        } else {
            // openMode is recorded before the launch attempt, so it stays set even when the launch
            // then fails.
            ReportBase.getRecord(packageName).openMode = 1;
            Intent launchIntent = AppLinkResolver.openFirstAvailableApp(context, packageName, launchFlags);
            if (launchIntent == null) {
                ReportManager.report(1100420, this.reportParams, 2, Integer.valueOf(315), null);
                // For 315 the message sent to the page is a URL built from the package name. For
                // 317 it is the data string of the intent that failed to start.
                failUrl = AppLinkResolver.formatUrl(packageName);
                code = 315;
            } else {
                try {
                    context.startActivity(launchIntent);
                    // Success is reported to the page before the follow-up task is queued. The
                    // track URL is read only after ApkTaskExtras.update has run on the task.
                    reportResult(actionCallback, callbackId, 0, null, 0);
                    ApkTaskExtras.update(apkDownloadTask, null);
                    ReportManager.report(1100419, this.reportParams, 2);
                    startApkDownload(packageName, true, ApkTaskExtras.getTrackUrl(apkDownloadTask));
                    return true;
                } catch (Throwable th) {
                    SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{59999, 43, 45, 38, 16, 47, 58, 49, 18, 62, 45, 52, 58, 43, 25, 62, 54, 51}), th);
                    ReportManager.report(1100420, this.reportParams, 2, Integer.valueOf(317), null);
                    failUrl = launchIntent.getDataString();
                    code = 317;
                }
            }
        }
        // Every failure path falls through to here and sends its code with type 1. The caller then
        // continues with a normal download.
        reportResult(actionCallback, callbackId, code, failUrl, 1);
        return false;
    }

    /**
     * True only when the name has no directory part. For example "a/b" gives getName "b", so it is
     * rejected. This keeps a package name that contains a separator from being used to build a
     * download file name.
     */
    private static boolean isSingleFileName(String name) {
        return name.equals(new File(name).getName());
    }

    /**
     * Falls back to a fixed string when there is no ad data. The result is the key used to look up
     * the download-confirm listener.
     */
    private String getAppId() {
        AdData2 adData2 = this.adData;
        return adData2 == null ? decrypt_string.decrypt(new int[]{56032}) : adData2.getAppId();
    }

    /**
     * A success gives report type 3. A failure gives type 4 plus error code 1. Elapsed time is
     * added only when startTime is positive, so a start time of 0, as installApk passes, adds no
     * duration.
     */
    private static void reportDownloadStat(int eventId, boolean success, long startTime, ReportParams reportParams) {
        EventReportBuilder eventReportBuilder = new EventReportBuilder(reportParams);
        int reportType = 3;
        if (!success) {
            reportType = 4;
            eventReportBuilder.setErrorCode(1);
        }
        eventReportBuilder.setReportType(reportType);
        if (startTime > 0) {
            eventReportBuilder.setElapsedTime(System.currentTimeMillis() - startTime);
        }
        ReportBase.report(eventId, eventReportBuilder);
    }

    /**
     * Only checks whether the named package is installed and returns 1 or 0. It never starts an
     * activity.
     */
    public int tryOpenApp(Context context, JSONObject jsonObject) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{50831, 232, 235, 251, 208, 251, 238, 232, 208, 235, 224, 248, 225, 227, 224, 238, 235, 208, 238, 255, 228}), decrypt_string.decrypt(new int[]{54555, 114, 104, 90, 107, 107, 82, 117, 104, 111, 122, 119, 119, 51, 120, 116, 117, 111, 126, 99, 111, 55, 59, 116, 107, 111, 114, 116, 117, 50}));
        return ApkFiles.isPackageInstalled(context, jsonObject.optString(decrypt_string.decrypt(new int[]{5019, 235, 250, 248, 240, 250, 252, 254, 213, 250, 246, 254}))) ? 1 : 0;
    }

    /**
     * Returns 10 for an empty package name. It returns 15 when no task is found or when updateTask
     * returns false, and 0 otherwise. Event 4001004 is reported before the update is attempted.
     */
    public int cancelTask(JSONObject jsonObject) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{32740, 131, 128, 144, 187, 144, 133, 131, 187, 128, 139, 147, 138, 136, 139, 133, 128, 187, 133, 148, 143}), decrypt_string.decrypt(new int[]{30908, 204, 221, 201, 207, 217, 248, 211, 203, 210, 208, 211, 221, 216, 148, 211, 204, 200, 213, 211, 210, 149}));
        String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{48793, 233, 248, 250, 242, 248, 254, 252, 215, 248, 244, 252}));
        if (TextUtils.isEmpty(packageName)) {
            return 10;
        }
        boolean removed = false;
        ApkDownloadTask task = DownloadManager2.getInstance().getTaskByUrl(packageName);
        if (task != null) {
            ReportBase.reportTaskEvent(4001004, task, 1, 102);
            removed = DownloadManager2.getInstance().updateTask(task, true);
        }
        // The removed flag stays false when the lookup found nothing, so a missing task also gives
        // 15.
        return !removed ? 15 : 0;
    }

    @Override
    public Result2<String> handle(ActionContext actionContext, RouteRequest routeRequest) {
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return new Result2<>(decrypt_string.decrypt(new int[]{38654, 207, 205}));
        }
        if (actionContext.getHost() == null) {
            return new Result2<>(null);
        }
        ActionCallback actionCallback = actionContext.getCallback();
        Context context = actionContext.getContext();
        String action = routeRequest.getTarget();
        Object[] objArr = {action, params};
        SdkLogger.log(decrypt_string.decrypt(new int[]{29616, 247, 244, 228, 241, 192, 192, 248, 209, 222, 212, 220, 213, 194, 144, 216, 209, 222, 212, 220, 213, 241, 211, 196, 217, 223, 222, 144, 149, 195, 156, 149, 195}), objArr);
        // The request path serves as the page callback id for every asynchronous reply and
        // pending-state registration below.
        String callbackId = routeRequest.getPath();
        if (decrypt_string.decrypt(new int[]{50054, 233, 246, 227, 232, 199, 246, 246}).equals(action)) {
            // The int result is turned into a string by appending a fixed suffix. The same pattern
            // is used for every synchronous action in this chain.
            return new Result2<>(openApp(context, params) + decrypt_string.decrypt(new int[]{26091}));
        } else if (decrypt_string.decrypt(new int[]{41083, 18, 8, 58, 11, 11, 50, 21, 8, 15, 26, 23, 23}).equals(action)) {
            return new Result2<>(tryOpenApp(context, params) + decrypt_string.decrypt(new int[]{26091}));
        } else if (decrypt_string.decrypt(new int[]{54007, 144, 146, 131, 179, 152, 128, 153, 155, 152, 150, 147, 164, 131, 150, 131, 130, 132}).equals(action)) {
            return new Result2<>(queryStatus(params) + decrypt_string.decrypt(new int[]{26091}));
        } else if (decrypt_string.decrypt(new int[]{49334, 198, 215, 195, 197, 211, 242, 217, 193, 216, 218, 217, 215, 210}).equals(action)) {
            return new Result2<>(cancelTask(params) + decrypt_string.decrypt(new int[]{26091}));
        } else if (decrypt_string.decrypt(new int[]{33491, 160, 167, 178, 161, 167, 151, 188, 164, 189, 191, 188, 178, 183}).equals(action)) {
            // The start, resume, pause, listen and install actions reply through the callback
            // later, so the immediate result is null.
            startDownload(context, actionCallback, params, callbackId);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{2860, 94, 73, 95, 89, 65, 73, 104, 67, 91, 66, 64, 67, 77, 72}).equals(action)) {
            resumeDownload(actionCallback, params, callbackId);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{4275, 193, 214, 222, 220, 197, 214, 247, 220, 196, 221, 223, 220, 210, 215}).equals(action)) {
            pauseDownload(actionCallback, params, callbackId);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{32699, 201, 222, 220, 210, 200, 207, 222, 201, 247, 210, 200, 207, 222, 213, 222, 201}).equals(action)) {
            listenDownload(actionCallback, params, callbackId);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{24060, 149, 146, 143, 136, 157, 144, 144, 189, 140, 140}).equals(action)) {
            confirmInstall(context, actionCallback, params, callbackId);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{27629, 153, 148, 157, 136}).equals(action)) {
            return new Result2<>(getNetworkType());
        } else if (decrypt_string.decrypt(new int[]{56079, 125, 106, 127, 96, 125, 123, 66, 124, 104, 77, 118, 90, 125, 99}).equals(action)) {
            return new Result2<>(addExtra(params) + decrypt_string.decrypt(new int[]{26091}));
        } else {
            // Targets that match no action are routed by module. One fixed module name is handed
            // to ForwardHandler, and anything else is logged and answered with null.
            String module = routeRequest.getModule();
            if (decrypt_string.decrypt(new int[]{7747, 45, 38, 55, 52, 44, 49, 40}).equals(module)) {
                return new ForwardHandler().handle(actionContext, routeRequest);
            }
            SdkLogger.log(decrypt_string.decrypt(new int[]{35043, 182, 141, 144, 150, 147, 147, 140, 145, 151, 134, 135, 195, 130, 128, 151, 138, 140, 141, 195}) + action);
            return new Result2<>(null);
        }
    }

    /**
     * Installs an already downloaded APK. The checks run in order: a valid single-file package
     * name (10), a completed download state (17), an existing file (18) and a successful install
     * start (19). Each failure sends its code and stops. On success the page is registered for
     * state updates and a follow-up task is started, with extras key 2 as its track URL.
     */
    public void installApk(Context context, ActionCallback actionCallback, JSONObject jsonObject, String callbackId) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{34891, 44, 47, 63, 20, 63, 42, 44, 20, 47, 36, 60, 37, 39, 36, 42, 47, 20, 42, 59, 32}), decrypt_string.decrypt(new int[]{33347, 42, 45, 48, 55, 34, 47, 47, 2, 51, 51, 107, 106}));
        String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{55472, 192, 209, 211, 219, 209, 215, 213, 254, 209, 221, 213}));
        if (TextUtils.isEmpty(packageName) || !isSingleFileName(packageName)) {
            reportError(actionCallback, callbackId, 10);
            return;
        }
        int state = DownloadManager2.getInstance().getStatusByUrl(packageName);
        if (!ApkPackageUtils.isCompleted(state)) {
            Object[] objArr = {state, packageName};
            SdkLogger.log(String.format(decrypt_string.decrypt(new int[]{11596, 37, 34, 63, 56, 45, 32, 32, 108, 47, 45, 32, 32, 108, 42, 45, 37, 32, 41, 40, 100, 105, 63, 96, 105, 63, 101}), objArr), new Object[0]);
            reportError(actionCallback, callbackId, 17);
            return;
        }
        // The APK file name is the package name followed by a fixed suffix. This is why
        // isSingleFileName was checked first.
        File apkFile = FileUtils2.getDownloadFile(packageName + decrypt_string.decrypt(new int[]{6764, 66, 13, 28, 7}));
        if (apkFile == null || !apkFile.exists()) {
            reportError(actionCallback, callbackId, 18);
            return;
        }
        // The stat is reported as a failure with a start time of 0. That gives report type 4 with
        // error code 1 and no elapsed time.
        reportDownloadStat(4001010, false, 0L, this.reportParams);
        ApkDownloadTask apkDownloadTask = new ApkDownloadTask(packageName, this.adData);
        if (!new DownloadListener2(context, apkDownloadTask).install(apkFile)) {
            reportError(actionCallback, callbackId, 19);
            return;
        }
        // The stat record is only updated after install() returned true, so a failed install
        // leaves the record as it was.
        ApkStatRecord record = ReportBase.getRecord(packageName);
        record.stage = 3;
        record.openMode = 2;
        record.installMode = 8;
        record.installResult = 1;
        ApkReporter.reportTask(1100905, apkDownloadTask);
        // The pending entry is stored before the listener is registered, so an update fired right
        // after registration already finds the callback id.
        updatePendingUrl(actionCallback, packageName, callbackId);
        registerListener(actionCallback);
        startApkDownload(packageName, false, this.extras.get(Integer.valueOf(2)));
    }

    /**
     * Registers the page for state updates without sending any immediate status. An empty package
     * name gets error 10.
     */
    public void listenDownload(ActionCallback actionCallback, JSONObject jsonObject, String callbackId) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{50033, 22, 21, 5, 46, 5, 16, 22, 46, 21, 30, 6, 31, 29, 30, 16, 21, 46, 16, 1, 26}), decrypt_string.decrypt(new int[]{7861, 199, 208, 210, 220, 198, 193, 208, 199, 249, 220, 198, 193, 208, 219, 208, 199, 157, 156}));
        String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{63566, 62, 47, 45, 37, 47, 41, 43, 0, 47, 35, 43}));
        if (TextUtils.isEmpty(packageName)) {
            reportError(actionCallback, callbackId, 10);
            return;
        }
        updatePendingUrl(actionCallback, packageName, callbackId);
        registerListener(actionCallback);
    }

    /**
     * Opens an app from a URL or a package name. It returns 0 on success, 11 when the URL uses
     * either of two rejected schemes, 12 when nothing resolves and 1000 when startActivity throws.
     * The value 65536 is PackageManager.MATCH_DEFAULT_ONLY and 268435456 is
     * Intent.FLAG_ACTIVITY_NEW_TASK.
     */
    public int openApp(Context context, JSONObject jsonObject) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{37576, 175, 172, 188, 151, 188, 169, 175, 151, 172, 167, 191, 166, 164, 167, 169, 172, 151, 169, 184, 163}), decrypt_string.decrypt(new int[]{12502, 185, 166, 179, 184, 151, 166, 166, 254, 255}));
        String url = jsonObject.optString(decrypt_string.decrypt(new int[]{33850, 79, 72, 86}));
        String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{1051, 107, 122, 120, 112, 122, 124, 126, 85, 122, 118, 126}));
        Intent intent = new Intent();
        boolean openedByUrl = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // The URL's scheme is compared case-insensitively with two fixed strings. A match with
            // either returns 11 before any intent is tried.
            if (!decrypt_string.decrypt(new int[]{43967, 215, 203, 203, 207}).equalsIgnoreCase(uri.getScheme())) {
                if (!decrypt_string.decrypt(new int[]{14043, 179, 175, 175, 171, 168}).equalsIgnoreCase(uri.getScheme())) {
                    intent.setData(uri);
                    intent.setAction(decrypt_string.decrypt(new int[]{49370, 187, 180, 190, 168, 181, 179, 190, 244, 179, 180, 174, 191, 180, 174, 244, 187, 185, 174, 179, 181, 180, 244, 140, 147, 159, 141}));
                    // When a package is given, the URL intent is limited to that app, so an
                    // activity of another app cannot handle it.
                    if (!TextUtils.isEmpty(packageName)) {
                        intent.setPackage(packageName);
                    }
                    // When no activity accepts the URL intent, the package launch intent replaces
                    // it. The replacement must also resolve, or 12 is returned.
                    if (context.getPackageManager().resolveActivity(intent, 65536) == null) {
                        intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent == null) {
                            return 12;
                        }
                        intent.addFlags(268435456);
                        if (context.getPackageManager().resolveActivity(intent, 65536) == null) {
                            return 12;
                        }
                    } else {
                        // openedByUrl is true only when the URL intent itself resolved.
                        // ApkInstaller.addFlagsIfAllowed receives it.
                        openedByUrl = true;
                    }
                } else {
                    return 11;
                }
            } else {
                return 11;
            }
        } else {
            // Without a URL, only the package launch intent is used, with the new-task flag added.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return 12;
            }
            intent.addFlags(268435456);
            if (context.getPackageManager().resolveActivity(intent, 65536) == null) {
                return 12;
            }
        }
        try {
            ApkInstaller.addFlagsIfAllowed(intent, packageName, url, openedByUrl);
            context.startActivity(intent);
            // The stat record and the success report are written only after startActivity
            // returned. A thrown exception reports the package state as failed instead.
            ApkStatRecord record = ReportBase.getRecord(packageName);
            record.stage = 3;
            record.launchSource = 1;
            ApkReporter.reportPackageState(packageName, this.reportParams, true);
            return 0;
        } catch (Exception e) {
            ApkReporter.reportPackageState(packageName, this.reportParams, false);
            SdkLogger.log(decrypt_string.decrypt(new int[]{31529, 70, 89, 76, 71, 9, 104, 89, 89, 9, 108, 81, 74, 76, 89, 93, 64, 70, 71, 8}));
            return 1000;
        }
    }

    /**
     * An empty package name returns 0 without asking the manager. That is the same code
     * toStatusCode gives an unknown state.
     */
    public int queryStatus(JSONObject jsonObject) {
        String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{30356, 228, 245, 247, 255, 245, 243, 241, 218, 245, 249, 241}));
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        return toStatusCode(DownloadManager2.getInstance().getStatusByUrl(packageName));
    }

    /**
     * Decides how installation is confirmed. When the ad has policy flag 8, a registered listener
     * exists and the context is an Activity, the external listener is asked with 258. When only
     * the flag is set, the handler's own dialog is shown in install mode. Without the flag
     * installApk runs at once. A cancel sends error 20.
     */
    public void confirmInstall(final Context context, final ActionCallback actionCallback, final JSONObject jsonObject, final String callbackId) {
        AdData2 adData2 = this.adData;
        // Without ad data the info URL is a fixed string and needConfirm is false, so the install
        // goes ahead without confirmation.
        final String infoUrl = adData2 != null ? adData2.getDownloadInfoUrl() : decrypt_string.decrypt(new int[]{61653});
        AdData2 adData22 = this.adData;
        final boolean needConfirm = adData22 != null && DownloadPolicy.hasFlag(adData22, 8);
        String appId = getAppId();
        final DownloadConfirmListener listener = DownloadConfirmRegistry.getInstance().getListener(appId);
        SdkLogger.log(decrypt_string.decrypt(new int[]{12061, 89, 114, 106, 115, 113, 114, 124, 121, 94, 114, 115, 123, 116, 111, 112, 61, 106, 120, 127, 61, 116, 115, 110, 105, 124, 113, 113, 61, 105, 111, 124, 126, 120, 84, 121, 39}) + appId + decrypt_string.decrypt(new int[]{27314, 146, 222, 219, 193, 198, 215, 220, 215, 192, 136}) + listener, new Object[0]);
        if (!needConfirm || listener == null || !(context instanceof Activity)) {
            if (needConfirm) {
                showDialog(context, new AdCallback() {
                    @Override
                    public void onShow(boolean shown) {
                    }

                    @Override
                    public void onCancel() {
                        DownloadActionHandler.this.reportError(actionCallback, callbackId, 20);
                    }

                    @Override
                    public boolean onConfirm() {
                        DownloadActionHandler.this.installApk(context, actionCallback, jsonObject, callbackId);
                        return true;
                    }

                    @Override
                    public void onDismiss(boolean confirmed) {
                        if (!confirmed) {
                            onCancel();
                        }
                    }
                }, infoUrl, true);
                return;
            }
            installApk(context, actionCallback, jsonObject, callbackId);
            return;
        }
        listener.onDownloadConfirm((Activity) context, 258, infoUrl, new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                DownloadActionHandler.this.installApk(context, actionCallback, jsonObject, callbackId);
            }

            @Override
            public void onCancel() {
                DownloadActionHandler.this.reportError(actionCallback, callbackId, 20);
            }
        });
    }

    /**
     * An empty package name sends error 10. When no task exists nothing is sent at all. A
     * successful pause reports event 4001075 but sends no message to the page, and only a failed
     * pause sends error 22.
     */
    public void pauseDownload(ActionCallback actionCallback, JSONObject jsonObject, String callbackId) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{12869, 34, 33, 49, 26, 49, 36, 34, 26, 33, 42, 50, 43, 41, 42, 36, 33, 26, 36, 53, 46}), decrypt_string.decrypt(new int[]{33963, 217, 206, 198, 196, 221, 206, 239, 196, 220, 197, 199, 196, 202, 207, 131, 130}));
        String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{63672, 200, 217, 219, 211, 217, 223, 221, 246, 217, 213, 221}));
        if (TextUtils.isEmpty(packageName)) {
            reportError(actionCallback, callbackId, 10);
            return;
        }
        ApkDownloadTask task = DownloadManager2.getInstance().getTaskByUrl(packageName);
        if (task != null) {
            ReportBase.getRecord(packageName).source = 4;
            ReportBase.reportTask(4001074, task, 1);
            if (DownloadManager2.getInstance().pauseTask(task)) {
                ReportBase.reportTask(4001075, task, 1);
            } else {
                reportError(actionCallback, callbackId, 22);
            }
        }
    }

    /**
     * Stores one extra for later reports and returns 21 only for a null object. A missing key
     * field reads as 0. A key stored again replaces the earlier value, and tasks built before the
     * change keep the old values.
     */
    public int addExtra(JSONObject jsonObject) {
        if (jsonObject == null) {
            return 21;
        }
        int key = jsonObject.optInt(decrypt_string.decrypt(new int[]{28360, 188, 177, 184, 173}));
        String value = jsonObject.optString(decrypt_string.decrypt(new int[]{20628, 230, 241, 228, 251, 230, 224, 193, 230, 248}));
        this.extras.put(key, value);
        return 0;
    }

    /**
     * A missing connection returns one fixed string. Otherwise the network type from the runtime
     * preferences picks one of four strings, and any other type falls to the default string.
     */
    public String getNetworkType() {
        if (!NetworkUtil.isConnected()) {
            return decrypt_string.decrypt(new int[]{5498, 20, 21, 20, 31});
        }
        switch (PluginRuntime.getInstance().getPrefs().getNetworkType()) {
            case NET_2G:
                return decrypt_string.decrypt(new int[]{34419, 71, 20});
            case NET_3G:
                return decrypt_string.decrypt(new int[]{6174, 45, 121});
            case NET_4G:
                return decrypt_string.decrypt(new int[]{41193, 219, 142});
            case WIFI:
                return decrypt_string.decrypt(new int[]{4071, 144, 142, 129, 142});
            default:
                return decrypt_string.decrypt(new int[]{29056, 245, 238, 235, 238, 239, 247, 238});
        }
    }

    /**
     * Starts an APK download for the page. It sends error 10 for a missing or path-like package
     * name and 16 for a missing URL. When a positive value is present for a fixed launch key, it
     * first tries launchIfInstalled. Otherwise it registers for updates and then starts the
     * download directly or after confirmation by the external listener or the handler's dialog.
     */
    public void startDownload(Context context, final ActionCallback actionCallback, JSONObject jsonObject, final String callbackId) {
        Object[] objArr = {jsonObject.toString()};
        SdkLogger.log(decrypt_string.decrypt(new int[]{32769, 102, 101, 117, 94, 117, 96, 102, 94, 101, 110, 118, 111, 109, 110, 96, 101, 94, 96, 113, 106}), decrypt_string.decrypt(new int[]{39080, 219, 220, 201, 218, 220, 236, 199, 223, 198, 196, 199, 201, 204, 128, 203, 199, 198, 220, 205, 208, 220, 132, 136, 221, 198, 226, 219, 234, 218, 193, 204, 207, 205, 132, 136, 199, 216, 220, 193, 199, 198, 149, 141, 219, 132, 136, 203, 201, 196, 196, 202, 201, 203, 195, 225, 204, 129}), objArr);
        final String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{5314, 178, 163, 161, 169, 163, 165, 167, 140, 163, 175, 167}));
        String downloadUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{34928, 5, 2, 28}));
        // Install-after-download defaults to true, because the optional field defaults to 1 and
        // only the value 1 counts as true.
        boolean autoInstall = jsonObject.optInt(decrypt_string.decrypt(new int[]{46172, 61, 41, 40, 51, 21, 50, 47, 40, 61, 48, 48}), 1) == 1;
        int errorCode;
        if (TextUtils.isEmpty(packageName) || !isSingleFileName(packageName)) {
            errorCode = 10;
        } else if (TextUtils.isEmpty(downloadUrl)) {
            errorCode = 16;
        } else {
            String traceId = jsonObject.optString(decrypt_string.decrypt(new int[]{52213, 153, 148, 128, 155, 150, 157, 160, 135, 153}));
            String appName = jsonObject.optString(decrypt_string.decrypt(new int[]{15836, 189, 172, 172, 146, 189, 177, 185}));
            String defaultValue = decrypt_string.decrypt(new int[]{23063, 98, 121, 124, 121, 120, 96, 121});
            String taskTag = jsonObject.optString(decrypt_string.decrypt(new int[]{63406, 207, 222, 222, 231, 205, 193, 192}), defaultValue);
            String extJson = jsonObject.optString(decrypt_string.decrypt(new int[]{782, 111, 106, 71, 96, 104, 97}));
            String taskSource = null;
            JSONObject extObject = null;
            if (!TextUtils.isEmpty(extJson)) {
                try {
                    extObject = new JSONObject(extJson);
                    // taskSource takes a default when the ext object lacks the field. If the ext
                    // string fails to parse, both extObject and taskSource stay null rather than
                    // taking the default.
                    taskSource = extObject.optString(decrypt_string.decrypt(new int[]{58858, 137, 134, 131, 137, 129, 163, 142}), defaultValue);
                } catch (JSONException e) {
                    SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{5028, 215, 208, 197, 214, 208, 224, 203, 211, 202, 200, 203, 197, 192, 132, 193, 214, 214, 203, 214}), e);
                }
            } else {
                taskSource = defaultValue;
            }
            String infoUrl;
            long launchFlags;
            boolean needConfirm;
            // Without ad data, the launch flags are 0 and confirmation is skipped.
            if (this.adData != null) {
                infoUrl = this.adData.getDownloadInfoUrl();
                launchFlags = this.adData.getLaunchFlags();
                // A trace id from the request takes priority over the ad's own.
                if (TextUtils.isEmpty(traceId)) {
                    traceId = this.adData.getTraceId();
                }
                int state = DownloadManager2.getInstance().getStatusByUrl(packageName);
                // Whether to confirm depends on both the ad and the package's current download
                // state.
                needConfirm = DownloadPolicy.needConfirm(this.adData, state);
            } else {
                infoUrl = decrypt_string.decrypt(new int[]{21146});
                launchFlags = 0L;
                needConfirm = false;
            }
            final ApkDownloadTask apkDownloadTask = new ApkDownloadTask(AdFieldMerger.mergeFields(this.adData, extObject), taskSource, taskTag, downloadUrl, appName, packageName, 0);
            // The extras are copied into the report at this point, so a later addExtra does not
            // change this task.
            apkDownloadTask.putReport(traceId, buildExtras(), autoInstall);
            // launchIfInstalled runs only when the request has a positive value for the fixed
            // launch key. If that launch fails it has already sent its failure result, and the
            // download continues below.
            if (jsonObject.optLong(decrypt_string.decrypt(new int[]{15659, 88, 94, 91, 91, 68, 89, 95, 102, 74, 89, 64, 78, 95})) > 0L && launchIfInstalled(context, actionCallback, callbackId, apkDownloadTask, launchFlags)) {
                return;
            }
            ApkStatRecord record = ReportBase.getRecord(packageName);
            record.source = 4;
            record.openMode = 2;
            record.stage = 3;
            // The page is registered for updates before any confirmation. After a cancel, the
            // package therefore stays pending alongside the error 20 message.
            updatePendingUrl(actionCallback, packageName, callbackId);
            registerListener(actionCallback);
            String appId = getAppId();
            DownloadConfirmListener listener = DownloadConfirmRegistry.getInstance().getListener(appId);
            // Scene 4001024 is reported on every path that gets this far, whether or not
            // confirmation follows.
            SdkLogger.log(decrypt_string.decrypt(new int[]{49141, 177, 154, 130, 155, 153, 154, 148, 145, 182, 154, 155, 147, 156, 135, 152, 213, 130, 144, 151, 213, 145, 154, 130, 155, 153, 154, 148, 145, 213, 129, 135, 148, 150, 144, 188, 145, 207}) + appId + decrypt_string.decrypt(new int[]{34649, 121, 53, 48, 42, 45, 60, 55, 60, 43, 99}) + listener, new Object[0]);
            ReportBase.reportScene(4001024, 4, this.reportParams);
            // The confirm mode recorded depends on the path: 5 for the external listener, 6 for
            // the handler's dialog and 1 for no confirmation. The listener is passed 2 here, while
            // confirmInstall passes 258.
            if (needConfirm && listener != null && context instanceof Activity) {
                record.confirmMode = 5;
                ReportBase.reportSceneDetail(4001025, 4, 104, this.reportParams);
                ApkReporter.reportByPackage(packageName, 1100910, this.reportParams);
                listener.onDownloadConfirm((Activity) context, 2, infoUrl, new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        // The download starts only from the confirm callback. A cancel sends error
                        // 20 and reports 4001027 and 1100912 instead.
                        DownloadManager2.getInstance().startDownload(apkDownloadTask);
                        ReportBase.reportSceneDetail(4001026, 4, 104, DownloadActionHandler.this.reportParams);
                        ApkReporter.reportByPackage(packageName, 1100911, DownloadActionHandler.this.reportParams);
                    }

                    @Override
                    public void onCancel() {
                        DownloadActionHandler.this.reportError(actionCallback, callbackId, 20);
                        ReportBase.reportSceneDetail(4001027, 4, 104, DownloadActionHandler.this.reportParams);
                        ApkReporter.reportByPackage(packageName, 1100912, DownloadActionHandler.this.reportParams);
                    }
                });
                return;
            }
            if (needConfirm) {
                record.confirmMode = 6;
                ReportBase.reportSceneDetail(4001025, 4, 104, this.reportParams);
                ApkReporter.reportByPackage(packageName, 1100910, this.reportParams);
                showDialog(context, new AdCallback() {
                    @Override
                    public void onShow(boolean shown) {
                    }

                    @Override
                    public void onCancel() {
                        DownloadActionHandler.this.reportError(actionCallback, callbackId, 20);
                        ReportBase.reportSceneDetail(4001027, 4, 104, DownloadActionHandler.this.reportParams);
                        ApkReporter.reportByPackage(packageName, 1100912, DownloadActionHandler.this.reportParams);
                    }

                    @Override
                    public void onDismiss(boolean confirmed) {
                        if (!confirmed) {
                            onCancel();
                            ApkReporter.reportByPackage(packageName, 1100922, DownloadActionHandler.this.reportParams);
                        }
                    }

                    @Override
                    public boolean onConfirm() {
                        DownloadManager2.getInstance().startDownload(apkDownloadTask);
                        ReportBase.reportSceneDetail(4001026, 4, 104, DownloadActionHandler.this.reportParams);
                        ApkReporter.reportByPackage(packageName, 1100911, DownloadActionHandler.this.reportParams);
                        return true;
                    }
                }, infoUrl, false);
                return;
            }
            // With no confirmation needed, the download starts immediately. The page hears
            // progress only through the state listener.
            record.confirmMode = 1;
            ApkReporter.reportByPackage(packageName, 1100911, this.reportParams);
            DownloadManager2.getInstance().startDownload(apkDownloadTask);
            return;
        }
        // This is reached only from the validation branches, with errorCode set to 10 or 16.
        reportError(actionCallback, callbackId, errorCode);
    }

    /**
     * An empty package name sends error 10. When a task exists, it is refreshed from the ad data
     * and event 4001005 is reported. Whether the page is registered for updates or sent error 15
     * depends only on the boolean that deleteTask returns.
     */
    public void resumeDownload(ActionCallback actionCallback, JSONObject jsonObject, String callbackId) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{50480, 87, 84, 68, 111, 68, 81, 87, 111, 84, 95, 71, 94, 92, 95, 81, 84, 111, 81, 64, 91}), decrypt_string.decrypt(new int[]{58682, 72, 95, 73, 79, 87, 95, 126, 85, 77, 84, 86, 85, 91, 94, 18, 19}));
        String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{14703, 31, 14, 12, 4, 14, 8, 10, 33, 14, 2, 10}));
        if (TextUtils.isEmpty(packageName)) {
            reportError(actionCallback, callbackId, 10);
            return;
        }
        ApkDownloadTask task = DownloadManager2.getInstance().getTaskByUrl(packageName);
        if (task != null) {
            task.updateFromAd(this.adData);
            ReportBase.getRecord(packageName).source = 4;
            ReportBase.reportTaskEvent(4001005, task, 1, 102);
        }
        if (DownloadManager2.getInstance().deleteTask(task)) {
            updatePendingUrl(actionCallback, packageName, callbackId);
            registerListener(actionCallback);
            return;
        }
        reportError(actionCallback, callbackId, 15);
    }

    /**
     * Completion callback for the follow-up task from startApkDownload. The values it keeps are
     * captured when startApkDownload runs.
     */
    private static class ApkDownloadCallback implements ApkTaskRunner.Callback {
        private final AdData2 adInfo;
        private final String downloadUrl;
        private final boolean needInstall;
        private final String pkgName;
        private final ReportParams reporter;
        /**
         * The start time is taken when the callback is built, so the reported elapsed time covers
         * the whole run of the follow-up task.
         */
        private final long startTime = System.currentTimeMillis();

        public ApkDownloadCallback(String pkgName, String downloadUrl, boolean needInstall, AdData2 adData2, ReportParams reportParams) {
            this.pkgName = pkgName;
            this.downloadUrl = downloadUrl;
            this.needInstall = needInstall;
            this.adInfo = adData2;
            this.reporter = reportParams;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public void onResult(int code, String message, boolean skipped) {
            if (code == 0 && !skipped) {
                // downloadUrl holds the track URL passed to startApkDownload, which may be null
                // when the task extras or extras key 2 had none.
                HttpRequestUtil.ping(this.downloadUrl);
                ApkStatRecord record = ReportBase.getRecord(this.pkgName);
                // sourceId starts as a fixed string and stays that way only without ad data. With
                // ad data it first holds the app label, which becomes the task's app name, and is
                // then replaced by the ad's trace id.
                String sourceId = decrypt_string.decrypt(new int[]{51706});
                ApkDownloadTask apkDownloadTask;
                if (this.adInfo != null) {
                    ReportInfo appInfo = this.adInfo.getAppInfo();
                    if (appInfo != null) {
                        sourceId = appInfo.getLabel();
                    }
                    String appName = sourceId;
                    sourceId = this.adInfo.getTraceId();
                    apkDownloadTask = new ApkDownloadTask(this.adInfo, null, null, null, appName, this.pkgName, 0);
                } else {
                    apkDownloadTask = new ApkDownloadTask(this.pkgName);
                }
                apkDownloadTask.putReport(sourceId, null, true);
                // needInstall is the launched flag from startApkDownload. It is true after
                // launchIfInstalled, which reports a success stat with install mode 9. It is false
                // after installApk, which reports event 4001011 as a failure.
                if (this.needInstall) {
                    record.installMode = 9;
                    ApkReporter.reportTask(1100905, apkDownloadTask);
                    DownloadActionHandler.reportDownloadStat(4001043, true, this.startTime, this.reporter);
                } else {
                    DownloadActionHandler.reportDownloadStat(4001011, false, this.startTime, this.reporter);
                }
                // Both branches record launch source 2 and hand the rebuilt task to
                // ApkInstaller.installTask.
                record.launchSource = 2;
                ApkInstaller.installTask(apkDownloadTask);
            }
        }
    }
}
