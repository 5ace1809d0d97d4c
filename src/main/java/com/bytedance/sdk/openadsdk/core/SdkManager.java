package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.component.video.cache.VideoConfig;
import com.bytedance.init.CrashSdk;
import com.bytedance.sdk.component.bridge.runtime.event.EventBuilder;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.openadsdk.core.cache2.AdCacheStore;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.http.NetworkConfigImpl;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressConfigImpl;
import com.bytedance.sdk.openadsdk.core.network.DatabaseProvider;
import com.bytedance.sdk.openadsdk.core.sensor.SensorStrategy;
import com.bytedance.sdk.openadsdk.core.ugeno.cache.TemplateResourceCache;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.device.SensorHelper;
import com.bytedance.sdk.openadsdk.info.ReportHelper;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * What the host app set up the SDK with (TTAdSdk.init): app id and name, channel, debug and
 * notification switches, the privacy controller, the host's bridges and plugin configs; and the
 * SDK's state derived from it: whether it is initialized and enabled, the activity tracker, the
 * per-slot load counts and the values it keeps for the next start.
 */
public class SdkManager {

    /** How often an item of the privacy policy may be used: 0 never, 1 always. */
    public static class PolicyConfig {
        private final JSONObject policies;

        PolicyConfig(JSONObject policies) {
            this.policies = policies == null ? new JSONObject() : policies;
        }

        public int getPolicy(String key) {
            return policies.optInt(key, 1);
        }

        @Override
        public String toString() {
            return policies.toString();
        }
    }

    /** The SDK's run mode: 0 normal; 4 and 5 stop features such as live ads. */
    public static class RuntimeConfig {
        private volatile int mode;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    /** Loads per slot in this run. */
    public static class SlotCounter {
        private final Map<String, Integer> counts = new ConcurrentHashMap<>();

        public int getCount(String slotId) {
            Integer n = slotId == null ? null : counts.get(slotId);
            return n == null ? 0 : n;
        }

        public synchronized void increment(String slotId) {
            if (slotId != null) {
                counts.put(slotId, getCount(slotId) + 1);
            }
        }
    }

    private static final SdkManager INSTANCE = new SdkManager();

    private volatile boolean initialized;
    private volatile boolean disabled;
    private volatile String appId;
    private volatile String appName;
    private volatile String channel;
    private volatile String mediaId;
    private volatile boolean debug;
    private volatile boolean notificationEnabled = true;
    private volatile boolean sensorEnabled = true;
    private volatile boolean statsDisabled;
    private volatile boolean monitorDisabled;
    private volatile boolean crashFilterDisabled;
    private volatile boolean restrictedMode;
    private volatile boolean extraParamEnabled;
    private volatile boolean skipPendingUrls;
    private volatile boolean foregroundRefresh;
    private volatile long timestamp = -1L;
    private volatile int stateFlag;
    private volatile int modeFlag;
    private volatile int extraFlag;
    private volatile String paramValue;
    private volatile String extraInfo;
    private volatile String ipPolicyConfig;
    private volatile String pageUrl;
    private volatile String defaultTemplateKey;
    private volatile AdInfoItem privacy = new AdInfoItem();
    private volatile JSONObject pluginConfigs = new JSONObject();
    private volatile JSONObject slotConfigs = new JSONObject();
    private volatile JSONObject triggerSettings = new JSONObject();
    private volatile JSONObject webViewSetting = new JSONObject();
    private volatile PolicyConfig policyConfig = new PolicyConfig(null);
    private final RuntimeConfig runtimeConfig = new RuntimeConfig();
    private final SlotCounter slotCounter = new SlotCounter();
    private final Map<Integer, Bridge> bridges = new ConcurrentHashMap<>();
    private final Map<String, String> savedValues = new ConcurrentHashMap<>();
    private final Map<String, Object[]> infos = new HashMap<>();
    private volatile ActivityLifecycleTracker lifecycleTracker;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public static SdkManager get() {
        return INSTANCE;
    }

    public static SdkManager getConfig() {
        return INSTANCE;
    }

    /**
     * The SDK's start, called by the host app: keeps the context, registers the activity tracker, sets up the video
     * component, crash reporting (to the settings' crash_upload_url), the network client's host routing and the
     * template database, limits and meta index, the bridge events' sender, starts the template resource cache and lets
     * sensors follow the SDK's sensor setting.
     */
    public synchronized void init(Context context, String appId, String appName, boolean debug) {
        AdSdkContext.setContext(context);
        this.appId = appId;
        this.appName = appName;
        this.debug = debug;
        SdkInfo.setEnabled(debug);
        Context app = AdSdkContext.getContext();
        if (lifecycleTracker == null && app instanceof Application) {
            lifecycleTracker = new ActivityLifecycleTracker();
            ((Application) app).registerActivityLifecycleCallbacks(lifecycleTracker);
        }
        VideoConfig.init(app);
        CrashSdk.setUploadUrl(AdSdkContext.getSettings().getCrashUploadUrl());
        ReportHelper.setupCrashReporting(app);
        NetworkClient client = NetworkManager.getInstance().getNetworkClient();
        client.initialize(app, true, new NetworkConfigImpl(app));
        client.warmUp(app, false);
        com.bytedance.sdk.component.adexpress.core.config.DatabaseManager.getInstance().setDatabase(DatabaseProvider.INSTANCE.getDatabase(app));
        com.bytedance.sdk.component.adexpress.core.config.DatabaseManager.getInstance().setConfig(new ExpressConfigImpl());
        com.bytedance.sdk.component.adexpress.core.config.DatabaseManager.getInstance().setMetaCache(AdCacheStore.getInstance());
        // Bridge events (the popups' answers) go to the event log, for the ad model among their params.
        EventBuilder.setSender((event, extra, params) -> {
            AdModel model = null;
            for (Object value : params == null ? Collections.emptySet() : params.values()) {
                model = value instanceof AdModel ? (AdModel) value : model;
            }
            EventLogger.logEvent(model, event, extra);
        });
        TemplateResourceCache.getInstance().initAsync();
        SensorHelper.setSensorDelegate(new SensorStrategy());
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The SDK can serve ads: initialized, not disabled, and given a context. */
    public boolean checkAvailable(Context context) {
        return initialized && !disabled && context != null;
    }

    public boolean isAllowed(boolean requireInit) {
        return !disabled && (!requireInit || initialized);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isEnabled() {
        return initialized && !disabled;
    }

    public boolean isEnabled(Context context) {
        return isEnabled() && context != null;
    }

    public boolean isActive() {
        return initialized && isForeground();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMediaId() {
        return TextUtils.isEmpty(mediaId) ? appId : mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isDebugLogEnabled() {
        return debug;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    public boolean isSensorEnabled() {
        return sensorEnabled && privacy.isEnabled();
    }

    public void setSensorEnabled(boolean enabled) {
        sensorEnabled = enabled;
    }

    public boolean isStatsDisabled() {
        return statsDisabled;
    }

    public void setStatsDisabled(boolean disabled) {
        statsDisabled = disabled;
    }

    public boolean isMonitorDisabled() {
        return monitorDisabled;
    }

    public boolean isCrashFilterDisabled() {
        return crashFilterDisabled;
    }

    public boolean isRestrictedMode() {
        return restrictedMode;
    }

    public void setRestrictedMode(boolean restricted) {
        restrictedMode = restricted;
    }

    public boolean isExtraParamEnabled() {
        return extraParamEnabled;
    }

    public boolean isRenderEnabled(Context context) {
        return context != null && !disabled;
    }

    /** Template type 4 (interactive) needs a WebView. */
    public boolean isTypeFourSupported(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature("android.software.webview");
    }

    /** Template type 7 (dynamic native) renders without a WebView. */
    public boolean isTypeSevenSupported(Context context) {
        return context != null;
    }

    public boolean isPortrait() {
        Context context = AdSdkContext.getContext();
        return context == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isForeground() {
        return lifecycleTracker != null && lifecycleTracker.isAppForeground();
    }

    public boolean shouldSkipPendingUrls() {
        return skipPendingUrls;
    }

    public void setSkipPendingUrls(boolean skip) {
        skipPendingUrls = skip;
    }

    public void setForegroundRefresh(boolean refresh) {
        foregroundRefresh = refresh;
    }

    public boolean isForegroundRefresh() {
        return foregroundRefresh;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStateFlag() {
        return stateFlag;
    }

    public int getModeFlag() {
        return modeFlag;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIpPolicyConfig() {
        return ipPolicyConfig;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getDefaultTemplateKey() {
        return defaultTemplateKey;
    }

    public String getSessionInfo() {
        return NetworkSession.ID;
    }

    /** The SDK's version, for reports. */
    public String getSdkInfo() {
        return SdkInfo.VERSION;
    }

    /** The privacy controller that the host set; it allows everything until one is set. */
    public AdInfoItem getAdInfoItem() {
        return privacy;
    }

    public void setAdInfoItem(AdInfoItem item) {
        if (item != null) {
            privacy = item;
        }
    }

    public AdInfoItem getAdInfo() {
        return privacy;
    }

    public AdInfoItem getSignalSettings() {
        return privacy;
    }

    public AdInfoItem getDownloadConfig() {
        return privacy;
    }

    public AdInfoItem getDeviceController() {
        return privacy;
    }

    public AdInfoItem getPermissionController() {
        return privacy;
    }

    public AdInfoItem getPrivacyConfig() {
        return privacy;
    }

    public PolicyConfig getPolicyConfig() {
        return policyConfig;
    }

    public void setPolicyConfig(JSONObject policies) {
        policyConfig = new PolicyConfig(policies);
    }

    public RuntimeConfig getRuntimeConfig() {
        return runtimeConfig;
    }

    public SlotCounter getSlotCounter() {
        return slotCounter;
    }

    public JSONObject getPluginConfigs() {
        return pluginConfigs;
    }

    public void setPluginConfigs(JSONObject configs) {
        if (configs != null) {
            pluginConfigs = configs;
        }
    }

    public JSONObject getSlotConfigs() {
        return slotConfigs;
    }

    public JSONObject getSettings() {
        return triggerSettings;
    }

    public JSONObject getWebViewSetting() {
        return webViewSetting;
    }

    public Map<String, Object> getConfigData() {
        Map<String, Object> data = new HashMap<>();
        data.put("app_id", appId);
        data.put("app_name", appName);
        data.put("channel", channel);
        return data;
    }

    public ActivityLifecycleTracker getLifecycleTracker() {
        return lifecycleTracker;
    }

    public Activity getCurrentActivity() {
        if (lifecycleTracker == null) {
            return null;
        }
        WeakReference<Activity> ref = lifecycleTracker.getCurrentActivity();
        return ref == null ? null : ref.get();
    }

    public boolean isTrackedActivity(Activity activity) {
        return activity != null && activity == getCurrentActivity();
    }

    /** The host bridge registered under type (0 is the main one), or null. */
    public Bridge getBridge(int type) {
        return bridges.get(type);
    }

    public Bridge getBridge() {
        return getBridge(0);
    }

    public Bridge getHostBridge() {
        return getBridge(1);
    }

    public Bridge getAppStateBridge() {
        return getBridge(3);
    }

    public void setBridge(int type, Bridge bridge) {
        if (bridge == null) {
            bridges.remove(type);
        } else {
            bridges.put(type, bridge);
        }
    }

    /** Keeps a value for the next start of the SDK. */
    public void saveValue(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            savedValues.remove(key);
        } else {
            savedValues.put(key, value);
        }
    }

    public String getValue(String key) {
        return key == null ? null : savedValues.get(key);
    }

    /** Records what a plugin (such as live) reported about itself. */
    public synchronized void updateInfo(String name, Object... values) {
        if (name != null) {
            infos.put(name, values);
        }
    }

    public synchronized Object[] getInfo(String name) {
        return infos.get(name);
    }

    /** The session id shared by the SDK's reports of this run. */
    static final class NetworkSession {
        static final String ID = java.util.UUID.randomUUID().toString();
    }
}
