package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.provider.Settings;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONException;
import org.json.JSONObject;

/** The debugging state of the app's environment: debuggable app, attached debugger, USB debugging on (1 or 0 each). */
class EnvironmentInfo {

    static JSONObject collect() {
        JSONObject result = new JSONObject();
        Context context = PluginRuntime.getInstance().getAppContext();
        try {
            result.put("dbg_app", context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0);
            result.put("dbg_attached", Debug.isDebuggerConnected() ? 1 : 0);
            result.put("adb", context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1 ? 1 : 0);
        } catch (JSONException ignore) {
        }
        return result;
    }
}
