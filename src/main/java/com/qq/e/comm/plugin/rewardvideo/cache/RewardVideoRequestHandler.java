/*
 * Handles bridge requests that create, load and show reward video ads. handleRequest checks the
 * route's target, path and params, then takes one of three api branches. The create branch builds
 * a ProxyRewardVideoAd with a RewardVideoEventListener and registers the listener under the
 * request's aid. The load and show branches look that listener up again, so a create with the same
 * aid must come first, or they reply with code 4017. Replies and ad events are turned into JSON
 * strings by buildResponse and sent through the ActionCallback, and each step is recorded through
 * ReportManager.
 */
package com.qq.e.comm.plugin.rewardvideo.cache;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.pagecache.AdLoader;
import com.qq.e.comm.plugin.rewardvideo.BaseRewardVideoAd;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.ApiHandler;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdErrorConvertor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one bridge request per handleRequest call. The only state kept between calls is
 * adsByKey, which is what lets a later request reach an ad made by an earlier one.
 */
public class RewardVideoRequestHandler extends ApiHandler {
    /**
     * Listeners of the created ads, keyed by the ad id of the request
     */
    private final LinkedHashMap<String, RewardVideoEventListener> adsByKey =
            new LinkedHashMap<String, RewardVideoEventListener>();

    /**
     * Returns the fixed ad-type name this handler is registered for, built at runtime by
     * decrypt_string.
     */
    public String getAdType() {
        return decrypt_string.decrypt(new int[]{55442, 250, 167, 192, 247, 229, 243, 224, 246, 196, 251, 246, 247, 253});
    }

    @Override
    public Result2<String> handleRequest(final ActionContext actionContext, final RouteRequest routeRequest) {
        // The target chooses the api branch below. The path is only checked for emptiness and is
        // not read afterwards.
        String api = routeRequest.getTarget();
        JSONObject params = routeRequest.getParams();
        String placement = routeRequest.getPath();
        final ActionCallback callback = actionContext.getCallback();
        // A missing target or path ends the request here: an INVALID_REQUEST event, a log line,
        // report 21072 with sub-code 1, and a null result.
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(placement)) {
            callback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.INVALID_REQUEST,
                    decrypt_string.decrypt(new int[]{7291, 43, 26, 9, 26, 22, 8, 91, 62, 22, 11, 15, 2, 91, 90}), 1));
            SdkLogger.log(api + decrypt_string.decrypt(new int[]{41899, 145, 139, 251, 202, 217, 202, 198, 216, 139,
                    238, 198, 219, 223, 210, 139, 138}));
            ReportManager.report(21072, null, 1);
            return new Result2<String>(null);
        }

        // Without params nothing else can be read, so this path ends with an EMPTY_PARAMS event
        // and report 21072 with sub-code 4.
        if (params == null) {
            callback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.EMPTY_PARAMS,
                    decrypt_string.decrypt(new int[]{28488, 2, 59, 39, 38, 104, 124587, 67800, 70043, 67796, 74098,
                            70962, 104, 105}), 1));
            SdkLogger.log(api + decrypt_string.decrypt(new int[]{11412, 174, 180, 222, 231, 251, 250, 180, 107895,
                    84740, 86599, 84744, 90798, 87790, 180, 181}));
            ReportManager.report(21072, null, 4);
            return new Result2<String>(null);
        }

        // optString gives an empty string for a missing key, so the isEmpty checks below treat
        // absent and empty values the same way.
        String aid = params.optString(decrypt_string.decrypt(new int[]{27197, 84, 83, 78, 73, 92, 83, 94, 88, 98, 84,
                89}));
        String pid = params.optString(decrypt_string.decrypt(new int[]{48624, 128, 156, 145, 147, 149, 157, 149, 158,
                132, 175, 153, 148}));
        String adExtra = params.optString(decrypt_string.decrypt(new int[]{42936, 221, 192, 204, 231, 205, 202, 212}));
        String trackingExtra = params.optString(decrypt_string.decrypt(new int[]{21742, 150, 136, 130, 129, 153, 177,
                158, 129, 157, 177, 135, 138}));
        // Built once and shared by every report in the branches below, tagging them with the
        // reward video ad type and the pid.
        ReportParams reportParams = new ReportParams().setAdType(AdType.REWARDVIDEOAD).setPosId(pid);
        // Create branch. It reports 21012 first. If aid, pid or adExtra is empty, it replies with
        // code 4001, reports 21072 with sub-code 6, and stops.
        if (decrypt_string.decrypt(new int[]{3016, 186, 173, 175, 161, 187, 188, 173, 186, 154, 173, 191, 169, 186,
                172, 158, 161, 172, 173, 167, 137, 140}).equals(api)) {
            ReportManager.report(21012, reportParams);
            if (TextUtils.isEmpty(aid) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(adExtra)) {
                callback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.CALLBACK,
                        buildResponse(decrypt_string.decrypt(new int[]{47758, 225, 224, 203, 252, 252, 225, 252}), 4001,
                                decrypt_string.decrypt(new int[]{34192, 117424, 120053, 127764, 120402, 123104, 123545,
                                        69769, 69247}), 0), 1));
                ReportManager.report(21072, reportParams, 6);
                return new Result2<String>(null);
            }

            // The listener and the ad point at each other. The listener holds the callback and
            // request that every later event answers through, and setRewardVideoAd lets the load
            // and show branches reach the ad through the stored listener.
            ProxyRewardVideoAd ad = null;
            RewardVideoEventListener listener = new RewardVideoEventListener(callback, routeRequest);
            ad = new ProxyRewardVideoAd(PluginRuntime.getInstance().getAppContext(),
                    PluginRuntime.getInstance().getPluginStore().getAppId(), pid, listener, adExtra, trackingExtra);
            listener.setRewardVideoAd(ad);

            // The pool limit comes from the data store and defaults to 100 when unset. With 100
            // distinct aids stored, a 101st create is refused with code 4001 and report 21002. The
            // ad object is still constructed before this check.
            int maxAdCnt = PluginRuntime.getInstance().getDataStore()
                    .getInt(decrypt_string.decrypt(new int[]{10826, 39, 43, 50, 24, 47, 61, 43, 56, 46, 28, 35, 46,
                            47, 37, 11, 46, 57, 26, 47, 56, 29, 47, 40, 60, 35, 47, 61}), 100);
            // new ads are refused once the configured pool size is reached
            if (adsByKey.size() < maxAdCnt) {
                // The listener is stored before the success callback goes out, so a load or show
                // sent in answer to that callback finds it.
                adsByKey.put(aid, listener);
                callback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.CALLBACK,
                        buildResponse(decrypt_string.decrypt(new int[]{47424, 47, 46, 18, 37, 39, 41, 51, 52, 37, 50,
                                19, 53, 35, 35, 37, 51, 51}), 0, null, 0), 1));
            } else {
                callback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.CALLBACK,
                        buildResponse(decrypt_string.decrypt(new int[]{2218, 197, 196, 239, 216, 216, 197, 216}),
                                4001, decrypt_string.decrypt(new int[]{15696, 94832, 93237, 84948, 93842, 88096, 88665,
                                        108617, 112319}), 0), 1));
                ReportManager.report(21002, reportParams);
            }

        } else if (decrypt_string.decrypt(new int[]{55644, 48, 51, 61, 56, 14, 57, 43, 61, 46, 56, 10, 53, 56, 57, 51,
                29, 24}).equals(api)) {
            // Load branch. An empty aid only reports 21072 with sub-code 2 and logs; the page gets
            // no callback.
            ReportManager.report(21022, reportParams);
            if (TextUtils.isEmpty(aid)) {
                ReportManager.report(21072, reportParams, 2);
                SdkLogger.log(decrypt_string.decrypt(new int[]{45176, 20, 23, 25, 28, 42, 29, 15, 25, 10, 28, 46, 17,
                        28, 29, 23, 57, 60, 88, 66, 88, 17, 22, 11, 12, 25, 22, 27, 29, 49, 60, 88, 17, 11, 88, 29, 21,
                        8, 12, 1, 88, 89}));
                return new Result2<String>(null);
            }
            // An unknown aid, or a listener without an ad, yields a 4017 callback. Otherwise
            // loadAD is called and this branch sends nothing itself; any reply comes from events
            // delivered to the stored listener.
            RewardVideoEventListener listener = adsByKey.get(aid);
            BaseRewardVideoAd rewardVideoAd = listener != null ? listener.getRewardVideoAd() : null;
            if (rewardVideoAd == null) {
                callback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.CALLBACK,
                        buildResponse(decrypt_string.decrypt(new int[]{47654, 73, 72, 99, 84, 84, 73, 84}), 4017,
                                decrypt_string.decrypt(new int[]{190, 89793, 87284, 88864, 85813, 89252, 92052, 86392,
                                        88505, 88515}), 0), 1));
            } else {
                rewardVideoAd.loadAD();
            }

        } else if (decrypt_string.decrypt(new int[]{7113, 186, 161, 166, 190, 155, 172, 190, 168, 187, 173, 159, 160,
                173, 172, 166, 136, 141}).equals(api)) {
            // Show branch. It mirrors the load branch, with report 21032 and sub-code 3 for an
            // empty aid, and calls showAD on a found ad.
            ReportManager.report(21032, reportParams);
            if (TextUtils.isEmpty(aid)) {
                ReportManager.report(21072, reportParams, 3);
                SdkLogger.log(decrypt_string.decrypt(new int[]{51819, 24, 3, 4, 28, 57, 14, 28, 10, 25, 15, 61, 2, 15,
                        14, 4, 42, 47, 75, 81, 75, 2, 5, 24, 31, 10, 5, 8, 14, 34, 47, 75, 2, 24, 75, 14, 6, 27, 31,
                        18, 75, 74}));
                return new Result2<String>(null);
            }
            RewardVideoEventListener listener = adsByKey.get(aid);
            BaseRewardVideoAd rewardVideoAd = listener != null ? listener.getRewardVideoAd() : null;
            if (rewardVideoAd == null) {
                callback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.CALLBACK,
                        buildResponse(decrypt_string.decrypt(new int[]{51823, 0, 1, 42, 29, 29, 0, 29}), 4017,
                                decrypt_string.decrypt(new int[]{10906, 95461, 98000, 94468, 91409, 95872, 85424,
                                        97116, 95133, 95207}), 0), 1));
            } else {
                rewardVideoAd.showAD();
            }

        } else {
            // An unrecognised api reports 21072 with sub-code 5. It is the only path returning a
            // Result2 with an error code (1000) instead of answering through a callback event.
            ReportManager.report(21072, reportParams, 5);
            return new Result2<String>(1000, decrypt_string.decrypt(new int[]{51590, 211, 232, 245, 243, 246, 246, 233,
                    244, 242, 227, 226, 166, 231, 229, 242, 239, 233, 232}));
        }

        // Every handled branch ends with a null result, since its answers travel through callback
        // events.
        return new Result2<String>(null);
    }

    /**
     * Builds a JSON object with the code at top level and a nested object holding the api name,
     * plus the message only when it is non-empty and expireTime only when it is above zero. For
     * example, a code of 0 with a null message and 0 expiry gives just the code and the api name.
     * A JSONException is printed, and whatever was put so far is returned.
     */
    private String buildResponse(String api, int code, String message, long expireTime) {
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{12372, 55, 59, 48, 49}), code);
            JSONObject retData = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{2892, 40, 45, 56, 45}), retData);
            retData.put(decrypt_string.decrypt(new int[]{35080, 105, 107, 124, 97, 103, 102}), api);
            if (!TextUtils.isEmpty(message)) {
                retData.put(decrypt_string.decrypt(new int[]{17074, 223, 215, 193, 193, 211, 213, 215}), message);
            }
            if (expireTime > 0) {
                retData.put(decrypt_string.decrypt(new int[]{16112, 149, 136, 128, 153, 130, 149, 148, 164, 153, 157,
                        149, 131, 132, 145, 157, 128}), expireTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Turns ADEvent type numbers into bridge callbacks. Each callback is tied to the create
     * request captured here, so every event for an ad answers that request.
     */
    class RewardVideoEventListener implements ADListener {
        private final ActionCallback callback;
        private final RouteRequest request;
        private ProxyRewardVideoAd rewardVideoAd;

        public RewardVideoEventListener(ActionCallback callback, RouteRequest request) {
            this.callback = callback;
            this.request = request;
        }

        public ProxyRewardVideoAd getRewardVideoAd() {
            return rewardVideoAd;
        }

        public void setRewardVideoAd(ProxyRewardVideoAd rewardVideoAd) {
            this.rewardVideoAd = rewardVideoAd;
        }

        @Override
        public void onADEvent(ADEvent event) {
            // Types 100, 201, 206, 102, 103, 105 and 106 map to ready, exposed, closed, clicked,
            // completed, started and paused. Types 104 and 107 carry a parameter, and any other
            // type is ignored.
            switch (event.getType()) {
                case 100:
                    onAdReady();
                    break;
                case 201:
                    onAdExposed();
                    break;
                case 206:
                    onAdClosed();
                    break;
                case 102:
                    onAdClicked();
                    break;
                case 103:
                    onAdVideoCompleted();
                    break;

                case 104:
                    // A 104 event is forwarded only when its String parameter is non-null.
                    String resultStr = event.getParam(String.class);
                    Map<String, Object> resultMap = null;
                    if (resultStr != null) {
                        resultMap = new HashMap<String, Object>();
                        resultMap.put(decrypt_string.decrypt(new int[]{60500, 32, 38, 53, 58, 39, 29, 48}), resultStr);
                        onCustomEvent(resultMap);
                    }
                    break;

                case 107:
                    // A 107 event needs a non-null Integer parameter. AdErrorConvertor turns it
                    // into an AdError whose code and message go into the callback.
                    Integer errorCode = event.getParam(Integer.class);
                    if (errorCode != null) {
                        onAdError(AdErrorConvertor.formatErrorCode(errorCode));
                    }
                    break;

                case 105:
                    onVideoStarted();
                    break;

                case 106:
                    onVideoPaused();
                    break;

                default:
                    break;
            }

        }

        /**
         * With no ad, expire stays 0, so buildResponse leaves it out.
         */
        private void onAdReady() {
            long expire = 0;
            if (rewardVideoAd == null) {
                expire = 0;
            } else {
                // The expiry is getExpireTimestamp minus elapsedRealtime plus currentTimeMillis
                // divided by 1000, using integer division. For example, 5000 - 2000 + 1000000 /
                // 1000 gives 4000. A result of 0 or below is dropped by buildResponse.
                expire =
                        rewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime() + System.currentTimeMillis()
                                / 1000;

            }
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{37239, 24, 25, 54, 51, 59, 24, 22, 19}), 0, null,
                            expire), 1));
        }

        /**
         * Like the other event senders below, this sends code 0 with no message and no expiry, so
         * only the api name differs.
         */
        private void onAdExposed() {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{17057, 206, 207, 247, 200, 197, 196, 206, 226, 192,
                            194, 201, 196, 197}), 0, null, 0), 1));
        }

        private void onAdClicked() {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{21049, 86, 87, 120, 125, 106, 81, 86, 78}), 0, null,
                            0), 1));
        }

        private void onAdClosed() {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{52939, 164, 165, 157, 162, 175, 174, 164, 136, 164,
                            166, 187, 167, 174, 191, 174}), 0, null, 0), 1));
        }

        /**
         * The callback code is the converted error code. The message is included only when
         * getErrorMsg is non-empty.
         */
        private void onAdError(AdError error) {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{44268, 131, 130, 169, 158, 158, 131, 158}),
                            error.getErrorCode(), error.getErrorMsg(), 0), 1));
        }

        private void onAdVideoCompleted() {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{31259, 116, 117, 90, 95, 94, 99, 107, 116, 104, 126}),
                            0, null, 0), 1));
        }

        private void onVideoStarted() {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{34698, 229, 228, 203, 206, 201, 230, 227, 233, 225}),
                            0, null, 0), 1));
        }

        private void onVideoPaused() {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{15696, 63, 62, 17, 20, 19, 60, 63, 35, 53}), 0, null,
                            0), 1));
        }

        private void onCustomEvent(Map<String, Object> resultMap) {
            callback.sendEvent(new JsEvent(request, JsEvent.ResponseType.CALLBACK,
                    buildResponse(decrypt_string.decrypt(new int[]{1056, 79, 78, 114, 69, 87, 65, 82, 68}), 0, null, 0),
                    1));
        }
    }

    /**
     * A BaseRewardVideoAd that keeps the adExtra and trackingExtra strings from the create request
     * and writes them into each request it builds.
     */
    class ProxyRewardVideoAd extends BaseRewardVideoAd {
        private final String adExtra;
        private final String trackingExtra;

        public ProxyRewardVideoAd(Context context, String appId, String posId, ADListener rewardVideoAdEventListener,
                                  String adExtra, String trackingExtra) {
            super(context, appId, posId, decrypt_string.decrypt(new int[]{52343}), rewardVideoAdEventListener);
            this.adExtra = adExtra;
            this.trackingExtra = trackingExtra;
        }

        @Override
        protected AdRequestInfo createRequest() {
            // The request starts from the base class's version. It then gets status 1, adExtra as
            // its landing page, and trackingExtra as its click URL.
            AdRequestInfo adRequest = super.createRequest();
            adRequest.setStatus(1);
            adRequest.setLandingPage(adExtra);
            adRequest.setClickUrl(trackingExtra);
            return adRequest;
        }

        @Override
        protected boolean handleInvalid(int algID) {
            // Logs a fixed message under AdLoader.TAG and returns false to the base class for any
            // algID.
            SdkLogger.log(AdLoader.TAG, decrypt_string.decrypt(new int[]{47043, 166, 173, 162, 161, 175, 166, 147, 177,
                    166, 175, 172, 162, 167, 239, 227, 139, 246, 227, 120835, 124274, 81413, 77650, 129486, 129212,
                    115435, 77639, 124259, 80062, 124252, 79678}));
            return false;
        }
    }

}
