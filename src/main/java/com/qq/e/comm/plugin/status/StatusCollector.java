package com.qq.e.comm.plugin.status;

import android.content.Context;

import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONException;
import org.json.JSONObject;

/** The runtime's state that signed reports carry: the host package and whether this is its main process. */
public class StatusCollector {
    private static final StatusCollector INSTANCE = new StatusCollector();

    public static StatusCollector getInstance() {
        return INSTANCE;
    }

    public JSONObject collect(PluginRuntime runtime) {
        JSONObject json = new JSONObject();
        try {
            Context context = runtime == null ? null : runtime.getAppContext();
            if (context != null) {
                json.put("pkg", context.getPackageName());
            }
            json.put("main", AppInfoUtil.isMainProcess() ? 1 : 0);
        } catch (JSONException e) {
        }
        return json;
    }
}
