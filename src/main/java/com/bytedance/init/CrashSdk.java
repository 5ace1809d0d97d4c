package com.bytedance.init;

import android.content.Context;
import android.os.Build;

import com.bytedance.crash.info.CachePaths;
import com.bytedance.crash.info.FileUtils2;
import com.bytedance.init.runtime.HeaderInfo;
import com.bytedance.report.sender.ReportSender2;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide state of the crash SDK: the host's config, the crash filter and callbacks, and the
 * upload and config URLs (settings; unset means nothing is sent).
 */
public class CrashSdk {
    private static final CrashSdk INSTANCE = new CrashSdk();
    private static final Reporter REPORTER = new Reporter();

    private volatile Context context;
    private volatile InitConfig config;
    private volatile CrashFilter filter;
    private volatile boolean debug;
    private volatile String uploadUrl;
    private volatile String configUrl;
    private final List<CrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private final JSONObject customParams = new JSONObject();

    public static CrashSdk getInstance() {
        return INSTANCE;
    }

    void init(Context context, InitConfig config) {
        this.context = context;
        this.config = config;
    }

    public CrashFilter getFilter() {
        return filter;
    }

    void setFilter(CrashFilter filter) {
        this.filter = filter;
    }

    public List<CrashCallback> getCallbacks() {
        return callbacks;
    }

    public void addCallback(CrashCallback callback) {
        if (callback != null) callbacks.add(callback);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Where crash and ANR reports are posted: the ad SDK's setting crash_upload_url, set at its start. */
    public static String getUploadUrl() {
        return INSTANCE.uploadUrl;
    }

    public static void setUploadUrl(String url) {
        INSTANCE.uploadUrl = url;
    }

    /** Where the crash settings are submitted. */
    public static String getConfigUrl() {
        return INSTANCE.configUrl;
    }

    public static void setConfigUrl(String url) {
        INSTANCE.configUrl = url;
    }

    /**
     * The last ANR line of the dump log, or null when no ANR was logged.
     */
    public String getLastAnrTrace() {
        if (context == null) return null;
        try {
            String text = FileUtils2.readLines(CachePaths.getDumpDir(context).getAbsolutePath(), "\n");
            String last = null;
            for (String line : text.split("\n")) {
                if (line.contains(CrashContext.ANR.getName())) last = line;
            }
            return last;
        } catch (Exception e) {
            return null;
        }
    }

    public static Reporter getReporter() {
        return REPORTER;
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

    public static HeaderInfo getHeaderInfo() {
        return new HeaderInfo(INSTANCE.config);
    }

    /** The device's build facts and the host's device and user ids. */
    public static Params getDeviceProps() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("os_api", Build.VERSION.SDK_INT);
            InitConfig config = INSTANCE.config;
            if (config != null) {
                json.put("device_id", config.getDeviceId());
                json.put("user_id", config.getUserId());
            }
        } catch (Exception ignored) {
        }
        return new Params(json);
    }

    public static Params getCommonConfig() {
        InitConfig config = INSTANCE.config;
        return new Params(Params.toJson(config == null ? null : config.getCommonParams()));
    }

    /** The host's custom params plus those added later through SdkInit.addCustomParams. */
    public static Params getCustomConfig() {
        InitConfig config = INSTANCE.config;
        JSONObject json = Params.toJson(config == null ? null : config.getCustomParams());
        synchronized (INSTANCE.customParams) {
            Params.merge(json, INSTANCE.customParams);
        }
        return new Params(json);
    }

    public static InitConfig getConfig() {
        return INSTANCE.config;
    }

    void addCustomParams(Map<String, ?> params) {
        synchronized (customParams) {
            Params.merge(customParams, Params.toJson(params));
        }
    }

    /** A set of report params as JSON. */
    public static class Params {
        private final JSONObject params;

        Params(JSONObject params) {
            this.params = params;
        }

        public JSONObject getParams() {
            return params;
        }

        static JSONObject toJson(Map<String, ?> map) {
            JSONObject json = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, ?> e : map.entrySet()) {
                    try {
                        if (e.getKey() != null) json.put(e.getKey(), e.getValue());
                    } catch (Exception ignored) {
                    }
                }
            }
            return json;
        }

        static void merge(JSONObject into, JSONObject from) {
            if (from == null) return;
            java.util.Iterator<String> keys = from.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    into.put(key, from.opt(key));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Re-sends a stored ANR trace. */
    public static class Reporter {
        public void report(String trace) {
            JSONObject json = new JSONObject();
            try {
                json.put("event_type", CrashContext.ANR.getName());
                json.put("data", trace);
                json.put("timestamp", System.currentTimeMillis());
            } catch (Exception ignored) {
            }
            ReportSender2.getInstance().submitAndClear(json);
        }
    }
}
