/*
 * Resolves the background color string for an ad. getBackgroundColor returns a fixed default
 * unless isColorConfigured finds the feature switched on for the ad's trace id. When it is on, the
 * color comes from ColorConfig for the ad's request params and is passed through normalizeColor.
 * normalizeColor swaps one special value for a replacement and falls back to another default when
 * Android cannot parse the string.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Color;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.charset.Defaults;
import com.qq.e.comm.plugin.report.ColorConfig;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

public class ColorHelper {
    public static String getBackgroundColor(AdData2 adData) {
        final String defColor = decrypt_string.decrypt(new int[]{37114});
        if (adData == null) {
            return defColor;
        }
        // A null ad and a disabled feature give the same default, so the caller cannot tell the
        // two cases apart.
        if (!isColorConfigured(adData)) {
            return defColor;
        }
        String color = ColorConfig.getColor(adData.getRequestParams());
        return normalizeColor(color);
    }

    private static String normalizeColor(String color) {
        // An exact match on this one value is replaced before parsing, so it never reaches the
        // parse check below.
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{40465, 119, 112, 125, 98, 116}), color)) {
            return decrypt_string.decrypt(new int[]{1321});
        }
        String colorResult = color;
        try {
            // The parsed int is discarded, because the call only validates the string. Any
            // exception it throws, for example on a null, empty or malformed value, leaves
            // colorResult set to the default instead.
            Color.parseColor(colorResult);
        } catch (Exception e) {
            // 如果解析不出来，就设置一个默认值
            colorResult = decrypt_string.decrypt(new int[]{9066, 73, 92, 92, 91, 88, 91, 88, 91, 88});
        }
        return colorResult;
    }

    private static boolean isColorConfigured(AdData2 adData) {
        ConfigManager configManager = PluginRuntime.getInstance().getDataStore();
        String traceId = adData.getTraceId();
        String enableKey = decrypt_string.decrypt(new int[]{52610, 227, 230, 239, 241});
        // The feature counts as on only when the stored int is exactly 1; Defaults.DEFAULT_VALUE
        // is used when nothing is stored for the key.
        int oneValue = configManager.getInt(enableKey, traceId, Defaults.DEFAULT_VALUE);
        return oneValue == 1;
    }
}
