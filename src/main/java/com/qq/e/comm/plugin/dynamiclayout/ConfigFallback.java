package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Names the local layout configs an ad's view is looked up under, and reads the configs bundled
 * with the app (assets/dl/NAME) that stand in when no saved one exists.
 */
final class ConfigFallback {

    static final String ASSET_DIR = "dl/";

    private ConfigFallback() {
    }

    /** The ad's own layout for the given position: its shown item's id and the position. */
    static String getPrimaryKey(AdData2 adData, int index) {
        AdRequestItem shown = adData.getShownAd();
        String id = shown == null ? null : shown.getId();
        if (TextUtils.isEmpty(id)) {
            return getFallbackKey(adData, index);
        }
        return id + "_" + index;
    }

    /** The layout of the ad's type for the given position. */
    static String getFallbackKey(AdData2 adData, int index) {
        return adData.getRequestParams().getConfigKey() + "_" + index;
    }

    /** The bundled config of that name, or null. */
    static String getDefaultConfig(String name) {
        Context context = PluginRuntime.getInstance().getAppContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(ASSET_DIR + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
