/*
 * Passes live-stream ad actions to a component reached through the inherited bridge field, whose
 * call method takes an operation code, a value set and an expected result type. openLive checks
 * the ad, asks isActive (status query through call 3), builds a jump URL from buildParams and
 * sends it through call 0, then may open the live room locally and reports the outcome.
 * buildParams builds a string map from the ad, bridge calls 1 and 2, merged extra JSON and the
 * query of the page cache's prefixed URL; dispatchEvent reuses that map to fill an event sent
 * through call 4. The query methods send call 3 with a selector in slot 0 and fall back to fixed
 * defaults when the bridge is null, throws or returns an unexpected type.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.oe.bridge.BridgeEvent;
import com.bytedance.sdk.openadsdk.core.live.jump.LiveOpener;
import com.bytedance.sdk.openadsdk.core.live.UrlParamUtils;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveAdBridge2 extends BaseLiveHandler {
    /**
     * Returned as-is by getExtra. Parameters named extraInfo in openLive, buildLiveUrl and
     * buildParams shadow this field, so those methods read their map argument and not this JSON.
     */
    private volatile JSONObject extraInfo;

    /**
     * Returns -1 for a null context or ad or a non-launchable ad, and 1 when the component is not
     * active. Otherwise it returns the bridge's jump code, which stays 1 when bridge is null. Each
     * path past the launch check reports the outcome before returning.
     */
    @Override
    public int openLive(Context context, AdModel ad, Map<String, Object> extraInfo) {
        if (context == null || ad == null) {
            return -1;
        }
        String TAG = decrypt_string.decrypt(new int[]{41787, 111, 111, 119, 82, 77, 94, 104, 127, 80, 121, 73, 82, 95, 92, 94});

        if (!isLaunchable(ad)){
            LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{27743, 50, 62, 43, 62, 127, 55, 62, 44, 127, 49, 48, 43, 127, 51, 58, 127, 47, 45, 48, 47, 58, 45, 43, 38}));
            return -1;
        }

        // With a map, the value under the decrypted key must be a String or the cast throws; an
        // absent key gives null. Without a map, a decrypted fallback literal is used.
        String refer = extraInfo != null
                ? (String) extraInfo.get(decrypt_string.decrypt(new int[]{34357, 80, 67, 80, 91, 65, 106, 65, 84, 82}))
                : decrypt_string.decrypt(new int[]{13860});
        int templateId = ad.getAdType();

        if (!isActive()) {
            // The inactive path passes 1 as the fourth report argument and chooses the last one
            // from the ad type, for example type 7 reports (7, 1, 1) and type 3 reports (3, 1, 2).
            // It returns before any bridge call.
            reportEvent(ad, refer, templateId, 1, templateId == 7 ? 1 : 2);
            return 1;
        }

        // Both codes start at 1 so that a null bridge skips the block and still reports 1 and
        // returns 1.
        int openErrorCode = 1;
        int jumpErrorCode = 1;
        String msg;
        if (this.bridge != null) {
            openErrorCode = 0;
            // Operation 0 receives the URL from buildLiveUrl in slot 0 and answers with an
            // Integer, where 0 means the jump was accepted.
            jumpErrorCode = this.bridge.call(0, com.bykv.bridge.value.set.util.ValueSets.create().put(0, buildLiveUrl(ad, extraInfo)).build(), Integer.class);
            if (jumpErrorCode == 0) {
                // 打开直播组件
                if (matchesType(ad, 0)) {
                    // Only ads that match type 0 try the scheme and then the local opener; a
                    // nonzero scheme result is kept as the open code and skips LiveOpener.
                    openErrorCode = tryOpenScheme(ad);
                    if (openErrorCode == 0) {
                        try {
                            new LiveOpener().setTag(refer).openLive(context, ad);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failing local open changes only the reported code; the method
                            // still returns the jump code 0.
                            openErrorCode = 3;
                        }
                    }
                }
            } else {
                openErrorCode = 3;
            }

            // Success logs a fixed message; failure logs a decrypted prefix followed by the
            // numeric jump code.
            msg = jumpErrorCode == 0
                    ? decrypt_string.decrypt(new int[]{61832, 228, 237, 168, 231, 248, 237, 230, 228, 225, 254, 168, 251, 253, 235, 235})
                    : decrypt_string.decrypt(new int[]{7526, 5, 7, 10, 10, 52, 92, 70}) + jumpErrorCode;

            LogUtils.debug(TAG, msg);
        }

        // Unlike the inactive branch, this report passes templateId as both the third and the
        // fourth argument.
        reportEvent(ad, refer, templateId, templateId, openErrorCode);
        // Callers see the bridge jump result, not openErrorCode, so scheme or local-open failures
        // are visible only in the report.
        return jumpErrorCode;
    }

    /**
     * Joins three decrypted segments into a base URL and appends every entry of buildParams as a
     * query parameter. A null ad or any Throwable while building returns the same decrypted
     * fallback literal.
     */
    private String buildLiveUrl(AdModel ad, Map<String, Object> extraInfo) {
        String TAG = decrypt_string.decrypt(new int[]{57819, 143, 143, 151, 178, 173, 190, 136, 159, 176, 153, 169, 178, 191, 188, 190});
        if (ad == null) return decrypt_string.decrypt(new int[]{55007});
        Map<String, String> params = buildParams(ad, extraInfo);

        StringBuilder jumpUrl = new StringBuilder();
        jumpUrl.append(decrypt_string.decrypt(new int[]{64990, 173, 173, 178, 177, 189, 191, 178}))
                .append(decrypt_string.decrypt(new int[]{35363, 25, 12, 12}))
                .append(decrypt_string.decrypt(new int[]{16564, 195, 209, 214, 215, 213, 199, 192, 235, 198, 219, 219, 217}));

        try {
            Uri liveOpenUri = UrlParamUtils.appendQueryParams(Uri.parse(jumpUrl.toString()), params);
            LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{13752, 212, 209, 214, 211, 130, 152}) + liveOpenUri.toString());
            return liveOpenUri.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.error(TAG, decrypt_string.decrypt(new int[]{26275, 207, 202, 205, 200, 153, 131, 205, 214, 207, 207}));
        return decrypt_string.decrypt(new int[]{55007});
    }

    /**
     * Returns an empty map for a null ad. Values may be null, because HashMap stores null values
     * and several sources below can yield null.
     */
    public Map<String, String> buildParams(AdModel ad, Map<String, Object> extraInfo) {
        String KEY_ACT_EXTRA = decrypt_string.decrypt(new int[]{46304, 146, 133, 145, 149, 133, 147, 148, 191, 137, 132});
        String KEY_EXTRA = decrypt_string.decrypt(new int[]{58728, 24, 9, 6, 15, 4, 13, 55, 4, 1, 30, 13, 55, 26, 7, 7, 5, 55, 12, 9, 28, 9});
        String KEY_REQ_URL = decrypt_string.decrypt(new int[]{6734, 33, 57, 32, 43, 60, 17, 33, 62, 43, 32, 17, 39, 42});
        String KEY_URL = decrypt_string.decrypt(new int[]{19461, 105, 106, 98, 90, 96, 125, 113, 119, 100});

        Map<String, String> params = new HashMap<>();
        Uri uri;
        if (ad == null) {
            return params;
        }
        String targetId = ad.getAdTargetId();
        // The target id is stored as returned, even when it is null.
        params.put(decrypt_string.decrypt(new int[]{42205, 175, 178, 178, 176, 130, 180, 185}), targetId);

        int templateId;
        if (bridge != null) {
            // The type code goes to operations 1 and 2; operation 2 also receives whether
            // LiveMetricsReporter allows reporting for this ad. Both string results are stored
            // unchecked.
            templateId = AdRuntimeUtils.getTypeCode(ad);
            String operations = this.bridge.call(1, com.bykv.bridge.value.set.util.ValueSets.create().put(0, templateId).build(), String.class);
            String enable = this.bridge.call(2, com.bykv.bridge.value.set.util.ValueSets.create().put(0, templateId).put(1, LiveMetricsReporter.canReport(ad)).build(), String.class);

            params.put(decrypt_string.decrypt(new int[]{2904, 61, 54, 44, 61, 42, 7, 62, 42, 55, 53, 7, 53, 61, 42, 63, 61}), operations);
            params.put(decrypt_string.decrypt(new int[]{34136, 61, 54, 44, 61, 42, 7, 53, 61, 44, 48, 55, 60}), enable);
        }

        // These two entries are fixed literal pairs added for every non-null ad.
        params.put(decrypt_string.decrypt(new int[]{25968, 24, 31, 3, 4}), decrypt_string.decrypt(new int[]{3203, 226, 244, 230, 238, 230}));
        params.put(decrypt_string.decrypt(new int[]{8911, 166, 188, 144, 160, 187, 167, 170, 189, 144, 172, 167, 174, 161, 161, 170, 163}), decrypt_string.decrypt(new int[]{56693, 0, 27, 28, 26, 27, 42, 20, 17}));

        // The extraInfo map given here is forwarded; dispatchEvent passes null. Only a non-empty
        // result is stored.
        String extra = mergeExtraJson(ad, ad.getSdkConfig(), extraInfo);
        if (!TextUtils.isEmpty(extra)) {
            params.put(decrypt_string.decrypt(new int[]{13080, 125, 123, 119, 117, 71, 116, 113, 110, 125, 71, 104, 121, 106, 121, 117, 107}), extra);
        }

        PageCache pageCache = ad.getPageCache();
        String prefixed;
        // The page cache's prefixed URL is optional; without it the map holds only the entries
        // above.
        if (pageCache != null && !TextUtils.isEmpty(pageCache.getPrefixed())) {
            try {
                prefixed = pageCache.getPrefixed();
                uri = Uri.parse(prefixed);
                // One query parameter of the prefixed URL holds a JSON object. If it is not valid
                // JSON the constructor throws, and the catch below keeps only the entries added
                // before the failure.
                String ext = uri.getQueryParameter(decrypt_string.decrypt(new int[]{32221, 188, 185, 130, 185, 188, 169, 188, 130, 173, 188, 175, 188, 176, 174}));
                JSONObject extObject = new JSONObject(ext);
                // The url field is itself a JSON string. When present it is parsed, enriched with
                // a value from the ext object, three query parameters of the prefixed URL, the SDK
                // info and a fixed flag, and then stored.
                String url = extObject.optString(KEY_URL);
                JSONObject dstExt = new JSONObject();
                if (!TextUtils.isEmpty(url)) {
                    JSONObject urlObject = new JSONObject(url);
                    urlObject.put(decrypt_string.decrypt(new int[]{30316, 13, 8, 51, 9, 26, 9, 2, 24, 51, 13, 5, 8}), extObject.optString(decrypt_string.decrypt(new int[]{18449, 112, 120, 117})));
                    urlObject.put(decrypt_string.decrypt(new int[]{18853, 196, 193, 250, 192, 211, 192, 203, 209, 250, 214, 202, 208, 215, 198, 192}),
                            UrlParamUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{50186, 121, 101, 127, 120, 105, 111})));
                    urlObject.put(decrypt_string.decrypt(new int[]{6631, 134, 131, 184, 130, 145, 130, 137, 147, 184, 128, 131, 184, 139, 134, 133, 130, 139}),
                            UrlParamUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{33975, 208, 211, 232, 219, 214, 213, 210, 219})));
                    urlObject.put(decrypt_string.decrypt(new int[]{4728, 25, 28, 39, 29, 14, 29, 22, 12, 39, 13, 22, 17, 23, 22, 39, 13, 11, 29, 10, 39, 17, 28}),
                            UrlParamUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{65450, 223, 196, 195, 197, 196, 245, 223, 217, 207, 216, 245, 195, 206})));
                    urlObject.put(decrypt_string.decrypt(new int[]{13337, 120, 125, 70, 124, 111, 124, 119, 109, 70, 120, 105, 105, 70, 106, 112, 109, 124, 112, 125}), SdkManager.getInstance().getSdkInfo());
                    urlObject.put(decrypt_string.decrypt(new int[]{62116, 197, 192, 251, 193, 210, 193, 202, 208, 251, 200, 205, 210, 193, 251, 208, 221, 212, 193}), decrypt_string.decrypt(new int[]{62721, 48}));
                    // The enriched object is written twice: as a parameter of its own and inside
                    // dstExt, which becomes another parameter at the step below.
                    params.put(KEY_URL, urlObject.toString());
                    dstExt.put(KEY_URL, urlObject.toString());
                }
                // optString yields an empty string when the key is absent, so this value and the
                // entries derived from it are never null.
                String extValue = extObject.optString(decrypt_string.decrypt(new int[]{1159, 228, 238, 227}));
                dstExt.put(decrypt_string.decrypt(new int[]{29778, 49, 32, 55, 51, 38, 59, 36, 55, 27, 22}), extValue);
                params.put(decrypt_string.decrypt(new int[]{21177, 218, 203, 220, 216, 205, 208, 207, 220, 230, 208, 221}), extValue);
                params.put(decrypt_string.decrypt(new int[]{44580, 109, 97, 119, 104, 77, 82, 65, 97, 66, 66, 65, 71, 80, 101, 64, 112, 86, 69, 71, 79, 97, 92, 80, 86, 69, 119, 65, 86, 82, 77, 71, 65, 111, 65, 93}), dstExt.toString());

                // The request URL is read under KEY_REQ_URL and falls back to a second query
                // parameter when the first is empty; the result is stored even if both are empty.
                String url2 = UrlParamUtils.getQueryParam(uri, KEY_REQ_URL);
                if (TextUtils.isEmpty(url2)) {
                    url2 = UrlParamUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{51358, 235, 237, 251, 236, 193, 247, 250}));
                }
                params.put(KEY_REQ_URL, url2);
                // The prefixed variable is reused to hold the extra value, which is stored only
                // when non-empty. KEY_ACT_EXTRA below is stored even when absent.
                prefixed = UrlParamUtils.getQueryParam(uri, KEY_EXTRA);
                if (!TextUtils.isEmpty(prefixed)) {
                    params.put(KEY_EXTRA, prefixed);
                }
                params.put(KEY_ACT_EXTRA, UrlParamUtils.getQueryParam(uri, KEY_ACT_EXTRA));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * An ad counts as valid only when it is launchable and a bridge is attached.
     */
    @Override
    public boolean isAdValid(AdModel ad) {
        return isLaunchable(ad) && bridge != null;
    }

    @Override
    public void notifyLiveStatus(String eventTag, boolean result) {
    }

    @Override
    public void onEvent(String tag, AdModel ad, long playTime) {
        // Wraps dispatchEvent in a NamedTask and hands it to ThreadUtils2.runByPolicy; the
        // anonymous task captures tag, ad and playTime.
        ThreadUtils2.runByPolicy(new NamedTask(decrypt_string.decrypt(new int[]{18873, 218, 202, 211, 230, 213, 208, 207, 220, 230, 213, 214, 222, 230, 220, 207, 220, 215, 205, 230, 207, 139})) {
            @Override
            public void run() {
                dispatchEvent(tag, ad, playTime);
            }
        });
    }

    /**
     * Builds the event from buildParams with a null extra map, adds device info from
     * LiveMetricsReporter, then sends it through operation 4. Any Throwable drops the event and is
     * logged only when debug logging is on.
     */
    private void dispatchEvent(String tag, AdModel ad, long playTime) {
        String KEY_EVENT_LABEL = decrypt_string.decrypt(new int[]{46915, 10, 6, 16, 15, 42, 53, 38, 6, 37, 37, 38, 32, 55, 2, 39, 23, 49, 34, 32, 40, 6, 59, 55, 49, 34, 16, 38, 49, 53, 42, 32, 38, 8, 38, 58});
        String KEY_CONVERT_ID = decrypt_string.decrypt(new int[]{53217, 147, 132, 144, 148, 132, 146, 149, 190, 136, 133});
        String KEY_LOG_EXTRA = decrypt_string.decrypt(new int[]{33057, 68, 79, 85, 68, 83, 126, 76, 68, 85, 73, 78, 69});
        String KEY_EXT_VALUE = decrypt_string.decrypt(new int[]{44887, 50, 57, 35, 50, 37, 8, 49, 37, 56, 58, 8, 58, 50, 37, 48, 50});
        String KEY_TAG = decrypt_string.decrypt(new int[]{27340, 190, 163, 163, 161, 147, 165, 168});

        try {
            // With no bridge, no event is built or sent.
            if (this.bridge == null) return;
            Map<String, String> params = buildParams(ad, null);
            // Copying the device-info map into a new HashMap lets the puts below add keys without
            // writing into the returned map.
            Map<String, Object> event = new HashMap<String, Object>(LiveMetricsReporter.getDeviceInfo(AdSdkContext.getContext()));

            event.put(KEY_TAG, params.get(KEY_TAG));
            // This value is read from params under one decrypted key and stored in the event under
            // a different one.
            event.put(decrypt_string.decrypt(new int[]{58336, 129, 142, 131, 136, 143, 146, 191, 137, 132}), params.get(decrypt_string.decrypt(new int[]{53305, 86, 78, 87, 92, 75, 102, 86, 73, 92, 87, 102, 80, 93})));
            event.put(KEY_EXT_VALUE, params.get(KEY_EXT_VALUE));
            event.put(KEY_LOG_EXTRA, params.get(KEY_LOG_EXTRA));
            event.put(decrypt_string.decrypt(new int[]{46698, 11, 9, 30, 3, 5, 4, 53, 30, 19, 26, 15}), decrypt_string.decrypt(new int[]{8743, 68, 75, 78, 68, 76}));
            event.put(KEY_CONVERT_ID, params.get(KEY_CONVERT_ID));
            // Concatenating with a decrypted suffix turns playTime into a String, so the JSON
            // holds text, not a number.
            event.put(decrypt_string.decrypt(new int[]{35284, 176, 161, 166, 181, 160, 189, 187, 186}), playTime + decrypt_string.decrypt(new int[]{25179}));
            event.put(decrypt_string.decrypt(new int[]{43091, 58, 32, 12, 60, 39, 59, 54, 33, 12, 48, 59, 50, 61, 61, 54, 63}), decrypt_string.decrypt(new int[]{14960, 5, 30, 25, 31, 30, 47, 17, 20}));
            event.put(KEY_EVENT_LABEL, params.get(KEY_EVENT_LABEL));

            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : event.entrySet()) {
                // org.json's put with a null value removes the key, so entries missing from params
                // are left out of the JSON, not written as null.
                json.put(entry.getKey(), entry.getValue());
            }
            this.bridge.call(4, com.bykv.bridge.value.set.util.ValueSets.create().put(0, tag).put(1, json).build(), Void.class);
        } catch (Throwable e) {
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{50090, 254, 254, 227, 196, 196, 207, 216, 230, 195, 220, 207, 226, 207, 198, 218, 207, 216}),
                        decrypt_string.decrypt(new int[]{54993, 133, 185, 163, 190, 166, 176, 179, 189, 180, 241, 235, 241}),
                        e);
            }
        }
    }



    @Override
    public int openLiveWithLimit(Context context, AdModel ad, Map<String, Object> extraInfo) {
        // Limited opening is not supported here: the result is always -1.
        return -1;
    }



    @Override
    public int handleLiveResult(BridgeEvent params, boolean oldApi) {
        // Always returns 0 without reading params or oldApi.
        return 0;
    }

    @Override
    protected boolean shouldReport() {
        return true;
    }

    @Override
    public int getStatus() {
        // With no bridge the status is 0, so isActive is false and openLive returns 1 before any
        // jump.
        if (this.bridge != null) {
            try {
                // Query 3 with selector 1. A non-Integer result or an exception yields 0, and
                // isActive treats only 2 as live.
                Object result = this.bridge.call(3, com.bykv.bridge.value.set.util.ValueSets.create().put(0, 1).build(), Object.class);
                if (result != null && result instanceof Integer) {
                    return (Integer)result;
                }
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{55492, 144, 144, 136, 173, 178, 161, 151, 128, 175, 134, 182, 173, 160, 163, 161}), e);
            }
        }
        return 0;
    }

    @Override
    public int getLegacyCode(AdModel ad) {
        if (this.bridge != null) {
            // A target id of 0 returns 1 without calling the bridge. A null bridge, a non-Integer
            // answer or an exception returns 0.
            long targetId = getTargetId(ad);
            if (targetId == 0) {
                return 1;
            }
            try {
                Bundle bundle = new Bundle();
                // Selector 2 of operation 3 receives the target id as a long in a Bundle under a
                // decrypted key.
                bundle.putLong(decrypt_string.decrypt(new int[]{22840, 74, 87, 87, 85, 103, 81, 92}), targetId);
                Object result = this.bridge.call(3, com.bykv.bridge.value.set.util.ValueSets.create().put(0, 2).put(1, bundle).build(), Object.class);
                if (result != null && result instanceof Integer) {
                    return (Integer)result;
                }
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{22206, 234, 234, 242, 215, 200, 219, 237, 250, 213, 252, 204, 215, 218, 217, 219}), e);
            }
        }
        return 0;
    }

    @Override
    public int queryType() {
        boolean playMode = false;
        if (this.bridge != null) {
            try {
                // Selector 3 answers with a Boolean: true maps to 2 and everything else, including
                // a null bridge or an exception, maps to 1.
                Object result = this.bridge.call(3, com.bykv.bridge.value.set.util.ValueSets.create().put(0, 3).build(), Object.class);
                if (result != null && result instanceof Boolean) {
                    playMode = (Boolean)result;
                }
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{52629, 193, 193, 217, 252, 227, 240, 198, 209, 254, 215, 231, 252, 241, 242, 240}), e);
            }
        }
        return playMode ? 2 : 1;
    }

    @Override
    public boolean isActive() {
        // Only status 2 counts as active; 0 from a missing bridge or a failed query counts as
        // inactive.
        return getStatus() == 2;
    }

    @Override
    public String getSlotId() {
        if (bridge != null) {
            try {
                // Selector 4 returns the slot id only when the answer is a String; in every other
                // case the method returns null.
                Object result = this.bridge.call(3, com.bykv.bridge.value.set.util.ValueSets.create().put(0, 4).build(), Object.class);
                if (result != null && result instanceof String) {
                    return (String) result;
                }
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{1578, 126, 126, 102, 67, 92, 79, 121, 110, 65, 104, 88, 67, 78, 77, 79}), e);
            }
        }
        return null;
    }

    @Override
    public int getFailureCode(AdModel ad) {
        // A null ad, an empty stream id, a null bridge, a non-Integer answer or an exception all
        // give -1.
        if (ad == null) {
            return -1;
        }
        if (TextUtils.isEmpty(ad.getStreamId())) {
            return -1;
        }
        if (bridge != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString(decrypt_string.decrypt(new int[]{57981, 14, 30, 21, 24, 16, 28}), ad.getStreamId());
                Object result = this.bridge.call(3, com.bykv.bridge.value.set.util.ValueSets.create().put(0, 5).put(1, bundle).build(), Object.class);
                // A null answer from selector 5 maps to 4, which keeps it apart from the -1
                // failure value.
                if (result == null) {
                    return 4;
                }
                if (result instanceof Integer) {
                    return (Integer) result;
                }
            } catch (Throwable ignored) {

            }
        }
        return -1;
    }

    @Override
    public void sync() {
    }

    @Override
    public JSONObject getExtra() {
        // May be null; the reference is returned directly, so callers share the same JSONObject.
        return extraInfo;
    }

    @Override
    public int openLiveRoomById(String name) {
        Object reportResult;
        String TAG = decrypt_string.decrypt(new int[]{61898, 158, 158, 134, 163, 188, 175, 153, 142, 161, 136, 184, 163, 174, 173, 175});
        try {
            Bundle bundle = new Bundle();
            bundle.putString(decrypt_string.decrypt(new int[]{17288, 251, 235, 224, 237, 229, 233}), name);
            // Selector 6 receives the name in a Bundle. The bridge is not checked here, so a null
            // bridge throws inside the try and the method returns 0.
            reportResult = this.bridge.call(3, com.bykv.bridge.value.set.util.ValueSets.create().put(0, 6).put(1, bundle).build(), Object.class);
            // Any answer that is not an Integer, null included, returns 0; an Integer is logged
            // and then returned.
            if (!(reportResult instanceof Integer)) {
                return 0;
            }
            LogUtils.info(TAG, decrypt_string.decrypt(new int[]{35614, 62, 119, 112, 112, 123, 108, 62, 118, 127, 112, 122, 114, 123, 77, 125, 118, 123, 115, 127, 62, 36, 62}) + reportResult);
        } catch (Throwable e) {
            return 0;
        }
        // The instanceof check above guarantees an Integer here, so the cast unboxes it.
        return (int) reportResult;
    }
}
