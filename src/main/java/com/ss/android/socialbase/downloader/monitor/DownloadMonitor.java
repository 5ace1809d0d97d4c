/*
 * Builds JSON monitoring reports about downloads and hands them to listeners taken from
 * DownloadServiceHub or from the task itself. monitorDownloadStatus handles status changes: it
 * filters the status, then calls the task's DownloadDepend, notifyMonitorDepend and
 * sendSdkMonitor, and the last two both use buildMonitorJson for the shared fields.
 * reportNetworkError, reportDownloadStats and reportDownloadFinish build request-level reports
 * instead. Each is gated by an integer setting of the download, which also picks the targets: 1
 * the queue listener, 2 the default download listener, 3 both. reportChunkBytes sends segment
 * progress to the default download listener. Failures inside the reporting try blocks are printed
 * or dropped rather than thrown to the caller.
 */
package com.ss.android.socialbase.downloader.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.ExtraMonitorStatusDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.MonitorConfig;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DetailedException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.JsonResponseCallback;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.network.BaseResponseCallback;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of static reporting helpers only; it declares no fields, so calls share no state apart
 * from what DownloadServiceHub and the settings return.
 */
public class DownloadMonitor {

    /**
     * Returns silently when the task or its DownloadInfo is null. A status is reported when
     * DownloadStatus.isMonitorStatus accepts it, or when it is listed in the info's extra monitor
     * statuses, or, if the task's monitor depend implements ExtraMonitorStatusDepend, in that
     * depend's array. The checks run in that order and stop at the first match. For example, a
     * status 7 that is not a monitor status but is listed by getExtraMonitorStatus is reported
     * without consulting the depend.
     */
    public static void monitorDownloadStatus(DownloadTask downloadTask, BaseException baseException, int status) {
        if (downloadTask == null) {
            return;
        }
        try {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo == null) {
                return;
            }
            DownloadMonitorDepend monitorDepend = downloadTask.getMonitorDepend();
            boolean isMonitorStatus = DownloadStatus.isMonitorStatus(status);
            if (!isMonitorStatus) {
                isMonitorStatus = containsStatus(downloadInfo.getExtraMonitorStatus(), status);
                if (!isMonitorStatus && monitorDepend != null && (monitorDepend instanceof ExtraMonitorStatusDepend)) {
                    isMonitorStatus = containsStatus(((ExtraMonitorStatusDepend) monitorDepend).getMonitorStatusArray(), status);
                }
            }
            if (isMonitorStatus) {
                // The DownloadDepend callback has its own try, so an exception thrown by it still
                // lets notifyMonitorDepend and sendSdkMonitor run afterwards.
                try {
                    DownloadDepend depend = downloadTask.getDepend();
                    if (depend != null) {
                        depend.onEvent(downloadInfo, baseException, status);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // Each of the two paths calls buildMonitorJson on its own and so gets its own
                // JSONObject; fields one path adds, such as the status description, do not appear
                // in the other's report.
                notifyMonitorDepend(monitorDepend, downloadInfo, baseException, status);
                sendSdkMonitor(DownloadServiceHub.getDownloadQueueListener(), downloadInfo, baseException, status);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Linear scan that stops at the first match; a null or empty array gives false, and repeated
     * entries make no difference.
     */
    private static boolean containsStatus(int[] statuses, int status) {
        if (statuses != null && statuses.length > 0) {
            for (int i = 0; i < statuses.length; i++) {
                if (status == statuses[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the shared report to a task-level DownloadMonitorDepend, using the depend's scene
     * name, or a fixed fallback scene when that name is null or empty. A null result from
     * buildMonitorJson is swapped for an empty object before reportJson is called. Any Throwable,
     * including one thrown by reportJson, is dropped without being printed.
     */
    public static void notifyMonitorDepend(DownloadMonitorDepend monitorDepend, DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (monitorDepend != null) {
            try {
                String sceneName = monitorDepend.getSceneName();
                if (TextUtils.isEmpty(sceneName)) {
                    sceneName = decrypt_string.decrypt(new int[]{13887, 91, 90, 89, 94, 74, 83, 75});
                }
                JSONObject monitorJson = buildMonitorJson(sceneName, downloadInfo, baseException, status);
                if (monitorJson == null) {
                    monitorJson = new JSONObject();
                }
                monitorDepend.reportJson(monitorJson);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Sends the shared report to the SDK-level MonitorListener. It does so only when the listener
     * is non-null, the info asks for SDK monitoring and its monitor scene is non-empty; that scene
     * is also written as the report's scene. Status -1 is handled apart from every other status:
     * it adds the exception's error code and goes out under a second event name. All other
     * statuses get a description from putStatusDesc and use the first event name.
     */
    public static void sendSdkMonitor(MonitorListener monitorListener, DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (monitorListener != null && downloadInfo.isNeedSDKMonitor() && !TextUtils.isEmpty(downloadInfo.getMonitorScene())) {
            try {
                JSONObject monitorJson = buildMonitorJson(downloadInfo.getMonitorScene(), downloadInfo, baseException, status);
                if (monitorJson == null) {
                    monitorJson = new JSONObject();
                }
                // Every status other than -1 returns right after sending, so the error-code lines
                // below run for -1 only.
                if (status != -1) {
                    putStatusDesc(status, monitorJson, downloadInfo);
                    monitorListener.onMonitorEvent(decrypt_string.decrypt(new int[]{49048, 252, 247, 239, 246, 244, 247, 249, 252, 199, 251, 247, 245, 245, 247, 246}), monitorJson, null, null);
                    return;
                }
                // A -1 status is expected to arrive with a non-null exception; without one this
                // line throws, and the catch below prints the stack trace, so nothing is sent.
                monitorJson.put(decrypt_string.decrypt(new int[]{38166, 101, 98, 119, 98, 99, 101}), baseException.getErrorCode());
                monitorListener.onMonitorEvent(decrypt_string.decrypt(new int[]{53335, 51, 56, 32, 57, 59, 56, 54, 51, 8, 49, 54, 62, 59, 50, 51}), monitorJson, null, null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Maps the status to a fixed description string stored under one key. The handled codes are
     * -5, -4, -3, -2, 0, 2 and 6; any other value gets a one-element fallback string. Only -3
     * writes an extra field: the download speed, added only when it is zero or more, so a negative
     * speed is left out.
     */
    private static void putStatusDesc(int status, JSONObject json, DownloadInfo downloadInfo) throws JSONException {
        String statusName;
        if (status == -5) {
            statusName = decrypt_string.decrypt(new int[]{45311, 155, 144, 136, 145, 147, 144, 158, 155, 160, 138, 145, 156, 144, 146, 143, 147, 154, 139, 154});
        } else if (status == -4) {
            statusName = decrypt_string.decrypt(new int[]{54700, 200, 195, 219, 194, 192, 195, 205, 200, 243, 207, 205, 194, 207, 201, 192});
        } else if (status == -3) {
            double downloadSpeed = downloadInfo.getDownloadSpeed();
            if (downloadSpeed >= 0.0d) {
                json.put(decrypt_string.decrypt(new int[]{34224, 212, 223, 199, 222, 220, 223, 209, 212, 239, 195, 192, 213, 213, 212}), downloadSpeed);
            }
            statusName = decrypt_string.decrypt(new int[]{51541, 49, 58, 34, 59, 57, 58, 52, 49, 10, 38, 32, 54, 54, 48, 38, 38});
        } else if (status == -2) {
            statusName = decrypt_string.decrypt(new int[]{49501, 57, 50, 42, 51, 49, 50, 60, 57, 2, 45, 60, 40, 46, 56});
        } else if (status == 0) {
            statusName = decrypt_string.decrypt(new int[]{24447, 27, 16, 8, 17, 19, 16, 30, 27, 32, 28, 13, 26, 30, 11, 26});
        } else if (status != 2) {
            statusName = status != 6 ? decrypt_string.decrypt(new int[]{65007}) : decrypt_string.decrypt(new int[]{5934, 74, 65, 89, 64, 66, 65, 79, 74, 113, 72, 71, 92, 93, 90, 113, 93, 90, 79, 92, 90});
        } else {
            statusName = decrypt_string.decrypt(new int[]{29653, 177, 186, 162, 187, 185, 186, 180, 177, 138, 166, 161, 180, 167, 161});
        }
        json.put(decrypt_string.decrypt(new int[]{16398, 125, 122, 111, 122, 123, 125}), statusName);
    }

    /**
     * Returns the last two decimal digits of a numeric key as a string, without a leading zero.
     * For example, "12345" gives 12345 % 100 = 45, and "1203" gives "3". A value with any
     * non-digit gets a fixed fallback string. So does an empty string, which passes the digit
     * check but makes Long.valueOf throw, and a number too long for a long.
     */
    public static String getMonitorSuffix(String value) {
        try {
            if (TextUtils.isDigitsOnly(value)) {
                return String.valueOf(Long.valueOf(value).longValue() % 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{41008});
    }

    /**
     * Builds the shared report: the scene, values from the global MonitorConfig, the status, a
     * per-download setting, many DownloadInfo fields, the URL split into parts, and the
     * exception's code, message and detail. Without a MonitorConfig, the key, suffix and version
     * take a fixed default and the type is 0. DownloadInfo fields and URL parts are written only
     * for a non-null info, so the other fields still appear when info is null.
     */
    private static JSONObject buildMonitorJson(String scene, DownloadInfo downloadInfo, BaseException baseException, int status) {
        JSONObject json = null;
        // The same fixed string is used both as the name of the setting to read and as the JSON
        // key it is written under.
        String settingsKey = decrypt_string.decrypt(new int[]{2562, 113, 103, 118, 118, 107, 108, 101, 93, 118, 99, 101});
        MonitorConfig monitorConfig = null;
        try {
            json = new JSONObject();
            monitorConfig = DownloadServiceHub.getMonitorConfig();
            String defaultValue = decrypt_string.decrypt(new int[]{5761});
            String monitorKey = monitorConfig != null ? monitorConfig.getMonitorKey() : defaultValue;
            // The suffix is derived from the config's key through getMonitorSuffix, e.g. a key
            // "1203" becomes "3"; without a config the suffix is the default string and no parsing
            // is done.
            String monitorSuffix = monitorConfig != null ? getMonitorSuffix(monitorKey) : defaultValue;
            String monitorVersion = monitorConfig != null ? monitorConfig.getMonitorVersion() : defaultValue;
            int monitorType = monitorConfig != null ? monitorConfig.getMonitorType() : 0;
            String errorDetail;
            // Only a DetailedException carries a detail string; any other exception, or none,
            // records the default value instead.
            if (baseException == null || !(baseException instanceof DetailedException)) {
                errorDetail = defaultValue;
            } else {
                errorDetail = ((DetailedException) baseException).getErrorDetail();
            }
            json.put(decrypt_string.decrypt(new int[]{41694, 187, 168, 187, 176, 170, 129, 174, 191, 185, 187}), scene);
            json.put(decrypt_string.decrypt(new int[]{59183, 78, 95, 95, 112, 70, 75}), monitorVersion);
            json.put(decrypt_string.decrypt(new int[]{38979, 39, 38, 53, 42, 32, 38, 28, 42, 39}), monitorKey);
            json.put(decrypt_string.decrypt(new int[]{31147, 207, 206, 221, 194, 200, 206, 244, 194, 207, 244, 219, 196, 216, 223, 205, 194, 211}), monitorSuffix);
            json.put(decrypt_string.decrypt(new int[]{20975, 154, 159, 139, 142, 155, 138, 176, 153, 138, 157, 156, 134, 128, 129}), monitorType);
            json.put(decrypt_string.decrypt(new int[]{53130, 238, 229, 253, 228, 230, 229, 235, 238, 213, 249, 254, 235, 254, 255, 249}), status);
            if (downloadInfo != null) {
                json.put(settingsKey, DownloadSettings.forDownloadId(downloadInfo.getId()).getString(settingsKey));
                json.put(decrypt_string.decrypt(new int[]{23701, 241, 250, 226, 251, 249, 250, 244, 241, 202, 252, 241}), downloadInfo.getId());
                json.put(decrypt_string.decrypt(new int[]{16973, 35, 44, 32, 40}), downloadInfo.getName());
                json.put(decrypt_string.decrypt(new int[]{38879, 170, 173, 179}), downloadInfo.getUrl());
                json.put(decrypt_string.decrypt(new int[]{44603, 72, 90, 77, 94, 100, 75, 90, 79, 83}), downloadInfo.getSavePath());
                json.put(decrypt_string.decrypt(new int[]{19719, 99, 104, 112, 105, 107, 104, 102, 99, 88, 115, 110, 106, 98}), downloadInfo.getDownloadTime());
                json.put(decrypt_string.decrypt(new int[]{4837, 134, 144, 151, 186, 135, 156, 145, 128, 150}), downloadInfo.getCurBytes());
                json.put(decrypt_string.decrypt(new int[]{55448, 236, 247, 236, 249, 244, 199, 250, 225, 236, 253, 235}), downloadInfo.getTotalBytes());
                json.put(decrypt_string.decrypt(new int[]{5129, 103, 108, 125, 126, 102, 123, 98, 86, 120, 124, 104, 101, 96, 125, 112}), downloadInfo.getNetworkQuality());
                // Boolean flags are written as 1 or 0 rather than as JSON booleans, and the same
                // holds for all the flags below.
                json.put(decrypt_string.decrypt(new int[]{4613, 106, 107, 105, 124, 90, 114, 108, 99, 108}), downloadInfo.isOnlyWifi() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{49346, 172, 167, 167, 166, 157, 170, 182, 182, 178, 177, 157, 166, 167, 165, 176, 163, 166, 167}), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{16602, 178, 174, 174, 170, 169, 133, 190, 191, 189, 168, 187, 190, 191, 133, 168, 191, 174, 168, 163, 133, 175, 169, 191, 190}), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                // Nullable values such as the MD5 are replaced by the default value because
                // JSONObject.put with a null value removes the key instead of storing anything.
                json.put(decrypt_string.decrypt(new int[]{55597, 64, 73, 24}), downloadInfo.getMd5() == null ? defaultValue : downloadInfo.getMd5());
                json.put(decrypt_string.decrypt(new int[]{13461, 246, 253, 224, 251, 254, 202, 246, 250, 224, 251, 225}), downloadInfo.getChunkCount());
                json.put(decrypt_string.decrypt(new int[]{33182, 247, 237, 193, 248, 241, 236, 253, 251}), downloadInfo.isForce() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{42728, 154, 141, 156, 154, 145, 183, 139, 135, 157, 134, 156}), downloadInfo.getRetryCount());
                json.put(decrypt_string.decrypt(new int[]{50944, 99, 117, 114, 95, 114, 101, 116, 114, 121, 95, 116, 105, 109, 101}), downloadInfo.getCurRetryTime());
                json.put(decrypt_string.decrypt(new int[]{45864, 70, 77, 77, 76, 119, 90, 77, 92, 90, 81, 119, 76, 77, 68, 73, 81}), downloadInfo.isNeedRetryDelay() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{4909, 67, 72, 72, 73, 114, 95, 72, 88, 94, 72, 114, 75, 68, 95, 94, 89, 114, 78, 66, 67, 67, 72, 78, 89, 68, 66, 67}), downloadInfo.isNeedReuseFirstConnection() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{40289, 5, 4, 7, 0, 20, 13, 21, 62, 9, 21, 21, 17, 62, 18, 4, 19, 23, 8, 2, 4, 62, 3, 0, 2, 10, 20, 17}), downloadInfo.isNeedDefaultHttpServiceBackUp() ? 1 : 0);
                // Enum states are written as their ordinal, so reordering the constants of those
                // enums changes the numbers that reports carry.
                json.put(decrypt_string.decrypt(new int[]{228, 150, 129, 144, 150, 157, 187, 128, 129, 136, 133, 157, 187, 151, 144, 133, 144, 145, 151}), downloadInfo.getRetryDelayStatus().ordinal());
                json.put(decrypt_string.decrypt(new int[]{58419, 81, 82, 80, 88, 70, 67, 108, 70, 65, 95, 108, 70, 64, 86, 87}), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{3488, 196, 207, 215, 206, 204, 207, 193, 196, 255, 194, 217, 212, 197, 255, 197, 210, 210, 207, 210, 255, 210, 197, 212, 210, 217, 255, 211, 212, 193, 212, 213, 211}), downloadInfo.getByteInvalidRetryStatus().ordinal());
                json.put(decrypt_string.decrypt(new int[]{7427, 101, 108, 113, 97, 106, 103, 103, 102, 109, 92, 107, 98, 109, 103, 111, 102, 113, 92, 112, 119, 98, 119, 118, 112}), downloadInfo.getAsyncHandleStatus().ordinal());
                json.put(decrypt_string.decrypt(new int[]{572, 82, 89, 89, 88, 99, 85, 82, 88, 89, 76, 89, 82, 88, 89, 82, 72, 99, 76, 78, 83, 95, 89, 79, 79}), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{30158, 166, 171, 175, 170, 145, 173, 161, 160, 160, 171, 173, 186, 167, 161, 160, 145, 171, 188, 188, 161, 188, 145, 163, 189, 169}), downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : defaultValue);
                json.put(decrypt_string.decrypt(new int[]{24538, 191, 162, 174, 168, 187}), downloadInfo.getExtra() != null ? downloadInfo.getExtra() : defaultValue);
                json.put(decrypt_string.decrypt(new int[]{416, 193, 196, 196, 255, 204, 201, 211, 212, 197, 206, 197, 210, 255, 212, 207, 255, 211, 193, 205, 197, 255, 212, 193, 211, 203}), downloadInfo.isAddListenerToSameTask() ? 1 : 0);
                // With no backup URL list, the count is 0 and the current index is written as -1
                // instead of the info's stored index.
                json.put(decrypt_string.decrypt(new int[]{56211, 241, 242, 240, 248, 230, 227, 204, 230, 225, 255, 204, 240, 252, 230, 253, 231}), downloadInfo.getBackUpUrls() != null ? downloadInfo.getBackUpUrls().size() : 0);
                json.put(decrypt_string.decrypt(new int[]{41967, 140, 154, 157, 176, 141, 142, 140, 132, 154, 159, 176, 154, 157, 131, 176, 134, 129, 139, 138, 151}), downloadInfo.getBackUpUrls() != null ? downloadInfo.getCurBackUpUrlIndex() : -1);
                json.put(decrypt_string.decrypt(new int[]{13326, 104, 97, 124, 108, 103, 106, 106, 107, 96, 81, 123, 124, 98, 125}), downloadInfo.getForbiddenBackupUrls() != null ? downloadInfo.getForbiddenBackupUrls().toString() : defaultValue);
                String taskIdKey = decrypt_string.decrypt(new int[]{39868, 200, 221, 207, 215, 227, 213, 216});
                // An empty or null task id is written as the default value, so the key is always
                // present.
                json.put(taskIdKey, TextUtils.isEmpty(downloadInfo.getTaskId()) ? defaultValue : downloadInfo.getTaskId());
                // URL parsing has its own try, so a failure here keeps the fields already written
                // and still lets the error fields below be added.
                try {
                    String url = downloadInfo.getUrl();
                    String host;
                    String path;
                    String lastPathSegment;
                    if (TextUtils.isEmpty(url)) {
                        host = defaultValue;
                        path = defaultValue;
                        lastPathSegment = defaultValue;
                    } else {
                        Uri parse = Uri.parse(url);
                        host = parse.getHost();
                        path = parse.getPath();
                        lastPathSegment = parse.getLastPathSegment();
                        // Strips the last segment from the path. For a URL path "/a/b/file.apk",
                        // the segment "file.apk" has 8 characters, so substring(0, 13 - 8) keeps
                        // "/a/b/", and the segment is stored under its own key.
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                            try {
                                path = path.substring(0, path.length() - lastPathSegment.length());
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                    json.put(decrypt_string.decrypt(new int[]{43148, 249, 254, 224, 211, 228, 227, 255, 248}), host);
                    json.put(decrypt_string.decrypt(new int[]{33533, 136, 143, 145, 162, 141, 156, 137, 149}), path);
                    json.put(decrypt_string.decrypt(new int[]{15342, 155, 156, 130, 177, 130, 143, 157, 154, 177, 158, 143, 154, 134, 177, 157, 139, 137, 131, 139, 128, 154}), lastPathSegment);
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            // Error fields are written even when there is no exception, with code 0 and the
            // default message, so the keys appear in every report that gets this far.
            json.put(decrypt_string.decrypt(new int[]{12914, 23, 0, 0, 29, 0, 45, 17, 29, 22, 23}), baseException != null ? baseException.getErrorCode() : 0);
            json.put(decrypt_string.decrypt(new int[]{47986, 23, 0, 0, 29, 0, 45, 31, 1, 21}), baseException != null ? baseException.getErrorMessage() : defaultValue);
            json.put(decrypt_string.decrypt(new int[]{49821, 239, 248, 236, 232, 248, 238, 233, 194, 241, 242, 250}), errorDetail);
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
        return json;
    }

    /**
     * Reports one network request made for a download. Nothing is built unless the info is
     * non-null, a per-download integer setting (default 0) is above zero and the URL is non-empty.
     * That setting also picks the targets. A positive value other than 1, 2 or 3 builds the JSON
     * but sends it to no one.
     */
    public static void reportNetworkError(HttpConnection httpConnection, String url, String optionalValue, long longValue, String stringValue, int intValue, IOException exception, DownloadInfo downloadInfo) {
        String settingsKey = decrypt_string.decrypt(new int[]{2650, 41, 63, 46, 46, 51, 52, 61, 5, 46, 59, 61});
        if (downloadInfo != null) {
            DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
            int reportRetryMonitor = downloadSettings.getInt(decrypt_string.decrypt(new int[]{3283, 190, 188, 189, 186, 167, 188, 161, 140, 183, 188, 164, 189, 191, 188, 178, 183, 140, 176, 188, 189, 189, 182, 176, 167}), 0);
            if (reportRetryMonitor > 0) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        String errorMessage = null;
                        // -1 marks that no status code was read; it stays -1 with no connection or
                        // when getStatusCode throws, and -1 takes the error branch below.
                        int statusCode = -1;
                        String connectionName = null;
                        if (httpConnection != null) {
                            try {
                                statusCode = httpConnection.getStatusCode();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            // A name is only available for BaseResponseCallback connections;
                            // otherwise it stays null, and putOpt below leaves its key out.
                            connectionName = httpConnection instanceof BaseResponseCallback ? ((BaseResponseCallback) httpConnection).getName() : null;
                        }
                        // Starting detail value, replaced only when reportThrowable throws a
                        // DetailedException.
                        String errorDetail = decrypt_string.decrypt(new int[]{2039});
                        // A code from 200 up to 399 counts as success; error handling is skipped,
                        // the connection's code is kept and no message is written.
                        if (statusCode < 200 || statusCode >= 400) {
                            // A non-zero retry time marks a retry, and only retries go through the
                            // check below; a first attempt with an error code always continues.
                            if (downloadInfo.getCurRetryTime() != 0) {
                                int httpStatusCode = downloadInfo.getHttpStatusCode();
                                // a retry is only reported when the previous response was successful
                                if (httpStatusCode < 200 || httpStatusCode >= 400) {
                                    return;
                                }
                            }
                            // Without network, the code becomes the fixed value 1049. Otherwise
                            // reportThrowable is expected to turn the IOException into a
                            // BaseException, whose code, message and detail replace the current
                            // values. If it returns normally, the values read so far stay.
                            if (exception != null) {
                                if (!IoUtils.isNetworkAvailable(DownloadServiceHub.getContext())) {
                                    statusCode = 1049;
                                } else {
                                    try {
                                        IoUtils.reportThrowable((Throwable) exception, errorDetail);
                                    } catch (BaseException e) {
                                        statusCode = e.getErrorCode();
                                        errorMessage = e.getErrorMessage();
                                        if (e instanceof DetailedException) {
                                            errorDetail = ((DetailedException) e).getErrorDetail();
                                        }
                                    }
                                }
                            }
                        }
                        // Splits the URL the same way buildMonitorJson does: host, path without
                        // its last segment, and the segment itself.
                        Uri parse = Uri.parse(url);
                        String host = parse.getHost();
                        String path = parse.getPath();
                        String lastPathSegment = parse.getLastPathSegment();
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                            try {
                                path = path.substring(0, path.length() - lastPathSegment.length());
                            } catch (Throwable ignored) {
                            }
                        }
                        JSONObject json = new JSONObject();
                        try {
                            json.put(settingsKey, downloadSettings.getString(settingsKey));
                            json.put(decrypt_string.decrypt(new int[]{13749, 192, 199, 217, 234, 221, 218, 198, 193}), host);
                            // putOpt skips null values, so the optional value and the connection
                            // name are simply absent from the report when null.
                            json.putOpt(decrypt_string.decrypt(new int[]{57308, 180, 179, 175, 168, 131, 181, 172}), optionalValue);
                            json.putOpt(decrypt_string.decrypt(new int[]{36724, 28, 27, 7, 0, 43, 6, 17, 21, 24, 43, 29, 4}), connectionName);
                            json.put(decrypt_string.decrypt(new int[]{48429, 88, 95, 65, 114, 93, 76, 89, 69}), path);
                            json.put(decrypt_string.decrypt(new int[]{23165, 8, 15, 17, 34, 17, 28, 14, 9, 34, 13, 28, 9, 21, 34, 14, 24, 26, 16, 24, 19, 9}), lastPathSegment);
                            json.put(decrypt_string.decrypt(new int[]{43003, 149, 158, 143, 164, 151, 146, 153}), intValue);
                            json.put(decrypt_string.decrypt(new int[]{51128, 219, 215, 214, 214, 221, 219, 204, 231, 204, 193, 200, 221}), stringValue);
                            json.put(decrypt_string.decrypt(new int[]{16407, 100, 99, 118, 99, 98, 100, 72, 116, 120, 115, 114}), statusCode);
                            json.put(decrypt_string.decrypt(new int[]{43887, 29, 10, 30, 26, 10, 28, 27, 48, 3, 0, 8}), errorDetail);
                            if (errorMessage != null) {
                                // The message exists only after a BaseException was caught above;
                                // it is cut to a length from settings, 500 when the setting is
                                // unset.
                                json.put(decrypt_string.decrypt(new int[]{48112, 149, 130, 130, 159, 130, 175, 157, 131, 151}), IoUtils.truncate(errorMessage, downloadSettings.getInt(decrypt_string.decrypt(new int[]{23946, 239, 242, 233, 239, 250, 254, 227, 229, 228, 213, 231, 249, 237, 213, 230, 239, 228, 237, 254, 226}), 500)));
                            }
                            json.put(decrypt_string.decrypt(new int[]{48855, 180, 184, 185, 185, 178, 180, 163, 136, 163, 190, 186, 178}), longValue);
                            json.put(decrypt_string.decrypt(new int[]{8072, 248, 227, 239, 215, 230, 233, 229, 237}), downloadInfo.getPackageName());
                            json.put(decrypt_string.decrypt(new int[]{64524, 98, 109, 97, 105}), downloadInfo.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String event = decrypt_string.decrypt(new int[]{57171, 55, 60, 36, 61, 63, 60, 50, 55, 12, 48, 60, 61, 61, 54, 48, 39});
                        // Value 3 matches both this block and the next, so both listeners receive
                        // the same JSONObject instance.
                        if (reportRetryMonitor == 1 || reportRetryMonitor == 3) {
                            MonitorListener downloadQueueListener = DownloadServiceHub.getDownloadQueueListener();
                            if (downloadQueueListener != null) {
                                downloadQueueListener.onMonitorEvent(event, json, null, null);
                            }
                        }
                        if (reportRetryMonitor == 2 || reportRetryMonitor == 3) {
                            DownloadServiceHub.getDefaultDownloadListener().onMonitorEvent(downloadInfo.getId(), event, json);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads this report's type from its own per-download setting and passes everything to
     * reportMonitorEvent under a fixed event name. Both optional values are passed as null, so
     * their keys are left out of the report.
     */
    public static void reportDownloadStats(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, ResponseListener responseListener, boolean firstCase, boolean secondCase, BaseException baseException, long bytes, long durationNanos, boolean withTimings, long firstTime, long secondTime, long thirdTime, JSONObject extraJson) {
        int reportType = downloadSettings.getInt(decrypt_string.decrypt(new int[]{52379, 246, 244, 245, 242, 239, 244, 233, 196, 255, 244, 236, 245, 247, 244, 250, 255, 196, 242, 244}));
        reportMonitorEvent(decrypt_string.decrypt(new int[]{43827, 87, 92, 68, 93, 95, 92, 82, 87, 108, 90, 92}), reportType, downloadSettings, downloadInfo, url, null, null, responseListener, firstCase, secondCase, baseException, bytes, durationNanos, withTimings, firstTime, secondTime, thirdTime, null);
    }

    /**
     * Works like reportDownloadStats but with its own setting and event name. It passes the two
     * optional values, sets secondCase to false, and turns timings off with -1 values, so timing
     * shares are never written for this report.
     */
    public static void reportDownloadFinish(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, String optionalValue, String secondOptionalValue, boolean firstCase, ResponseListener responseListener, BaseException baseException, long bytes, long durationNanos) {
        int reportType = downloadSettings.getInt(decrypt_string.decrypt(new int[]{12406, 27, 25, 24, 31, 2, 25, 4, 41, 5, 19, 17, 27, 19, 24, 2, 41, 31, 25}));
        reportMonitorEvent(decrypt_string.decrypt(new int[]{7262, 45, 59, 57, 51, 59, 48, 42, 1, 55, 49}), reportType, downloadSettings, downloadInfo, url, optionalValue, secondOptionalValue, responseListener, firstCase, false, baseException, bytes, durationNanos, false, -1, -1, -1, null);
    }

    /**
     * Builds and sends one request report. It runs only for a positive reportType and a positive
     * duration, so a zero or negative duration is never used as a divisor below. reportType picks
     * the targets as in reportNetworkError: 1 the queue listener, 2 the default download listener,
     * 3 both.
     */
    private static void reportMonitorEvent(String event, int reportType, DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, String optionalValue, String secondOptionalValue, ResponseListener responseListener, boolean firstCase, boolean secondCase, BaseException baseException, long bytes, long durationNanos, boolean withTimings, long firstTime, long secondTime, long thirdTime, JSONObject extraJson) {
        String settingsKey = decrypt_string.decrypt(new int[]{28073, 218, 204, 221, 221, 192, 199, 206, 246, 221, 200, 206});
        if (reportType > 0 && durationNanos > 0) {
            try {
                Uri parse = Uri.parse(url);
                String host = parse.getHost();
                String path = parse.getPath();
                String lastPathSegment = parse.getLastPathSegment();
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                    try {
                        path = path.substring(0, path.length() - lastPathSegment.length());
                    } catch (Throwable ignored) {
                    }
                }
                int errorCode;
                String errorMessage;
                // Error code precedence: firstCase gives 1, then secondCase gives 2, then an
                // exception gives its own code, or 1049 when offline; otherwise the code is 0.
                // Only the exception case has a message, so firstCase together with an exception
                // reports 1 and no message.
                if (firstCase) {
                    errorCode = 1;
                    errorMessage = null;
                } else if (secondCase) {
                    errorCode = 2;
                    errorMessage = null;
                } else if (baseException != null) {
                    // Network availability is checked when the report is built, not when the error
                    // happened.
                    errorCode = !IoUtils.isNetworkAvailable(DownloadServiceHub.getContext()) ? 1049 : baseException.getErrorCode();
                    errorMessage = baseException.getErrorMessage();
                } else {
                    errorCode = 0;
                    errorMessage = null;
                }
                JSONObject json = new JSONObject();
                String description = "";
                int responseType = -1;
                int headerMatch = -1;
                if (responseListener != null) {
                    // responseType is 0 for a JsonResponseCallback and 1 for any other listener;
                    // it and headerMatch both stay -1 when there is no listener.
                    responseType = !(responseListener instanceof JsonResponseCallback) ? 1 : 0;
                    String header = responseListener.getHeader(decrypt_string.decrypt(new int[]{582, 30, 107, 5, 39, 37, 46, 35}));
                    if (!TextUtils.isEmpty(header)) {
                        // headerMatch is 1 when the lowercased header contains a fixed substring
                        // and 0 when it does not; it stays -1 when the header is missing or empty.
                        headerMatch = header.toLowerCase().contains(decrypt_string.decrypt(new int[]{611, 11, 10, 23})) ? 1 : 0;
                    }
                    // When a setting (1 by default) equals 1 and neither case flag is set, a
                    // BaseResponseCallback can write its own fields into the JSON first; the
                    // common puts below overwrite any key it also used.
                    if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{43396, 233, 235, 234, 237, 240, 235, 246, 219, 247, 232, 229}), 1) == 1 && !firstCase && !secondCase && (responseListener instanceof BaseResponseCallback)) {
                        ((BaseResponseCallback) responseListener).onJsonResult(json, true);
                    }
                    description = responseListener instanceof BaseResponseCallback ? ((BaseResponseCallback) responseListener).getDescription() : description;
                }
                // size in MiB and duration in seconds
                double sizeMb = ((double) bytes) / 1048576.0d;
                // Example: 5,242,880 bytes over 2,000,000,000 ns gives 5.0 MiB and 2.0 seconds.
                double durationSeconds = ((double) durationNanos) / ((double) TimeUnit.SECONDS.toNanos(1));
                json.put(settingsKey, downloadSettings.getString(settingsKey));
                json.put(decrypt_string.decrypt(new int[]{22574, 91, 92, 66, 113, 70, 65, 93, 90}), host);
                json.putOpt(decrypt_string.decrypt(new int[]{56863, 119, 112, 108, 107, 64, 118, 111}), optionalValue);
                json.putOpt(decrypt_string.decrypt(new int[]{41021, 85, 82, 78, 73, 98, 79, 88, 92, 81, 98, 84, 77}), secondOptionalValue);
                json.put(decrypt_string.decrypt(new int[]{56020, 161, 166, 184, 139, 164, 181, 160, 188}), path);
                json.put(decrypt_string.decrypt(new int[]{2618, 79, 72, 86, 101, 86, 91, 73, 78, 101, 74, 91, 78, 82, 101, 73, 95, 93, 87, 95, 84, 78}), lastPathSegment);
                json.put(decrypt_string.decrypt(new int[]{40691, 157, 150, 135, 172, 159, 154, 145}), responseType);
                json.put(decrypt_string.decrypt(new int[]{14147, 43, 42, 55, 28, 32, 39, 45, 28, 32, 34, 32, 43, 38}), headerMatch);
                json.put(decrypt_string.decrypt(new int[]{22459, 200, 207, 218, 207, 206, 200, 228, 216, 212, 223, 222}), errorCode);
                json.put(decrypt_string.decrypt(new int[]{36406, 68, 83, 71, 67, 83, 69, 66, 105, 90, 89, 81}), description);
                if (errorMessage != null) {
                    json.put(decrypt_string.decrypt(new int[]{19835, 30, 9, 9, 20, 9, 36, 22, 8, 28}), IoUtils.truncate(errorMessage, downloadSettings.getInt(decrypt_string.decrypt(new int[]{33000, 141, 144, 139, 141, 152, 156, 129, 135, 134, 183, 133, 155, 143, 183, 132, 141, 134, 143, 156, 128}), 500)));
                }
                json.put(decrypt_string.decrypt(new int[]{17630, 186, 177, 169, 176, 178, 177, 191, 186, 129, 173, 187, 189}), durationSeconds);
                json.put(decrypt_string.decrypt(new int[]{8099, 199, 204, 212, 205, 207, 204, 194, 199, 252, 206, 193}), sizeMb);
                // Speed in MiB per second; with the figures above, 5.0 / 2.0 = 2.5.
                if (durationSeconds > 0.0d) {
                    json.put(decrypt_string.decrypt(new int[]{19127, 211, 216, 192, 217, 219, 216, 214, 211, 232, 196, 199, 210, 210, 211}), sizeMb / durationSeconds);
                }
                if (withTimings) {
                    // shares of the total duration
                    json.put(decrypt_string.decrypt(new int[]{47323, 169, 172, 132, 169, 190, 186, 191, 132, 175, 178, 182, 190}), ((double) firstTime) / ((double) durationNanos));
                    json.put(decrypt_string.decrypt(new int[]{10066, 32, 37, 13, 37, 32, 59, 38, 55, 13, 38, 59, 63, 55}), ((double) secondTime) / ((double) durationNanos));
                    json.put(decrypt_string.decrypt(new int[]{18997, 71, 66, 106, 70, 76, 91, 86, 106, 65, 92, 88, 80}), ((double) thirdTime) / ((double) durationNanos));
                }
                // Package name and title are read without a null check, so the info must be
                // non-null here; otherwise the catch below prints the error and nothing is sent.
                json.put(decrypt_string.decrypt(new int[]{64324, 52, 47, 35, 27, 42, 37, 41, 33}), downloadInfo.getPackageName());
                json.put(decrypt_string.decrypt(new int[]{45138, 60, 51, 63, 55}), downloadInfo.getTitle());
                if (reportType == 1 || reportType == 3) {
                    MonitorListener downloadQueueListener = DownloadServiceHub.getDownloadQueueListener();
                    if (downloadQueueListener != null) {
                        downloadQueueListener.onMonitorEvent(event, json, null, null);
                    }
                }
                if (reportType == 2 || reportType == 3) {
                    DownloadServiceHub.getDefaultDownloadListener().onMonitorEvent(downloadInfo.getId(), event, json);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Sends the joined segment description and the current and total byte counts to the default
     * download listener, skipping the send when that listener is null. No setting gates this
     * report, and the queue listener never receives it.
     */
    public static void reportChunkBytes(DownloadInfo downloadInfo, List<Segment> segments) {
        String event = decrypt_string.decrypt(new int[]{17172, 103, 113, 115, 121, 113, 122, 96, 103, 75, 113, 102, 102, 123, 102});
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{1262, 157, 139, 137, 131, 139, 128, 154, 157}), Segment.joinSegments(segments));
            json.put(decrypt_string.decrypt(new int[]{46099, 112, 102, 97, 76, 113, 106, 103, 118, 96}), downloadInfo.getCurBytes());
            json.put(decrypt_string.decrypt(new int[]{53372, 8, 19, 8, 29, 16, 35, 30, 5, 8, 25, 15}), downloadInfo.getTotalBytes());
            MonitorDispatcher defaultDownloadListener = DownloadServiceHub.getDefaultDownloadListener();
            if (defaultDownloadListener != null) {
                defaultDownloadListener.onMonitorEvent(downloadInfo.getId(), event, json);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
