package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.MaterialCacheManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.core.config2.AdSettingsManager;
import com.bytedance.sdk.openadsdk.core.config2.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK settings that the ad server hands out: one JSON object, kept in memory and in the SDK's
 * shared preferences so that the last settings apply from the next start on. Every getter reads
 * one key and falls back to the default written beside it when the key is missing. Per-slot
 * values live in the "slots" object keyed by slot id, per-type values in objects keyed by the ad
 * (sub)type.
 */
public class AdConfigManager {

    static final String PREFS_NAME = "tt_sdk_settings";
    static final String PREFS_KEY = "settings";

    private static volatile AdConfigManager instance;

    private volatile JSONObject settings = new JSONObject();
    private volatile boolean loaded;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        instance.ensureLoaded();
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AdSdkContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (SettingsManager.getPreferences() != null) {
            AdSettingsManager.loadSettings(SettingsManager.getPreferences());
        }
        String stored = prefs.getString(PREFS_KEY, null);
        if (!TextUtils.isEmpty(stored)) {
            try {
                settings = new JSONObject(stored);
            } catch (Exception ignored) {
                settings = new JSONObject();
            }
        }
        loaded = true;
    }

    /** Takes new settings from the server, replacing the old ones, and stores them. */
    public synchronized void update(JSONObject newSettings) {
        if (newSettings == null) {
            return;
        }
        settings = newSettings;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(PREFS_KEY, newSettings.toString()).apply();
        }
        JSONObject dislike = newSettings.optJSONObject(DislikeManager.SETTINGS_KEY);
        if (dislike != null && SettingsManager.getPreferences() != null) {
            SettingsManager.getPreferences().putString(DislikeManager.SETTINGS_KEY, dislike.toString());
        }
        AdSettingsManager.parseSettings(newSettings);
        if (SettingsManager.getPreferences() != null) {
            AdSettingsManager.saveSettings(SettingsManager.getPreferences());
        }
        MaterialCacheManager.getInstance().updateFromConfig(newSettings);
    }

    public JSONObject getSettings() {
        return settings;
    }

    private boolean flag(String key, boolean def) {
        Object v = settings.opt(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() == 1;
        }
        return def;
    }

    private JSONObject section(String key) {
        JSONObject o = settings.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    private JSONObject slot(String slotId) {
        return slotId == null ? new JSONObject() : section("slots").optJSONObject(slotId) == null
                ? new JSONObject() : section("slots").optJSONObject(slotId);
    }

    // ---- the config loader of templates (ConfigLoader) ----

    public boolean isConfigEnabled() {
        return flag("template_config_enabled", true);
    }

    public String getConfigUrl() {
        return settings.optString("template_config_url", "");
    }

    public String getConfigTag() {
        return settings.optString("template_config_tag", "");
    }

    public ApiResult getApiResult() {
        JSONObject o = settings.optJSONObject("api_result");
        return o == null ? null : ApiResult.parse(o.toString());
    }

    public SettingsHolder getSettingsHolder() {
        return new SettingsHolder(settings.optJSONObject("live"));
    }

    public boolean isLiveEnabled() {
        return flag("live_enabled", true);
    }

    // ---- urls opened once at start ----

    public boolean isPendingUrlOpenDisabled() {
        return flag("pending_url_disabled", false);
    }

    public List<String> getPendingUrls() {
        JSONArray arr = settings.optJSONArray("pending_urls");
        if (arr == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            String url = arr.optString(i);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    public int getPendingUrlLimit() {
        return settings.optInt("pending_url_limit", 0);
    }

    // ---- per slot ----

    public boolean isCacheEnabled(String slotId) {
        return slot(slotId).optInt("cache_enabled", 1) == 1;
    }

    public boolean isPreloadSlot(String slotId) {
        return slot(slotId).optInt("preload", 0) == 1;
    }

    /** Least time between two fetches of the slot, in milliseconds. */
    public long getFetchInterval(String slotId) {
        return slot(slotId).optLong("fetch_interval", 0L);
    }

    // ---- per ad type ----

    public boolean isEnabled(String subType) {
        return section("type_enabled").optInt(subType, 1) == 1;
    }

    public boolean isFlagOn() {
        return flag("type_check", false);
    }

    public boolean isWifiOnly(String adType) {
        return section("wifi_only").optInt(adType, 0) == 1;
    }

    /** 1 plays on Wi-Fi only, 2 never, 4 always, 5 on Wi-Fi or 5G. */
    public int getAutoPlayMode(int adType) {
        return section("auto_play").optInt(String.valueOf(adType), 1);
    }

    public int getNetworkType(int subType) {
        return section("network_type").optInt(String.valueOf(subType), 0);
    }

    public int getNetworkRule(int subType) {
        return section("network_rule").optInt(String.valueOf(subType), 0);
    }

    public int getSplashLoadType(int adType) {
        return section("splash_load_type").optInt(String.valueOf(adType), 0);
    }

    public int getViewMergeMode(int adType) {
        return section("view_merge").optInt(String.valueOf(adType), 0);
    }

    public boolean isVideoMuted(int subType) {
        return section("video_muted").optInt(String.valueOf(subType), 0) == 1;
    }

    /** Landing page load timeout for a page type, in milliseconds. */
    public int getLoadingTimeout(String pageType) {
        return section("loading_timeout").optInt(pageType, getLoadingTimeoutSeconds() * 1000);
    }

    public int getLoadingTimeoutSeconds() {
        return settings.optInt("loading_timeout_seconds", 10);
    }

    // ---- global switches ----

    public boolean isCacheEnabled() {
        return flag("cache_enabled", true);
    }

    public boolean isAdCacheEnabled() {
        return flag("ad_cache_enabled", true);
    }

    public boolean isAppListEnabled() {
        return flag("app_list_enabled", false);
    }

    public boolean isAudioFocusEnabled() {
        return flag("audio_focus", true);
    }

    public boolean isBatchUploadEnabled() {
        return flag("batch_upload", true);
    }

    public boolean isBrowserQueryEnabled() {
        return flag("browser_query", false);
    }

    public boolean isCrashSettingsEnabled() {
        return flag("crash_settings", true);
    }

    public boolean isDetailLogEnabled() {
        return flag("detail_log", false);
    }

    public boolean isDirectRunEnabled() {
        return flag("direct_run", false);
    }

    public boolean isIpPolicyEnabled() {
        return flag("ip_policy", false);
    }

    public boolean isKeyMappingEnabled() {
        return flag("key_mapping", false);
    }

    public boolean isMarkerCheckEnabled() {
        return flag("marker_check", false);
    }

    public boolean isNetworkLevelCached() {
        return flag("network_level_cached", false);
    }

    public boolean isReportingRestricted() {
        return flag("report_restricted", false);
    }

    public boolean isUploadEncodingEnabled() {
        return flag("upload_encoding", false);
    }

    public boolean isUploadEncodingPermitted() {
        return flag("upload_encoding_permitted", false);
    }

    public boolean preferPageUrlText() {
        return flag("prefer_page_url_text", false);
    }

    /** True when a deep link of this scheme opens in a new task. */
    public boolean isNewTaskScheme(String scheme) {
        JSONArray arr = settings.optJSONArray("new_task_schemes");
        if (arr == null || scheme == null) {
            return false;
        }
        for (int i = 0; i < arr.length(); i++) {
            if (scheme.equals(arr.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isUseNewLayout() {
        return flag("new_layout", false);
    }

    // ---- values ----

    /** Bits: 1 no crash report, 2 no ANR report, 8 no native crash report. */
    public int getCrashFlags() {
        return settings.optInt("crash_flags", 0);
    }

    public int getDailyLimit() {
        return settings.optInt("daily_call_limit", 0);
    }

    public int getDailyShowLimit() {
        return settings.optInt("daily_show_limit", Integer.MAX_VALUE);
    }

    public int getAdTypeSwitch() {
        return settings.optInt("ad_type_switch", 0);
    }

    public int getCacheDirType() {
        return settings.optInt("cache_dir_type", 0);
    }

    public int getTemplateCacheMax() {
        return settings.optInt("template_cache_max", 20);
    }

    public int getMaxBatchSize() {
        return settings.optInt("max_batch_size", 50);
    }

    public int getMinBatchSize() {
        return settings.optInt("min_batch_size", 1);
    }

    public int getNetworkLevel() {
        return settings.optInt("network_level", -1);
    }

    public int getRetryCount() {
        return settings.optInt("retry_count", 1);
    }

    public long getTimeoutMillis() {
        return settings.optLong("timeout_millis", 10_000L);
    }

    public String getAgentId() {
        return settings.optString("agent_id", "");
    }

    public String getAllowedHostConfig() {
        return settings.optString("allowed_hosts", "");
    }

    /** Host of the ad server; empty means the built-in one. */
    public String getPrimaryHost() {
        return settings.optString("primary_host", "");
    }

    public String getSecondaryHost() {
        return settings.optString("secondary_host", "");
    }

    public String getLogHost() {
        return settings.optString("log_host", "");
    }

    /** Where the crash SDK posts crash and ANR reports (read at the SDK's start); empty means none are sent. */
    public String getCrashUploadUrl() {
        return settings.optString("crash_upload_url", "");
    }

    public JSONObject getSampleRates() {
        return settings.optJSONObject("sample_rates");
    }

    public JSONObject getPlayerOptions() {
        return settings.optJSONObject("player_options");
    }

    /** Template entries kept in the settings for the given stale ids, or null. */
    public JSONArray getTemplateEntries(String ids) {
        JSONObject templates = settings.optJSONObject("templates");
        if (templates == null || TextUtils.isEmpty(ids)) {
            return null;
        }
        JSONArray out = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject entry = templates.optJSONObject(id.trim());
            if (entry != null) {
                out.put(entry);
            }
        }
        return out;
    }
}
