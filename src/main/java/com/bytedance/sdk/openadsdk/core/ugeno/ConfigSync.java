package com.bytedance.sdk.openadsdk.core.ugeno;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the SDK knows of its ads' templates and downloads across ads: the templates that ads
 * brought (by id, with their version), the templates asked to be preloaded, the md5 each download
 * URL must have, the current video-cache token and placement, and which ads already reported
 * their show. Also the reward progress styles, read from the ad's display template type
 * (1 countdown, 2 draw) and its playable flag: the codes are not named anywhere, so these are
 * the plainest reading.
 */
public final class ConfigSync {
    private static final Map<String, String> templates = new ConcurrentHashMap<>();
    private static final Map<String, String> preloads = new ConcurrentHashMap<>();
    private static final Map<String, String> downloadMd5 = new ConcurrentHashMap<>();
    private static final Set<String> shownAds = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static volatile String token;
    private static volatile String placement;

    private ConfigSync() {
    }

    private static String key(AdModel.AdTemplate t) {
        if (t == null) {
            return null;
        }
        return !TextUtils.isEmpty(t.getTemplateId()) ? t.getTemplateId() : t.getTemplateUrl();
    }

    /** Records a template an ad brought (and where it lies). */
    public static void syncTemplate(AdModel.AdTemplate template) {
        String k = key(template);
        if (k != null) {
            templates.put(k, String.valueOf(template.getTemplateVersion()));
        }
    }

    /** Records the md5 that the file at a download URL must have. */
    public static void syncConfig(String downloadUrl, String md5) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadMd5.put(downloadUrl, md5 == null ? "" : md5);
        }
    }

    public static String getMd5(String downloadUrl) {
        return downloadUrl == null ? null : downloadMd5.get(downloadUrl);
    }

    /** The video cache's current token and placement. */
    public static void update(String newToken, String newPlacement) {
        token = newToken;
        placement = newPlacement;
    }

    public static String getToken() {
        return token;
    }

    public static String getPlacement() {
        return placement;
    }

    /** Asks for a template (key or url, and url or version) to be loaded ahead; listener may be null. */
    public static void preloadTemplate(String first, String second, Object listener) {
        if (!TextUtils.isEmpty(first)) {
            preloads.put(first, second == null ? "" : second);
        }
    }

    public static boolean isPreloadRequested(String keyOrUrl) {
        return keyOrUrl != null && preloads.containsKey(keyOrUrl);
    }

    public static boolean isTemplateAd(AdModel model) {
        return model != null && model.getAdTemplate() != null;
    }

    /** True when the ad's template, in its version, is known. */
    public static boolean isTemplateReady(AdModel model) {
        if (!isTemplateAd(model)) {
            return false;
        }
        AdModel.AdTemplate t = model.getAdTemplate();
        String k = key(t);
        String version = k == null ? null : templates.get(k);
        return version != null && version.equals(String.valueOf(t.getTemplateVersion()));
    }

    public static boolean isNativeAd(AdModel model) {
        return model != null && !isTemplateAd(model);
    }

    /** False the first time for an ad (its show is then recorded), true after. */
    public static boolean hasReportedShow(AdModel model) {
        if (model == null) {
            return true;
        }
        return !shownAds.add(model.getUniqueKey());
    }

    public static boolean isCountdownStyle(AdModel model) {
        return model != null && model.getTemplateType() == 1;
    }

    public static boolean isDrawStyle(AdModel model) {
        return model != null && model.getTemplateType() == 2;
    }

    public static boolean isPlayableStyle(AdModel model) {
        return model != null && model.isPlayable();
    }

    /** The current token and placement as JSON (what a list template's item data carries along). */
    public static org.json.JSONObject toJson() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("token", token);
            json.put("placement", placement);
        } catch (org.json.JSONException ignored) {
            // keys are non-null
        }
        return json;
    }
}
