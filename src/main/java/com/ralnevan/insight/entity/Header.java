package com.ralnevan.insight.entity;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.ralnevan.insight.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/** The header of a report: app, device, runtime and process facts, as JSON. */
public final class Header {
    private final JSONObject json = new JSONObject();
    private final Context context;

    private Header(Context context) {
        this.context = context;
    }

    public static Header create(Context context) {
        return new Header(context);
    }

    /** A header for a report made at the given time. */
    public static Header create(long time) {
        Header header = new Header(AppContext.getContext());
        header.put("report_time", time);
        return header;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public Header addBasicInfo() {
        put("package", context == null ? "" : context.getPackageName());
        put("app_version", AppContext.getVersion());
        put("os", "Android");
        put("os_version", Build.VERSION.RELEASE);
        put("sdk_int", Build.VERSION.SDK_INT);
        put("device_model", Build.MODEL);
        put("device_brand", Build.BRAND);
        return this;
    }

    public Header addRuntimeInfo() {
        Runtime runtime = Runtime.getRuntime();
        put("max_memory", runtime.maxMemory());
        put("total_memory", runtime.totalMemory());
        put("free_memory", runtime.freeMemory());
        return this;
    }

    public Header addExtraInfo() {
        put("app_id", AppContext.getConfig().appId);
        put("session_id", AppContext.getParams().getSessionId());
        return this;
    }

    public static void addSyncInfo(Header header) {
        header.put("sync_time", System.currentTimeMillis());
    }

    public static void addProcessInfo(Header header) {
        header.put("pid", Process.myPid());
        header.put("process_name", com.ralnevan.insight.sysinfo.SystemInfoUtils.getProcessName());
    }

    /** 1 when the device is 64-bit, else 0. */
    public static int getDeviceFlag() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 1 : 0;
    }

    /** 1 when this app runs as a 64-bit process, else 0. */
    public static int getAppFlag() {
        return Process.is64Bit() ? 1 : 0;
    }

    /** Whether the app is in the foreground (1) or not (0) as the SDK saw it last. */
    public static int getPrimaryStatus() {
        return AppContext.getLaunchState() == 1 ? 1 : 0;
    }

    /** Whether the SDK's config has arrived (1) or not (0). */
    public static int getSecondaryStatus() {
        return com.ralnevan.insight.runtime.KeyChecker.isReady() ? 1 : 0;
    }

    /** Whether a report header was made by this SDK (it carries a package). */
    public static boolean isMarked(JSONObject header) {
        return header != null && header.has("package");
    }
}
