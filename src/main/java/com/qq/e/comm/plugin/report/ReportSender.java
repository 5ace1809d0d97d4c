/*
 * Sends one report per process and turns its outcome into a numeric result. report() gathers
 * config, ad, device and impression sources from PluginRuntime. reportOnce guards with a lock and
 * a flag, and sendReport builds the JSON body and queues a POST. The response handler maps each
 * outcome to a code for reportResult, which forwards it to ReportManager and marks AdLoadManager
 * as loading on any nonzero code. State shared across calls is the reported flag on the singleton
 * and the two URLs built once at class load from AdLoadManager's source.
 */
package com.qq.e.comm.plugin.report;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.request.NetworkErrorHandler;
import com.qq.e.comm.plugin.request.RequestPriority;
import com.qq.e.comm.plugin.request.RequestScheduler;
import com.qq.e.comm.plugin.net.ByteArrayPostRequest;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config.AdInfoData;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.e.comm.util.GDTLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the collected report JSON to the server once per process and reports the outcome.
 */
public class ReportSender {

    /**
     * Both URLs are computed once when the class loads, so a later change in AdLoadManager's
     * source is not picked up. They are declared before instance, so static initialisation sets
     * them before the singleton is created.
     */
    private static final String reportUrl = AdLoadManager.getInstance().getSource()
            + decrypt_string.decrypt(new int[]{10691, 236, 162, 160, 183, 170, 181, 162, 183, 166});
    private static final String reportUrlAlt = AdLoadManager.getInstance().getSource()
            + decrypt_string.decrypt(new int[]{31795, 28, 95, 82, 70, 93, 80, 91});
    private static final ReportSender instance = new ReportSender();
    /**
     * Read and written only inside synchronized(this) in reportOnce. Once true it never resets, so
     * every later call returns without sending.
     */
    private volatile Boolean reported = false;

    public static ReportSender getInstance() {
        return instance;
    }

    /**
     * Produces the request body from six sections plus an optional config URL and a timing block.
     * On a JSONException it still returns valid JSON text rather than throwing.
     */
    private String buildReportJson(
            ConfigManager configManager,
            AdInfoData adInfoData,
            DeviceInfo deviceInfo,
            AdInfo adInfo,
            long start) {

        // If buildPlacementInfo itself throws, this empty object is what gets returned as "{}". A
        // later JSONException returns the sections added so far.
        JSONObject data = new JSONObject();
        //fill data
        try {
            data = ReportJsonBuilder.buildPlacementInfo(configManager);
            JSONObject placementAdInfoJson = ReportJsonBuilder.buildPlacementAdInfo(configManager, adInfoData);
            data.put(decrypt_string.decrypt(new int[]{2658, 17, 11, 5}), placementAdInfoJson);
            JSONObject deviceDetail = ReportJsonBuilder.buildDeviceDetailInfo(deviceInfo);
            data.put(decrypt_string.decrypt(new int[]{28649, 141, 140, 159}), deviceDetail);
            JSONObject networkInfo = ReportJsonBuilder.buildNetworkInfo(adInfo);
            data.put(decrypt_string.decrypt(new int[]{18482, 83, 66, 66}), networkInfo);
            JSONObject deviceInfoJson = ReportJsonBuilder.buildDeviceInfo(deviceInfo);
            data.put(decrypt_string.decrypt(new int[]{12384, 3}), deviceInfoJson);
            JSONObject adDetailJson = ReportJsonBuilder.buildAdDetailInfo(adInfoData);
            data.put(decrypt_string.decrypt(new int[]{773, 118, 97, 110}), adDetailJson);

            // The config URL is attached only when DeviceUtil.isSecure() is true. sendReport uses
            // the same test to choose between the built URLs and the fixed addresses.
            if (DeviceUtil.isSecure()) {
                data.put(decrypt_string.decrypt(new int[]{45991, 213, 194, 192, 206, 200, 201}),
                        AdLoadManager.getInstance().getConfigUrl());
            }
            {
                JSONObject extraJson = new JSONObject();
                // The elapsed time is in integer milliseconds from the nanoTime captured in
                // report(). For example, 2,750,000 ns gives 2, because the division truncates.
                JSONObject timingJson = new JSONObject();
                // elapsed time in milliseconds since the report was started
                timingJson.put(decrypt_string.decrypt(new int[]{63956, 167, 176, 191, 139, 189, 186, 189, 160, 139, 160,
                        189, 185, 177}), (System.nanoTime() - start) / 1000000);
                extraJson.put(decrypt_string.decrypt(new int[]{38097, 161, 180, 163, 183, 190, 163, 188, 176, 191, 178,
                        180}), timingJson);
                data.put(decrypt_string.decrypt(new int[]{40487, 69, 78, 93}), extraJson);
            }
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{12332, 102, 127, 99, 98, 105, 84, 79, 73, 92, 88, 69, 67, 66,
                    12, 91, 68, 69, 64, 73, 12, 78, 89, 69, 64, 72, 12, 69, 66, 69, 88, 12, 94, 73, 93}));
        }

        return data.toString();
    }

    private void reportOnce(
            final Context context,
            final ConfigManager configManager,
            final AdInfoData adInfoData,
            final DeviceInfo deviceInfo,
            final AdInfo adInfo,
            final long start) {

        // The lock makes concurrent callers wait, so only the first one sends. reported is set
        // after sendReport returns, which is once the request is queued but before any response. A
        // failed request is therefore not resent, while an exception thrown inside sendReport
        // leaves the flag false so a later call tries again.
        synchronized (this) {

            if (reported) {
                return;
            }

            sendReport(configManager, adInfoData, deviceInfo, adInfo, context, start);
            reported = true;
        }


    }

    private void sendReport(ConfigManager configManager,
                            AdInfoData adInfoData,
                            DeviceInfo deviceInfo,
                            AdInfo adInfo,
                            Context context,
                            long start) {


        final String jsonString = buildReportJson(configManager, adInfoData, deviceInfo, adInfo, start);
        // Records whether the alternate URL was chosen. It is set before the handler is created
        // and read by the handler later.
        final AtomicBoolean pos = new AtomicBoolean(false);

        GDTLogger.d(decrypt_string.decrypt(new int[]{24563, 159, 146, 134, 157, 144, 155, 211, 129, 150, 130, 134, 150,
                128, 135, 201, 211}) + jsonString);
        String urlToReport = DeviceUtil.isSecure() ? reportUrl
                : decrypt_string.decrypt(new int[]{36554, 162, 190, 190, 186, 185, 240, 229, 229, 185, 174, 161, 228,
                175, 228, 187, 187, 228, 169, 165, 167, 229, 171, 169, 190, 163, 188, 171, 190, 175});
        // configManager is dereferenced here without a null check, so report() must supply a
        // non-null data store. A non-empty local config switches to the alternate URL, which also
        // selects the other status id in reportResult.
        if (!TextUtils.isEmpty(configManager.getLocalConfig())) {
            pos.set(true);
            urlToReport = DeviceUtil.isSecure() ? reportUrlAlt
                    : decrypt_string.decrypt(new int[]{7051, 227, 255, 255, 251, 248, 177, 164, 164, 248, 239, 224, 165,
                    238, 165, 250, 250, 165, 232, 228, 230, 164, 231, 234, 254, 229, 232, 227});
        }
        NetworkErrorHandler handler = new NetworkErrorHandler() {
            @Override
            public void onError(HttpRequest request, int code, Exception e) {
                // Network failures pass the scheduler's code through unchanged as the error code.
                reportResult(pos.get(), code, e.getMessage());
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse2 response) {
                try {
                    if (response.getStatusCode() == 200) {
                        String respData = response.getBodyString();
                        GDTLogger.d(decrypt_string.decrypt(new int[]{15762, 211, 209, 198, 219, 196, 215, 192, 215,
                                193, 194, 221, 220, 193, 215, 168}) + respData);
                        if (!TextUtils.isEmpty(respData)) {
                            JSONObject respJson = new JSONObject(respData);
                            // A missing key reads as -1, so a 200 reply without it is treated as a
                            // server error with code 3000.
                            int errorCode = respJson.optInt(decrypt_string.decrypt(new int[]{12751, 189, 170, 187}), -1);
                            if (errorCode == 0) {
                                reportResult(pos.get(), 0, decrypt_string.decrypt(new int[]{10}));
                                // Only this path hands the parsed reply to AdLoadManager, with
                                // false as its first argument.
                                AdLoadManager.getInstance().onResult(false, respJson);
                            } else {
                                reportResult(pos.get(), 3000,
                                        decrypt_string.decrypt(new int[]{1057, 66, 78, 69, 68, 28}) + errorCode);
                                GDTLogger.d(decrypt_string.decrypt(new int[]{52473, 171, 156, 138, 137, 150, 151, 138,
                                        156, 217, 188, 139, 139, 150, 139, 213, 139, 156, 141, 186, 150, 157, 156, 196})
                                        + errorCode);
                            }
                        } else {
                            // An empty 200 body is also reported as 3000, with a fixed message
                            // instead of a server code.
                            reportResult(pos.get(), 3000, decrypt_string.decrypt(new int[]{43126, 4, 19, 5, 6, 25, 24,
                                    5, 19, 86, 19, 27, 6, 2, 15}));
                            GDTLogger.d(decrypt_string.decrypt(new int[]{21359, 60, 43, 36, 79, 60, 10, 29, 25, 10, 29,
                                    79, 29, 10, 28, 31, 0, 1, 28, 10, 79, 10, 2, 31, 27, 22, 79, 28, 27, 29, 6, 1, 8,
                                    67, 2, 14, 22, 13, 10, 79, 21, 6, 31, 79, 0, 29, 79, 27, 10, 14, 79, 9, 0, 29, 2,
                                    14, 27, 79, 10, 29, 29, 0, 29}));
                        }
                    } else {
                        // Any status other than 200, including other 2xx codes, is reported as
                        // 3005 with the status appended to the message.
                        reportResult(pos.get(), 3005, decrypt_string.decrypt(new int[]{31246, 125, 122, 111, 122, 123,
                                125, 51}) + response.getStatusCode());
                        GDTLogger.d(decrypt_string.decrypt(new int[]{25644, 127, 104, 103, 12, 95, 73, 94, 90,
                                73, 94, 12, 94, 73, 95, 92, 67, 66, 95, 73, 12, 79, 67, 72, 73, 12, 73, 94, 94,
                                67, 94, 12, 91, 68, 69, 64, 73, 12, 64, 77, 89, 66, 79, 68, 12, 67, 94, 12, 77,
                                79, 88, 69, 90, 77, 88, 73, 0, 79, 67, 72, 73, 22}) + response.getStatusCode());
                    }
                } catch (IOException e) {
                    GDTLogger.d(decrypt_string.decrypt(new int[]{63850, 43, 9, 30, 3, 28, 11, 30, 15, 47, 24, 24, 5,
                            24}));
                    // An IOException from reading the body is reported as 3001.
                    reportResult(pos.get(), 3001, e.getMessage());
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported as 5001 with the parser's message.
                    reportResult(pos.get(), 5001, e.getMessage());
                    GDTLogger.d(decrypt_string.decrypt(new int[]{24762, 234, 219, 200, 201, 223, 154, 251, 217, 206,
                            211, 204, 223, 154, 213, 200, 154, 214, 219, 207, 212, 217, 210, 154, 200, 223, 201, 202,
                            213, 212, 201, 223, 154, 223, 194, 217, 223, 202, 206, 211, 213, 212}));
                }
            }
        };

        // The body is the JSON text encoded with the named charset. Charset.forName throws if that
        // name is not supported.
        ByteArrayPostRequest request = new ByteArrayPostRequest(urlToReport,
                jsonString.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{50602, 255, 254, 236, 135, 146}))));

        // The request is queued at normal priority. The callbacks above run when the scheduler
        // finishes it, after sendReport has returned.
        RequestScheduler.getInstance().enqueue(request, RequestPriority.HttpConstants.NORMAL, handler);
    }

    /**
     * Maps an outcome to ReportManager.report. The status is 9120029 when the alternate URL was
     * used and 9120039 otherwise. The type is 11 in the main process and 12 elsewhere. For
     * example, a 404 on the default URL in another process reports (9120039, null, 12, 3005,
     * message).
     */
    private void reportResult(boolean isPos, int errorCode, String msg) {

        int pvStatus = isPos ? 9120029 : 9120039;
        // Every nonzero code sets AdLoadManager's loading state to true. Success (0) leaves it
        // unchanged.
        if (errorCode != 0) {
            AdLoadManager.getInstance().setLoading(true);
        }
        int reportType = 11;
        ReportParams2 extraInfo = new ReportParams2();
        // The message is attached only when non-empty, so failures whose exception has no message
        // send no text.
        if (!TextUtils.isEmpty(msg)) {
            extraInfo.put(decrypt_string.decrypt(new int[]{9461, 152, 134, 146}), msg);
        }
        if (!AppInfoUtil.isMainProcess()) {
            reportType++;
        }
        ReportManager.report(pvStatus, null, reportType, errorCode, extraInfo);
    }

    /**
     * The sources map as data store to configManager, settings to adInfoData, prefs to deviceInfo
     * and plugin store to adInfo. The start time is taken before the lock, so the elapsed time
     * includes any wait in reportOnce as well as JSON building.
     */
    public void report() {
        PluginRuntime pluginRuntime = PluginRuntime.getInstance();
        this.reportOnce(pluginRuntime.getAppContext(),
                pluginRuntime.getDataStore(),
                pluginRuntime.getSettings(),
                pluginRuntime.getPrefs(),
                pluginRuntime.getPluginStore(),
                System.nanoTime());
    }
}
