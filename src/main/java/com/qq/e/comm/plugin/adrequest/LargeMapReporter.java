/*
 * Turns a string map into JSON text, capped at a length read from the runtime data store. Text
 * over the cap is reported with its content and length through ReportManager, and null is returned
 * instead.
 */
package com.qq.e.comm.plugin.adrequest;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class LargeMapReporter {
    /**
     * Read once when the class initializes, with a default of 1000; later changes in the store are
     * not seen by this field.
     */
    private static final int maxJsonLength = PluginRuntime.getInstance().getDataStore()
            .getInt(decrypt_string.decrypt(new int[]{28806, 226, 227, 246, 235, 234}), 1000);

    // Returns the map as JSON, or null (after reporting) when it exceeds the configured length.
    public static String toLimitedJson(Map<String, String> from, int extra) {
        // A null or empty map gives null without a report.
        if (from != null && !from.isEmpty()) {
            try {
                String json = new JSONObject(from).toString();
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                int maxLength = maxJsonLength;
                // Compares character counts, and equal length passes: with the cap at 1000, text
                // of 1000 characters is returned and text of 1001 is reported and dropped.
                if (json.length() <= maxLength) {
                    return json;
                }
                ReportParams2 report = new ReportParams2();
                report.put(decrypt_string.decrypt(new int[]{7434, 103, 121, 109}), json);
                report.put(decrypt_string.decrypt(new int[]{29815, 19, 22, 3, 22}), Integer.valueOf(json.length()));
                ReportManager.report(9720001, null, Integer.valueOf(extra), Integer.valueOf(maxLength), report);
                return null;
            } catch (Exception e) {
                // Any exception thrown in the try is logged, and null is returned.
                SdkLogger.log(e.getMessage(), e);
            }
        }
        return null;
    }
}
