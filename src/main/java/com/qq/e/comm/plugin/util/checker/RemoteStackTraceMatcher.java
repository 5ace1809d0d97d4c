/*
 * Builds StackTraceMatcher patterns from a JSON object in the data store, where each key is a
 * numeric code and each value is an array of substrings; trace matches are reported under id
 * 1130012. matchPatternIndex is a second entry point that takes a ready-made trace string, skips
 * the enabled flag and the log tag, and sends its own report under a fixed id.
 */
package com.qq.e.comm.plugin.util.checker;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class RemoteStackTraceMatcher extends StackTraceMatcher {
    public RemoteStackTraceMatcher(final boolean enabled) {
        super(enabled);
    }

    @Override
    protected int getReportId() {
        return 1130012;
    }

    /**
     * Returns the encoded number of the first pattern found in stackTrace, or -1 when no pattern
     * matches.
     */
    int matchPatternIndex(final String stackTrace) {
        Pair<String, Integer> pair = findPattern(stackTrace);
        if (pair != null) {
            ReportParams2 reportParams2 = new ReportParams2();
            reportParams2.put(decrypt_string.decrypt(new int[]{28157, 141, 156, 158, 150, 156, 154, 152}), pair.first);
            reportParams2.put(decrypt_string.decrypt(new int[]{9885, 233, 239, 252, 254, 248}), stackTrace);
            // Unlike the base class report, this call passes no log tag and a limit of 0, and it
            // uses a fixed id instead of getReportId.
            ReportManager.report(1130040, null, 0, reportParams2);
            return pair.second;
        }
        return -1;
    }

    @Override
    protected Map<String, Integer> getPatterns() {
        String remoteRedirect = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string.decrypt(new int[]{2918, 11, 5, 40, 3, 17, 47, 11, 22, 54, 7, 5, 13, 40, 7}));
        Map<String, Integer> result = new HashMap<>();

        JsonBuilder jsonBuilder = new JsonBuilder(remoteRedirect);
        JSONObject jsonObject = jsonBuilder.getJson();

        if (jsonObject.length() > 0) {
            Iterator<String> reasonIterator = jsonObject.keys();
            while (reasonIterator.hasNext()) {
                String key = reasonIterator.next();
                // Errors are caught per key. A non-numeric key or a value that is not an array
                // skips that key. If reading a later array entry fails, the entries already put
                // for that key stay.
                try {
                    int errCode = Integer.parseInt(key);
                    JSONArray array = jsonObject.getJSONArray(key);

                    int arrayLength = array.length();
                    for (int i = 0; i < arrayLength; i++) {
                        String pattern = array.getString(i);
                        // Combines code and position: key 12 with three entries gives 1200, 1201
                        // and 1202. A position of 100 or more runs into the next code's range.
                        int patternIndex = errCode * 100 + i;
                        result.put(pattern, patternIndex);
                        SdkLogger.log(className, decrypt_string.decrypt(new int[]{48225, 5, 14, 34, 9, 4, 2, 10, 40, 12, 17, 14, 19, 21, 0, 15, 21, 49, 10, 6, 91, 65}) + pattern + decrypt_string.decrypt(new int[]{23434, 166, 170, 227, 228, 238, 239, 242, 176, 170}) + patternIndex);
                    }
                } catch (Exception e) {
                    SdkLogger.logWarning(className, decrypt_string.decrypt(new int[]{2308, 116, 101, 118, 119, 97, 36, 105, 119, 96, 111, 36, 109, 106, 96, 97, 124, 36, 97, 118, 118, 107, 118}), e);
                }

            }

        }
        return result;
    }
}
