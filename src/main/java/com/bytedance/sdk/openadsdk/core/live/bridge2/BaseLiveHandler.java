/*
 * Base for live-stream ad handlers. It checks an AdModel's live id and type, and finds a numeric
 * target id either on the ad itself or in a query parameter of the page cache's prefixed URL. It
 * also merges named extra JSON into a payload and decides whether a scheme Intent must be started.
 * Subclasses supply shouldReport(), which reportEvent passes to EventLogger.reportLive. The bridge
 * field stays null until setBridge receives a non-null Bridge, which it stores wrapped in a
 * BridgeWrapper.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.bridge.BridgeWrapper;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.NamedConfigMap;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveUrlChecker;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.util.UrlUtils;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseLiveHandler implements AdExtraInfo {

    /**
     * Null until setBridge gets a non-null argument, so subclasses must check it before use.
     */
    protected Bridge bridge;
    protected String pageUrl;
    protected JSONObject extras;

    public BaseLiveHandler() {
        bridge = null;
    }

    @Override
    public void setBridge(Bridge bridge) {
        // A null argument is ignored, so a previously wrapped bridge is kept rather than cleared.
        if (bridge == null) {
            return;
        }

        this.bridge = new BridgeWrapper(bridge);
    }


    public void setPageUrl(String url) {}

    @Override
    public void onEvent(String tag, AdModel ad, long playTime) {}

    @Override
    public void onClose() {}

    /**
     * Delegates to isSupportedType with the ad's own live id and type; a null ad yields false.
     */
    protected boolean isLaunchable(AdModel ad) {
        if (ad == null) {
            return false;
        }
        return isSupportedType(ad.getLiveId(), ad.getLiveType());
    }

    @Override
    public boolean isSupportedType(String liveId, int type) {
        // Accepts only a positive numeric id with a type from 2 through 8 inclusive. For example
        // ("42", 5) gives true, while ("0", 5) or ("42", 9) give false. A null or non-numeric id
        // makes parseLong throw, and the catch turns that into false.
        try {
            long id = Long.parseLong(liveId);
            if (id <= 0L) return false;

            switch (type) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Prefers ad.getLiveId(), falling back to the id found in the page cache URL when that is
     * empty. A missing or unparsable value, including null from extractDeeplinkUrl, leaves the
     * result at 0, so 0 means no usable id.
     */
    protected long getTargetId(AdModel ad) {
        if (ad == null) {
            return 0L;
        }
        String liveId = ad.getLiveId();
        if (TextUtils.isEmpty(liveId)) {
            liveId = extractDeeplinkUrl(ad.getPageCache());
        }

        long value = 0;

        try {
            value = Long.parseLong(liveId);
        } catch (Exception e) {
            // not a numeric id, fall back to 0
        }
        return value;
    }

    /**
     * Parses only URLs that start with one of two decoded prefixes and returns the value under one
     * decoded query key. It returns null when the cache, URL, prefix match or query map is
     * missing.
     */
    protected String extractDeeplinkUrl(PageCache pageCache) {
        if (pageCache != null) {
            String deeplinkUrl = pageCache.getPrefixed();
            if (!TextUtils.isEmpty(deeplinkUrl)
                    && (deeplinkUrl.startsWith(decrypt_string.decrypt(new int[]{3007, 204, 209, 204, 204, 219,
                    212, 141, 140, 141, 134})) ||
                    deeplinkUrl.startsWith(decrypt_string.decrypt(new int[]{23840, 83, 78, 83, 83, 68, 75, 17, 17, 18,
                            24})))) {
                Map<String, String> queryParams = UrlUtils.parse(deeplinkUrl).params;
                if (queryParams != null) {
                    return queryParams.get(decrypt_string.decrypt(new int[]{30025, 59, 38, 38, 36, 22, 32, 45}));
                }
            }
        }

        return null;
    }

    /**
     * The ad's live type being 7 and the code being 103 each suffice on their own. The ad must be
     * non-null, because getLiveType is called before code is checked.
     */
    protected boolean matchesType(AdModel ad, int code) {
        if (ad.getLiveType() == 7 || code == 103) {
            return true;
        }

        return false;
    }

    /**
     * Reads a key from extra under a decoded name and fetches that named extra string for the ad
     * from NamedConfigMap. It then copies every top-level field of that string into a parsed copy
     * of json, overwriting fields with the same name. The original json is returned when extra is
     * null, the key or the extra is empty, or any step throws.
     */
    protected String mergeExtraJson(AdModel ad, String json, Map extra) {
        if (extra == null) {
            return json;
        }

        final String extraNamedKey = decrypt_string.decrypt(new int[]{54724, 160, 180, 165, 155, 176, 165, 163});
        try {
            // The cast throws if the stored value is not a String; the catch below then logs,
            // reports the error and falls through to return the original json.
            String key = (String) extra.get(extraNamedKey);
            if (!TextUtils.isEmpty(key)) {
                String appExtra = NamedConfigMap.getExtra(ad, key);
                if (!TextUtils.isEmpty(appExtra)) {
                    JSONObject jsonObject = new JSONObject(json);

                    JSONObject appObject = new JSONObject(appExtra);
                    Iterator<String> keys = appObject.keys();
                    while (keys.hasNext()) {
                        String appKey = keys.next();
                        jsonObject.putOpt(appKey, appObject.opt(appKey));
                    }

                    return jsonObject.toString();
                }
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{46038, 130, 130, 154, 191, 160, 179, 133, 146, 189, 148, 164,
                    191, 178, 177, 179});
            LogUtils.logObjects(msg, e);
            StatsReporter2.getInstance().reportError(decrypt_string.decrypt(new int[]{35536, 183, 181, 164, 149, 179,
                    191, 189, 156, 185, 166, 181, 128, 177, 162, 177, 189, 163}), e);
        }
        return json;
    }

    /**
     * Whatever a subclass returns here is passed on every reportEvent call as the final argument
     * to EventLogger.reportLive.
     */
    protected abstract boolean shouldReport();

    protected void reportEvent(AdModel ad, String scene, int type, int subType, int event) {
        EventLogger.reportLive(ad, scene, type, subType, event, shouldReport());
    }

    /**
     * Returns 0 when the scheme can be opened or no check applies, otherwise a reason code.
     */
    protected int tryOpenScheme(AdModel ad) {
        // The first failing check decides the code: a live mode other than 1 gives 2, and a
        // non-live ad gives 3. Only when storage permission is denied and the page cache holds a
        // non-empty prefixed string is an Intent started, giving 0 on success and 4 on failure.
        // Every other path, including a null ad or an empty cache, returns 0.
        if (1 != LiveManager.getInstance().getLiveMode()) {
            return 2;
        }

        if (!LiveUrlChecker.isLiveAd(ad)) {
            return 3;
        }

        if (ad != null && AdRuntimeUtils.isStoragePermissionDenied(AdSdkContext.getContext())) {
            PageCache pageCache = ad.getPageCache();
            if (pageCache != null) {
                String json = pageCache.getPrefixed();
                if (!TextUtils.isEmpty(json)) {
                    Uri uri = Uri.parse(json);

                    // The Intent uses a decoded action string, with the cached prefixed string
                    // parsed as its data URI.
                    Intent intent = new Intent(decrypt_string.decrypt(new int[]{61840, 241, 254, 244, 226, 255, 249,
                            244, 190, 249, 254, 228, 245, 254, 228, 190, 241, 243, 228, 249, 255, 254, 190, 198, 217,
                            213, 199}));
                    intent.setData(uri);

                    // The boolean from openIntentCached alone chooses between 0 and 4.
                    if (AdRuntimeUtils.openIntentCached(AdSdkContext.getContext(), intent, true)) {
                        return 0;
                    } else {
                        return 4;
                    }
                }
            }
        }

        return 0;
    }
}
