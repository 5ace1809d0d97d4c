/*
 * Exposes string-in, string-out operations for deleting, saving, querying and processing cached
 * events, reading stored settings and experiment configs, describing the device as JSON, and
 * sending reports. Every cache operation goes through one EdgeCacheFacade built from the report
 * manager given to the constructor. Settings and reports go to the plugin runtime, ConfigStore and
 * ReportManager instead. Several methods log their result through SdkLogger before returning it,
 * so the logged text and the returned text are the same value.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.os.Build;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.edgeanalytics.cache.EdgeCacheFacade;
import com.qq.e.comm.plugin.edgeanalytics.cache.EdgeReportManager;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONObject;

class EdgeAnalyticsBridge implements IEAB {
    /**
     * Shared by every cache-backed method; it wraps the report manager passed to the constructor,
     * so all those calls use the same underlying cache.
     */
    private final EdgeCacheFacade store;

    EdgeAnalyticsBridge(EdgeReportManager reportManager) {
        this.store = new EdgeCacheFacade(reportManager);
    }

    @Override
    public String del(String act, String cond) {
        // The deleted-row count is turned into a string once, so the caller gets exactly the text
        // that is logged.
        String countStr = String.valueOf(store.deleteRows(act, cond));
        SdkLogger.log(decrypt_string.decrypt(new int[]{39803, 60, 63, 47, 62, 58, 54, 36, 62, 58, 57}), decrypt_string.decrypt(new int[]{32331, 47, 46, 39, 107, 110, 56}), countStr);
        return countStr;
    }

    @Override
    public String ge() {
        // Reads device id, model, SDK level, plugin store value, processor count and network type
        // code on each call, so the result reflects current state; the fourth entry is always the
        // constant 2.
        JsonBuilder builder = new JsonBuilder()
                .put(decrypt_string.decrypt(new int[]{47227, 22}), PluginRuntime.getInstance().getPrefs().deviceId)
                .put(decrypt_string.decrypt(new int[]{13114, 73, 76}), DeviceUtil.getDeviceModel())
                .put(decrypt_string.decrypt(new int[]{18311, 232, 241}), Build.VERSION.SDK_INT)
                .put(decrypt_string.decrypt(new int[]{25570, 141, 145}), 2)
                .put(decrypt_string.decrypt(new int[]{62130, 211, 194, 214}), PluginRuntime.getInstance().getPluginStore().getValue())
                .put(decrypt_string.decrypt(new int[]{41733, 117, 102}), Runtime.getRuntime().availableProcessors())
                .put(decrypt_string.decrypt(new int[]{27417, 119, 109}), PluginRuntime.getInstance().getPrefs().getNetworkType().getCode());
        // Display metrics are optional: when they are null, the width, height and density keys are
        // left out entirely rather than written as zero.
        DisplayMetrics metrics = PluginRuntime.getInstance().getPrefs().getDisplayMetrics2();
        if (metrics != null) {
            // The builder is reassigned so the added display entries are part of what toString
            // returns.
            builder = builder.put(decrypt_string.decrypt(new int[]{26100, 144, 131}), metrics.widthPixels)
                    .put(decrypt_string.decrypt(new int[]{11025, 117, 121}), metrics.heightPixels)
                    .put(decrypt_string.decrypt(new int[]{50277, 1, 22}), (double) metrics.density);
        }
        return builder.toString();
    }

    @Override
    public String gexp(String key, String id, String raw) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{8727, 80, 83, 67, 82, 86, 90, 72, 82, 86, 85}), decrypt_string.decrypt(new int[]{34285, 138, 136, 149, 157, 205, 200, 158, 193, 200, 158}), key, raw);
        JSONObject obj = new JsonBuilder(raw).getJson();
        // The experiment flag is true only when the field equals 1; a missing field reads as 0,
        // which means not an experiment.
        boolean isExperiment = obj.optInt(decrypt_string.decrypt(new int[]{31802, 74, 72, 95, 75})) == 1;
        int expId = obj.optInt(decrypt_string.decrypt(new int[]{26544, 209, 212, 196}), -1);
        // A missing id defaults to -1, so only a positive id names the section; for example id 7
        // gives section "7", while -1 or 0 falls back to a fixed section name.
        String section = expId > 0 ? String.valueOf(expId) : decrypt_string.decrypt(new int[]{8339, 210, 195, 195});
        String fallback = decrypt_string.decrypt(new int[]{35115});
        if (isExperiment) {
            return ConfigStore.getString5(key, section, fallback, id);
        }
        ConfigCenter cc = ConfigCenter.getInstance();
        // The same positive-id rule picks a specific config from ConfigCenter; otherwise the
        // default config is used.
        return ConfigStore.getString3(key, fallback, id, expId > 0 ? cc.getConfig(expId) : cc.getConfig());
    }

    @Override
    public String gr(String key, String defVal, String unused) {
        // The third argument is ignored; when nothing is cached under the key, the caller's
        // default is returned unchanged.
        JSONObject json = store.getCachedJson(key);
        return json == null ? defVal : json.toString();
    }

    @Override
    public String gsm(String key, String dflt) {
        // Reads from the runtime data store under one fixed namespace, with the caller's default
        // as the fallback.
        String val = PluginRuntime.getInstance().getDataStore().get(key, decrypt_string.decrypt(new int[]{9454}), dflt);
        SdkLogger.log(decrypt_string.decrypt(new int[]{42103, 48, 51, 35, 50, 54, 58, 40, 50, 54, 53}), decrypt_string.decrypt(new int[]{35726, 233, 253, 227, 174, 171, 253}), val);
        return val;
    }

    @Override
    public String it(String type, String key) {
        // The save result is turned into a string, whatever type it has, before it is logged and
        // returned.
        String result = String.valueOf(store.saveEvents(type, key));
        SdkLogger.log(decrypt_string.decrypt(new int[]{28162, 69, 70, 86, 71, 67, 79, 93, 71, 67, 64}), decrypt_string.decrypt(new int[]{8811, 2, 31, 75, 78, 24}), result);
        return result;
    }

    @Override
    public void log(String msg) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{11462, 161, 162, 178, 153, 178, 167, 161, 153, 172, 181}), decrypt_string.decrypt(new int[]{39265, 13, 14, 6, 65, 68, 18}), msg);
    }

    @Override
    public String oc(String key, String clazz, String jsonStr) {
        JSONObject json = new JsonBuilder(jsonStr).getJson();
        // Parses the JSON text first and hands back processEvent's string unchanged.
        return store.processEvent(key, clazz, json);
    }

    @Override
    public String q(String key) {
        String tag = decrypt_string.decrypt(new int[]{51680, 167, 164, 180, 165, 161, 173, 191, 165, 161, 162});
        // The key is logged before the query and the result after it, with the same tag, so the
        // two lines can be paired in logs.
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{27386, 139, 218, 223, 137}), key);
        String result = store.queryEvents(key).toString();
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{4266, 219, 216, 138, 143, 217}), result);
        return result;
    }

    @Override
    public String sql(String p) {
        // The statement runs through the shared facade, and its count is returned as a string.
        String count = String.valueOf(store.execute(p));
        SdkLogger.log(decrypt_string.decrypt(new int[]{13450, 205, 206, 222, 207, 203, 199, 213, 207, 203, 200}), decrypt_string.decrypt(new int[]{29647, 188, 190, 163, 239, 234, 188}), count);
        return count;
    }

    @Override
    public void te(String p) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{5251, 196, 199, 215, 198, 194, 206, 220, 198, 194, 193}), decrypt_string.decrypt(new int[]{18957, 121, 104, 45, 40, 126}), p);
        // The raw string is wrapped in a ReportEvent and reported right away, without going
        // through the edge cache.
        ReportManager.report(new ReportEvent(p));
    }

    @Override
    public void tp(String page) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{36684, 11, 8, 24, 9, 13, 1, 19, 9, 13, 14}), decrypt_string.decrypt(new int[]{37209, 45, 41, 121, 124, 42}), page);
        // Unlike te, the page string is wrapped in a ParamsBuilder before it is reported.
        ReportManager.report(new ParamsBuilder(page));
    }
}
