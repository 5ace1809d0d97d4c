/*
 * Public entry points for reporting events, package-based reports and pay orders. reportEvent
 * turns an event name and ordered values into a map, addPackageInfo adds the calling package's id,
 * name and app type, and the report overloads forward to ReportHelper.report with channel info on
 * by default. reportPayOrder builds its own map without the common fields, posts it to REPORT_URL
 * and reports the outcome as a further event through reportStatus. Status events go through
 * ReportHelper.report, which sends without a listener, so they never trigger another status
 * report.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.StatusInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {
    /**
     * Builds four values: the host app's version name, one of two flag strings for success or
     * failure, the message and the connection type. They become event parameters 1 to 4.
     */
    private static void reportStatus(Context context, boolean success, String message) {
        String eventName = decrypt_string.decrypt(new int[]{39540, 77, 68, 64, 71});
        try {
            String versionName = Helpers.getAppVersionName(context, context.getPackageName());
            String[] params = new String[]{versionName, success ? decrypt_string.decrypt(new int[]{13915, 106}) : decrypt_string.decrypt(new int[]{19159, 231}), message, NetworkUnit.getConnectionType(context)};
            ReportSender.reportEvent(context, eventName, params);
        }
        catch (Exception exception) {
            // Status reporting is best effort; failures are ignored.
            return;
        }
    }

    /**
     * Creating the singleton early starts its background thread and stores the application context
     * before any report is made.
     */
    public static void init(Context context) {
        ReportHelper.getInstance(context);
    }

    public static void reportEmpty(Context context, String eventName) {
    }

    /**
     * Returns without sending when the name is empty or context is null. Values are numbered from
     * 1: three values produce keys ending in 1, 2 and 3 that hold values[0], values[1] and
     * values[2]. The name parameter is reused as the key variable after it has been stored.
     */
    public static void reportEvent(Context context, String string, String ... values) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        if (context == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(decrypt_string.decrypt(new int[]{22640, 27, 21, 9}), string);
        int n = 1;
        while (n <= values.length) {
            string = new StringBuilder().append(decrypt_string.decrypt(new int[]{13785, 186, 172, 170, 173, 182, 180})).append(n).toString();
            String string2 = values[n - 1];
            hashMap.put(string, string2);
            ++n;
        }
        ReportSender.addPackageInfo(hashMap, context);
    }

    /**
     * Uses the caller's own package. When InfoManager has no entry, effectiveId and appName stay
     * null, so fillReportParams repeats the lookup and then falls back to the current account.
     */
    public static void addPackageInfo(HashMap<String, String> hashMap, Context context) {
        String packageName = context.getPackageName();
        String appName = null;
        String effectiveId = null;
        DetailInfo detailInfo = InfoManager.getInstance().getInfoByPackage(packageName);
        if (detailInfo != null) {
            effectiveId = detailInfo.getEffectiveId();
            appName = detailInfo.getAppName();
        }
        // The app type from SdkController is what ReportHelper.report uses to pick the endpoint.
        ReportSender.report(hashMap, context, SdkController.queryAppType(context, packageName), packageName, effectiveId, appName, true);
    }

    /**
     * Forwards with channel info included and no app name.
     */
    public static void report(HashMap<String, String> hashMap, Context context, int appType, String packageName, String effectiveId) {
        ReportSender.report(hashMap, context, appType, packageName, effectiveId, true);
    }

    public static void report(HashMap<String, String> hashMap, Context context, int appType, String packageName, String effectiveId, String appName) {
        ReportSender.report(hashMap, context, appType, packageName, effectiveId, appName, true);
    }

    /**
     * A null app name is filled in by fillReportParams only when the id is also empty and the
     * package is known.
     */
    public static void report(HashMap<String, String> hashMap, Context context, int appType, String packageName, String effectiveId, boolean includeChannel) {
        ReportHelper.report(hashMap, context, appType, packageName, effectiveId, null, includeChannel);
    }

    public static void report(HashMap<String, String> hashMap, Context context, int appType, String packageName, String effectiveId, String appName, boolean includeChannel) {
        ReportHelper.report(hashMap, context, appType, packageName, effectiveId, appName, includeChannel);
    }

    /**
     * Sends pay order details without the common fields from fillReportParams. fillDeviceIds runs
     * on an empty map, so both of its lookups return null. Null is not in the ignore list and
     * TextUtils.equals(null, x) is false, so ids are added whenever the device supports them.
     */
    public static void reportPayOrder(Context context, VivoPayInfo payInfo) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        ReportHelper.fillDeviceIds(hashMap, context);
        String string = Device.getProductName();
        hashMap.put(decrypt_string.decrypt(new int[]{31874, 239, 237, 230, 231, 238}), string);
        hashMap.put(decrypt_string.decrypt(new int[]{9955, 149, 134, 145, 144, 138, 140, 141}), decrypt_string.decrypt(new int[]{48621, 220, 195, 221, 195, 221}));
        string = payInfo.getAppId();
        hashMap.put(decrypt_string.decrypt(new int[]{27423, 126, 111, 111, 118, 123}), string);
        // Transaction and order numbers are sent only when non-empty; channel info is always sent.
        if (!TextUtils.isEmpty((CharSequence)payInfo.getTransNo())) {
            string = payInfo.getTransNo();
            hashMap.put(decrypt_string.decrypt(new int[]{58927, 64, 93, 75, 74, 93, 97, 90, 66, 77, 74, 93}), string);
        }
        if (!TextUtils.isEmpty((CharSequence)payInfo.getCpOrderNo())) {
            string = payInfo.getCpOrderNo();
            hashMap.put(decrypt_string.decrypt(new int[]{43918, 237, 254, 193, 252, 234, 235, 252, 192, 251, 227, 236, 235, 252}), string);
        }
        string = ChannelInfoManager.getInstance().getChannelInfo();
        hashMap.put(decrypt_string.decrypt(new int[]{55995, 216, 211, 218, 213, 213, 222, 215, 242, 213, 221, 212}), string);
        hashMap.put(decrypt_string.decrypt(new int[]{51188, 135, 144, 159, 130, 145, 134, 135, 157, 155, 154}), decrypt_string.decrypt(new int[]{1788, 200, 210, 196, 210, 203, 210, 204}));
        Downloader2.request(ResourceText.REPORT_URL, hashMap, new DataLoadListener(){

            @Override
            public void onDataLoadFailed(StatusInfo statusInfo) {
                ReportSender.reportStatus(context, false, statusInfo.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(LoadResult loadResult) {
                // Success requires a non-null result whose code is 200. A null result or any other
                // code is reported as a failure, with a fixed message when there is no result.
                if (loadResult != null && loadResult.getCode() == 200) {
                    ReportSender.reportStatus(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                    return;
                }
                String string = loadResult == null ? decrypt_string.decrypt(new int[]{15493}) : (String)loadResult.getMessage();
                ReportSender.reportStatus(context, false, string);
            }
        }, new BaseParser(){

            @Override
            protected LoadResult parseData(JSONObject jSONObject) {
                try {
                    if (jSONObject == null) return null;
                    LoadResult loadResult = new LoadResult();
                    if (jSONObject.has(decrypt_string.decrypt(new int[]{6656, 114, 101, 115, 112, 77, 115, 103}))) {
                        loadResult.setMessage(jSONObject.getString(decrypt_string.decrypt(new int[]{6656, 114, 101, 115, 112, 77, 115, 103})));
                    }
                    if (!jSONObject.has(decrypt_string.decrypt(new int[]{3556, 150, 129, 151, 148, 167, 139, 128, 129}))) return loadResult;
                    loadResult.setCode(jSONObject.getInt(decrypt_string.decrypt(new int[]{3556, 150, 129, 151, 148, 167, 139, 128, 129})));
                    return loadResult;
                }
                catch (JSONException jSONException) {
                    // getString and getInt throw when a value has the wrong type. rethrow never
                    // returns, and the throw keyword only satisfies the compiler.
                    throw this.rethrow(jSONException);
                }
            }

            // Rethrows a checked exception without wrapping it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                throw (T)throwable;
            }
        });
    }
}
