package com.bytedance.crash.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The device and app facts of one report, with the host's params layered on top.
 */
public class DeviceInfoCollector {
    private final JSONObject params = new JSONObject();

    public static DeviceInfoCollector collect(Context context) {
        DeviceInfoCollector collector = new DeviceInfoCollector();
        JSONObject p = collector.params;
        try {
            p.put("os", "Android");
            p.put("os_version", Build.VERSION.RELEASE);
            p.put("os_api", Build.VERSION.SDK_INT);
            p.put("device_model", Build.MODEL);
            p.put("device_brand", Build.BRAND);
            p.put("device_manufacturer", Build.MANUFACTURER);
            if (context != null) {
                p.put("package", context.getPackageName());
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                p.put("app_version", info.versionName);
                p.put("version_code", info.versionCode);
            }
        } catch (Exception ignored) {
        }
        return collector;
    }

    /** Copies every entry of extra over this collector's params; null does nothing. */
    public void mergeParams(JSONObject extra) {
        if (extra == null) return;
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                params.put(key, extra.opt(key));
            } catch (Exception ignored) {
            }
        }
    }

    /** Adds the host's extra info unless it is empty. */
    public void putNonEmptyParam(String extra) {
        if (TextUtils.isEmpty(extra)) return;
        try {
            params.put("extra", extra);
        } catch (Exception ignored) {
        }
    }

    public JSONObject getParams() {
        return params;
    }
}
