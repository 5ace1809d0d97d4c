/*
 * Sends one bid request for a list of ad items and tells the listener whether a winning bid came
 * back. reportBids hands the items to BidSupport.collectBidResults, whose callback runs on a
 * background thread with the per-item bid JSON array and a map from ad type to item. The callback
 * builds a body of device, runtime, settings, ad id and bid data, posts it through
 * RequestScheduler, and passes either a parsed AdMeta or null to listener.onBidResult, always with
 * that same map. ReportManager receives codes 1144001 to 1144004 along the way to count sends,
 * status codes, sort orders and network errors.
 */
package com.qq.e.comm.plugin.bid;

import android.os.Build;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.ads.comm.plugin.util.ContextHolder;
import com.qq.ads.comm.plugin.util.DeviceInfo;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdMeta;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.net.SimpleHttpRequest;
import com.qq.e.comm.plugin.report.AdLoadManager;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.request.RequestPriority;
import com.qq.e.comm.plugin.request.RequestScheduler;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidReporter {
    /**
     * Returns at once; no network or JSON work happens on the calling thread, and the listener is
     * called only after the HTTP request completes or fails.
     */
    public static void reportBids(final List<AdItem> bids, final String adId, final ChainListener listener) {
        BidSupport.collectBidResults(bids, new BidSupport.Callback2() {
            @Override
            public void onResult(JSONArray jsonArray, Map<Integer, AdItem> ori2Bid) {
                JsonBuilder jsonBuilder = new JsonBuilder();
                PluginRuntime runtime = PluginRuntime.getInstance();

                JsonBuilder deviceInfoBuilder = new JsonBuilder();
                // The pair is used untyped; its first and second values go under two separate keys
                // below.
                Pair size = DeviceUtil2.getScreenSize();
                deviceInfoBuilder.put(decrypt_string.decrypt(new int[]{7681, 104, 103, 96}), ContextHolder.getName())
                        .put(decrypt_string.decrypt(new int[]{21478, 137, 149}), 2)
                        .put(decrypt_string.decrypt(new int[]{6567, 200, 212, 209}), String.valueOf(Build.VERSION.SDK_INT))
                        .put(decrypt_string.decrypt(new int[]{9174, 187, 185, 178, 179, 186}), Build.MODEL)
                        .put(decrypt_string.decrypt(new int[]{14481, 242, 254, 255, 255, 244, 242, 229, 248, 254, 255, 206, 229, 232, 225, 244}), runtime.getPrefs().getNetworkType().getCode())
                        .put(decrypt_string.decrypt(new int[]{19525, 41, 36, 43, 34, 48, 36, 34, 32}), Locale.getDefault().getLanguage())
                        .put(decrypt_string.decrypt(new int[]{37747, 27}), size.first)
                        .put(decrypt_string.decrypt(new int[]{39558, 241}), size.second)
                        .put(decrypt_string.decrypt(new int[]{16161, 66, 78, 84, 79, 85, 83, 88}), Locale.getDefault().getCountry())
                        .put(decrypt_string.decrypt(new int[]{23633, 53, 52, 39, 56, 50, 52, 14, 37, 40, 33, 52}), DeviceInfo.isLargeDevice() ? 2 : 1)
                        .put(decrypt_string.decrypt(new int[]{21407, 242, 254, 244, 250}), Build.BRAND)
                ;

                JsonBuilder runTimeInfoBuilder = new JsonBuilder();
                runTimeInfoBuilder.put(decrypt_string.decrypt(new int[]{58833, 176, 161, 161, 142, 184, 181}), runtime.getPluginStore().getAppId())
                        .put(decrypt_string.decrypt(new int[]{33398, 20, 3, 24, 18, 26, 19}), runtime.getAppContext().getPackageName())
                        .put(decrypt_string.decrypt(new int[]{11537, 103, 116, 99}), runtime.getPluginStore().getVersion());

                JsonBuilder settingsBuilder = new JsonBuilder();
                // optJSONObject yields null when the settings key is missing or not an object,
                // which sends control to the all-zero branch below.
                JSONObject settings = GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[]{59722, 37, 60, 47, 56, 57, 47, 43, 21, 58, 56, 35, 60, 43, 41, 51, 21, 35, 36, 44, 37}));
                String thirdFlagKey = decrypt_string.decrypt(new int[]{53677, 206, 194, 221, 221, 204});
                String secondFlagKey = decrypt_string.decrypt(new int[]{31173, 166, 166, 181, 164});
                String firstFlagKey = decrypt_string.decrypt(new int[]{157, 250, 249, 237, 239});
                if (settings != null) {
                    // Each flag is read with a false default and written as 1 or 0, so a missing
                    // flag inside an existing settings object also becomes 0.
                    settingsBuilder
                            .put(firstFlagKey, settings.optBoolean(firstFlagKey, false) ? 1 : 0)
                            .put(secondFlagKey, settings.optBoolean(secondFlagKey, false) ? 1 : 0)
                            .put(thirdFlagKey, settings.optBoolean(thirdFlagKey, false) ? 1 : 0);
                } else {
                    // Without a settings object all three keys are still written as 0, so the body
                    // always carries the same three flags.
                    settingsBuilder
                            .put(firstFlagKey, 0)
                            .put(secondFlagKey, 0)
                            .put(thirdFlagKey, 0);
                }

                // The top-level body nests the device, runtime and settings objects built above
                // next to DeviceUtil.getInfo(), the caller's adId and the bid array from
                // BidSupport.
                jsonBuilder.put(decrypt_string.decrypt(new int[]{17051, 232, 255, 240, 196, 237, 254, 233, 232, 242, 244, 245}), DeviceUtil.getInfo())
                        .put(decrypt_string.decrypt(new int[]{53154, 198, 199, 212, 203, 193, 199}), deviceInfoBuilder.getJson())
                        .put(decrypt_string.decrypt(new int[]{64947, 222, 214, 215, 218, 210, 199, 218, 220, 221, 236, 218, 215}), adId)
                        .put(decrypt_string.decrypt(new int[]{12648, 9, 24, 24}), runTimeInfoBuilder.getJson())
                        .put(decrypt_string.decrypt(new int[]{13732, 197, 192, 202, 215}), jsonArray)
                        .put(decrypt_string.decrypt(new int[]{49232, 53, 40, 36}), settingsBuilder.getJson());

                HttpListener httpListener = new HttpListener() {
                    @Override
                    public void onResponse(HttpRequest httpRequest, HttpResponse2 httpResponse) {
                        // The HTTP status code is reported under 1144002 before any parsing.
                        int code = httpResponse.getStatusCode();
                        // The status is reported before parsing, so every response is counted,
                        // including non-200 ones and bodies that later fail to parse.
                        ReportManager.report(1144002, null, code);
                        if (code == 200) {
                            try {
                                // A body that is not valid JSON, or that AdMeta rejects, throws
                                // into the catch below and ends at the null result after it.
                                AdMeta meta = new AdMeta(new JSONObject(httpResponse.getBodyString()));
                                int sortOrder = meta.getSortOrder();
                                ReportManager.report(1144003, null, sortOrder);

                                // Only sort order 0 with a positive quota counts as a win; for
                                // example sort order 0 with quota 0, or sort order 1 with quota 5,
                                // both give null.
                                if (sortOrder == 0 && meta.getQuota() > 0) {
                                    listener.onBidResult(meta, ori2Bid);
                                    return;
                                }
                                listener.onBidResult(null, ori2Bid);
                                return;
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                        // Reached for any non-200 status and for any exception caught above.
                        listener.onBidResult(null, ori2Bid);
                    }

                    @Override
                    public void onError(HttpRequest httpRequest, Exception e) {
                        // A network failure gives the listener null before the error code is
                        // reported.
                        listener.onBidResult(null, ori2Bid);
                        ReportManager.report(1144004, null);
                    }
                };
                String source = AdLoadManager.getInstance().getSource();
                // String.replace swaps every occurrence of one constant substring in the constant
                // path template for the current source, so the endpoint depends on AdLoadManager's
                // state when the callback runs.
                String path = decrypt_string.decrypt(new int[]{5417, 82, 77, 70, 68, 72, 64, 71, 84, 6, 72, 92, 74, 93, 64, 70, 71}).replace(decrypt_string.decrypt(new int[]{9469, 134, 153, 146, 144, 156, 148, 147, 128}), source);
                // The body is the JSON text encoded with CharsetConfig.CHARSET and sent as a POST.
                SimpleHttpRequest request = new SimpleHttpRequest(path, HttpRequest.HttpMethod.POST, jsonBuilder.toString().getBytes(CharsetConfig.CHARSET));
                // Reported just before enqueueing, so this counts send attempts, not completed
                // requests.
                ReportManager.report(1144001, null);
                RequestScheduler.getInstance().enqueue(request, RequestPriority.HttpConstants.DEFAULT, httpListener);
            }
        });
    }
}
