/*
 * Process-wide singleton holding the application context, the startup config JSON and the stores
 * built from that config. start must run before the getters are useful, because until init runs
 * every getter returns null. updateConfig refreshes the device info, reports a version read from
 * the new config, and re-applies the stored startup config. The fields are volatile, so threads
 * other than the one that called start see the references.
 */
package com.qq.e.comm.plugin.runtime;

import android.content.Context;

import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.config.AdInfoData;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.ads.comm.plugin.util.DeviceUtil;

import org.json.JSONObject;

public class PluginRuntime {
    private volatile Context appContext;
    private volatile JSONObject configJson;

    private volatile AdInfoData settings;
    private volatile DeviceInfo prefs;
    private volatile ConfigManager dataStore;
    private volatile AdInfo pluginStore;

    private PluginRuntime() {
    }

    public static PluginRuntime getInstance() {
        return RuntimeHolder.instance;
    }

    /**
     * Synchronized on the instance, so concurrent starts run one after another, and each call
     * rebuilds every store, replacing the previous ones. Returns true whenever init completes;
     * exceptions from init propagate.
     */
    public boolean start(Context context, JSONObject configJson) {
        synchronized (this) {
            init(context, configJson);
            return true;
        }
    }

    private void init(Context context, JSONObject configJson) {
        // Keeps the application context, which lives as long as the process, instead of the
        // context passed in.
        this.appContext = context.getApplicationContext();
        // optString yields an empty string for a missing key and optInt yields 0, so construction
        // proceeds even with incomplete config.
        this.pluginStore = new AdInfo(
                configJson.optString(com.common.decrypt_string.decrypt(new int[]{36508, 253, 236, 236, 213, 248})),
                context,
                configJson.optString(com.common.decrypt_string.decrypt(new int[]{8957, 141, 147}))
        );
        this.prefs = new DeviceInfo(this.appContext);
        this.settings = new AdInfoData(
                configJson.optInt(com.common.decrypt_string.decrypt(new int[]{27984, 32, 38})),
                configJson.optString(com.common.decrypt_string.decrypt(new int[]{20854, 5, 31, 17}))
        );
        this.dataStore = new ConfigManager(this.appContext);
        // Assigned last. applyConfig later reads this field, not the JSON passed to updateConfig.
        this.configJson = configJson;
    }

    public void updateConfig(JSONObject newConfig) {
        // prefs is null until start has run, so calling updateConfig earlier throws a
        // NullPointerException.
        this.prefs.refresh();
        reportVersion(newConfig);
        applyConfig();
    }

    private void reportVersion(JSONObject configData) {
        if (configData == null) {
            return;
        }

        // A missing key is reported as -1.
        int appVersion = configData.optInt(com.common.decrypt_string.decrypt(new int[]{37473, 18, 2, 19}), -1);
        ReportManager.report(1440000, null, Integer.valueOf(appVersion));
    }

    private void applyConfig() {
        checkConfig(this.configJson);
        reportPluginState(this.configJson);
        applyDefaults(this.configJson);
    }

    private void checkConfig(JSONObject configData) {
    }

    private void reportPluginState(JSONObject configData) {
        int reportType;
        // Cases are checked in order: above 10000 gives 1; below the built-in version gives 2; a
        // positive built-in version otherwise sends nothing; anything else gives 3. For example,
        // 500 with built-in 600 gives 2, 600 with 600 returns, and 0 with built-in 0 gives 3.
        if (this.settings.getPluginVersion() > 10000) {
            reportType = 1;
        } else if (this.settings.getPluginVersion() < SDKStatus.getBuildInPluginVersion()) {
            reportType = 2;
        } else if (SDKStatus.getBuildInPluginVersion() > 0) {
            return;
        } else {
            reportType = 3;
        }

        ReportParams2 reportParams = new ReportParams2();
        String pluginVersion = configData.optString(com.common.decrypt_string.decrypt(new int[]{34872, 78, 89, 75}));
        reportParams.put(com.common.decrypt_string.decrypt(new int[]{17018, 23, 9, 29}), pluginVersion);
        // Despite the variable name, this holds the network type from DeviceUtil.
        Integer pluginName = DeviceUtil.getNetworkType();
        reportParams.put(com.common.decrypt_string.decrypt(new int[]{9963, 143, 138, 159, 138}), pluginName);
        ReportManager.reportEvent(9120028, null, Integer.valueOf(reportType), reportParams);
    }

    private void applyDefaults(JSONObject configData) {
    }

    public AdInfoData getSettings() {
        return this.settings;
    }

    public DeviceInfo getPrefs() {
        return this.prefs;
    }

    /** The config store under the name some callers use (getDataStore). */
    public ConfigManager getConfigManager() {
        return getDataStore();
    }

    public ConfigManager getDataStore() {
        return this.dataStore;
    }

    public AdInfo getPluginStore() {
        return this.pluginStore;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    private static final class RuntimeHolder {
        /**
         * Created when RuntimeHolder is first initialized, on the first getInstance call.
         */
        private static PluginRuntime instance = new PluginRuntime();
    }
}
