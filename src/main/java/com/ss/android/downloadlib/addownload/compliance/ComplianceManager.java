/*
 * Handles a download click on an ad by finding the app's disclosure details and showing them in a
 * delegate activity. It first looks the details up locally by ad id and download id. On a hit it
 * preloads the icon through BitmapCache and opens the activity at once. On a miss it builds a
 * query from the ad id and package name, fetches the details on a background task and parses them
 * into a stored DownloadItem. On success it opens the activity; otherwise it falls back to
 * pauseDownload. Each failing branch reports its own status code through ReportHelper. The class
 * also passes an activity on once through a soft reference, and decides whether a deep link's web
 * URL may be used.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadController2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo2;
import com.ss.android.downloadlib.addownload.model.DownloadItem;
import com.ss.android.downloadlib.jump.AsyncRunner;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.DownloadTaskManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合规弹窗管理类
 */
public class ComplianceManager {

    /**
     * Single-use handoff: set by setActivity and cleared by the first getActivity call.
     */
    private SoftReference<Activity> activityRef;

    public static ComplianceManager getInstance() {
        return InstanceHolder.instance;
    }


    private ComplianceManager() {
    }


    public void openDelegateActivity(final long adId) {
        TTDelegateActivity.startComplianceActivity(adId);
    }

    /**
     * Returns true only when the model is an ad, the config flag is nonzero, the web URL is
     * non-empty, and the URL does not match the exclusion pattern as a whole; matches() needs the
     * entire string to match, not just a part of it.
     */
    public boolean isDeepLinkWebUrl(DownloadModel model) {
        if (!model.isAd()) {
            return false;
        }

        boolean canGoDeepLink = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{45130, 43, 46, 21, 38, 58, 21, 57, 34, 37, 61, 21, 43, 58, 58, 21, 46, 35, 43, 38, 37, 45})
        ) != 0;
        if (!canGoDeepLink) {
            return false;
        }

        String webUrl = model.getDeepLink() == null ? null : model.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }

        // The exclusion pattern comes from the extra config with a built-in default and is
        // compiled anew on every call.
        Pattern excludeDomainsPattern = Pattern.compile(DownloadGlobals.getExtraJson().optString(
                decrypt_string.decrypt(new int[]{48246, 23, 18, 41, 23, 26, 26, 25, 1, 41, 1, 19, 20, 41, 3, 4, 26, 41, 4, 19, 17, 19, 14}),
                decrypt_string.decrypt(new int[]{59499, 69, 64, 67, 28, 28, 28, 69, 8, 3, 14, 5, 12, 17, 2, 1, 2, 10, 5, 17, 3, 10, 5, 69, 8, 4, 6, 23, 28, 28, 28, 69, 31, 4, 30, 31, 2, 10, 4, 27, 10, 12, 14, 69, 8, 4, 6, 68, 31, 14, 31, 25, 2, 24, 68, 27, 10, 12, 14, 23, 10, 15, 69, 31, 4, 30, 31, 2, 10, 4, 69, 8, 4, 6, 68, 31, 14, 31, 25, 2, 24, 68, 27, 10, 12, 14, 66, 69, 64})
        ));

        Matcher matcher = excludeDomainsPattern.matcher(webUrl);
        return !matcher.matches();
    }

    /**
     * @return true 已处理 false 无需处理
     */
    public boolean handleDownloadClick(final DownloadInfo2 downloadInfo) {
        // Zero marks an unknown ad id; it stays zero when the log extra is empty or fails to parse
        // as JSON.
        long adId = 0;
        if (!TextUtils.isEmpty(downloadInfo.model.getLogExtra())) {
            try {
                JSONObject logExtra = new JSONObject(downloadInfo.model.getLogExtra());
                adId = DownloadUtils.optLong(logExtra, decrypt_string.decrypt(new int[]{41321, 10, 6, 7, 31, 12, 27, 29, 54, 0, 13}));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An invalid id is only reported; the local lookup and the network query still go
            // ahead.
            if (adId <= 0) {
                // 无效的 id
                ReportHelper.reportStatus(3, downloadInfo);
            }
        } else {
            // An empty log extra is reported both as a status and as an error message, and
            // handling still continues with ad id 0.
            ReportHelper.reportStatus(9, downloadInfo);
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{4172, 62, 41, 61, 57, 41, 63, 56, 13, 60, 60, 5, 34, 42, 35, 108, 43, 41, 56, 0, 35, 43, 9, 52, 56, 62, 45, 108, 34, 57, 32, 32}));
        }

        final long downloadId = downloadInfo.id;
        // The local lookup is keyed by both the ad id and the download id.
        final DownloadItem downloadItem = AdExtraInfo.getInstance().getItem(adId, downloadId);
        if (downloadItem != null) {
            // The icon fetch starts before the activity opens; a callback registered later through
            // requestBitmap receives the icon once it is loaded, or at once if it is already
            // cached.
            BitmapCache.getInstance().loadBitmap(downloadItem.getId(), downloadId, downloadItem.iconUrl);
            openDelegateActivity(downloadItem.getId());
            ReportHelper.reportInfo(decrypt_string.decrypt(new int[]{42845, 49, 45, 2, 60, 45, 45, 2, 57, 52, 60, 49, 50, 58, 2, 41, 47, 36, 2, 46, 53, 50, 42}), downloadInfo);
            return true;
        } else {
            // 本地未匹配到，发起网络请求
            StringBuilder queryBuilder = new StringBuilder();
            // The ad id goes into the query only when positive, and the separator is added only
            // when both parts are present.
            if (adId > 0) {
                queryBuilder.append(decrypt_string.decrypt(new int[]{46833, 146, 158, 159, 135, 148, 131, 133, 174, 152, 149, 204})).append(adId);
            }
            if (!TextUtils.isEmpty(downloadInfo.model.getPackageName())) {
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(decrypt_string.decrypt(new int[]{33282, 36}));
                }
                queryBuilder.append(decrypt_string.decrypt(new int[]{20942, 190, 175, 173, 165, 175, 169, 171, 145, 160, 175, 163, 171, 243})).append(downloadInfo.model.getPackageName());
            }
            // With neither an ad id nor a package name there is nothing to query, so false tells
            // the caller the click was not handled here.
            if (queryBuilder.length() <= 0) {
                ReportHelper.reportStatus(6, downloadInfo);
                return false;
            }
            String baseUrl = decrypt_string.decrypt(new int[]{30212, 108, 112, 112, 116, 119, 62, 43, 43, 101, 116, 116, 119, 42, 107, 103, 97, 101, 106, 97, 106, 99, 109, 106, 97, 42, 103, 107, 105, 43, 103, 113, 119, 112, 107, 105, 97, 118, 43, 101, 116, 109, 43, 101, 116, 116, 43, 116, 111, 99, 91, 109, 106, 98, 107, 59}) + queryBuilder.toString();
            final long finalAdId = adId;
            AsyncRunner.run(new AsyncRunner.Task<String, Boolean>() {
                @Override
                public Boolean run(String url) {
                    // A one-element array lets the anonymous callback write the result. Because
                    // res[0] is read as soon as execute returns, a callback that arrives later
                    // leaves the result false.
                    final boolean[] res = {false};
                    HashMap<String, Object> params = new HashMap<>();
                    DownloadGlobals.getButtonClickConfig().execute("GET", url, params, new DownloadCallback() {
                        @Override
                        public void onSuccess(String text) {
                            // Parsing also stores the item and starts its icon load, so the
                            // activity opened in the next step can find both.
                            res[0] = parseAdResponse(finalAdId, downloadId, text);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            ReportHelper.reportStatusById(2, downloadId);
                            res[0] = false;
                        }
                    });
                    return res[0];
                }
            }, baseUrl).then(new AsyncRunner.Task<Boolean, Object>() {
                @Override
                public Object run(Boolean result) {
                    // Any failure (network error, empty data or bad JSON) leads to the else
                    // branch.
                    if (result) {
                        openDelegateActivity(DownloadItem.buildId(finalAdId, downloadId));
                        ReportHelper.report(decrypt_string.decrypt(new int[]{14811, 183, 171, 132, 186, 171, 171, 132, 191, 178, 186, 183, 180, 188, 132, 175, 169, 162, 132, 168, 179, 180, 172}), downloadId);
                    } else {
                        // Without disclosure details the click is handed back to the download
                        // flow.
                        pauseDownload(downloadId);
                    }
                    return null;
                }
            }).execute();
            // True is returned before the network result arrives, so the caller treats the click
            // as handled either way.
            return true;
        }
    }

    /**
     * Returns true only when the response parses and carries a non-empty data object. In that case
     * it fills a DownloadItem with icon URL, app name, version, developer, privacy URL, note and
     * permission name/description pairs, stores the item, then starts its icon download.
     */
    private boolean parseAdResponse(final long adId, final long downloadId, final String response) {
        try {
            boolean res = false;
            JSONObject responseObj = new JSONObject(response);
            JSONObject data = responseObj.optJSONObject(decrypt_string.decrypt(new int[]{63496, 120, 105, 107, 99, 105, 111, 109}));
            if (data != null && data.length() != 0) {
                final DownloadItem info = new DownloadItem();
                info.adId = adId;
                info.downloadId = downloadId;
                info.iconUrl = data.optString(decrypt_string.decrypt(new int[]{8977, 120, 114, 126, 127, 78, 100, 99, 125}));
                info.appName = data.optString(decrypt_string.decrypt(new int[]{40869, 196, 213, 213, 250, 203, 196, 200, 192}));
                info.versionName = data.optString(decrypt_string.decrypt(new int[]{3013, 181, 164, 166, 174, 164, 162, 160, 154, 171, 164, 168, 160}));
                info.developerName = data.optString(decrypt_string.decrypt(new int[]{52027, 77, 94, 73, 72, 82, 84, 85, 100, 85, 90, 86, 94}));
                info.privacyPolicyUrl = data.optString(decrypt_string.decrypt(new int[]{31587, 7, 6, 21, 6, 15, 12, 19, 6, 17, 60, 13, 2, 14, 6}));
                info.note = data.optString(decrypt_string.decrypt(new int[]{19117, 221, 194, 193, 196, 206, 212, 242, 216, 223, 193}));
                JSONArray pairArray = data.optJSONArray(decrypt_string.decrypt(new int[]{39694, 126, 107, 124, 99, 103, 125, 125, 103, 97, 96, 125}));
                if (pairArray != null) {
                    for (int i = 0; i < pairArray.length(); i++) {
                        // A non-object element throws here; the outer catch then abandons the
                        // whole item, because putItem runs only after the loop.
                        JSONObject pairObj = (JSONObject) pairArray.get(i);
                        info.permissions.add(new Pair<>(pairObj.optString(decrypt_string.decrypt(new int[]{62049, 17, 4, 19, 12, 8, 18, 18, 8, 14, 15, 62, 15, 0, 12, 4})), pairObj.optString(decrypt_string.decrypt(new int[]{41915, 203, 222, 201, 214, 210, 200, 200, 210, 212, 213, 228, 223, 222, 200, 216}))));
                    }
                }
                AdExtraInfo.getInstance().putItem(info);
                res = true;
                BitmapCache.getInstance().loadBitmap(info.getId(), downloadId, info.iconUrl);
            } else {
                ReportHelper.reportStatusById(7, downloadId);
            }
            return res;
        } catch (Exception e) {
            ErrorReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{17586, 243, 214, 254, 194, 241, 221, 223, 194, 222, 219, 211, 220, 209, 215, 255, 211, 220, 211, 213, 215, 192, 146, 194, 211, 192, 193, 215, 224, 215, 193, 194, 221, 220, 193, 215}));
        }
        // Reached only through the exception path, so both an empty data object and a parse error
        // report status 7.
        ReportHelper.reportStatusById(7, downloadId);
        return false;
    }

    /**
     * Looks up the download's controller by its download URL and restarts its flow with both flags
     * set. If no controller exists, it reports status 11 and a warning instead.
     */
    public void pauseDownload(final long downloadId) {
        DownloadInfo2 downloadInfo = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        AdDownloadController2 adDownloadController = DownloadTaskManager.getInstance().getAdDownloadTask(downloadInfo.model.getDownloadUrl());
        if (adDownloadController != null) {
            adDownloadController.startDownloadFlow(true, true);
        } else {
            ReportHelper.reportStatusById(11, downloadId);
            ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{40554, 25, 30, 11, 24, 30, 46, 5, 29, 4, 6, 5, 11, 14, 74, 2, 11, 4, 14, 6, 15, 24, 74, 4, 31, 6, 6}));
        }
    }

    public void setActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Clearing the reference means each activity passed to setActivity is returned at most once; a
     * second call returns null.
     */
    public Activity getActivity() {
        Activity activity = activityRef == null ? null : activityRef.get();
        activityRef = null;
        return activity;
    }

    private static class InstanceHolder {

        private static ComplianceManager instance = new ComplianceManager();
    }

}
