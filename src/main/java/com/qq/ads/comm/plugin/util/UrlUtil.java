/*
 * Adds query parameters to ad URLs through StringUtil. It also checks whether an int appears in a
 * delimited list read from the data store.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.HashSet;
import java.util.Set;

public class UrlUtil {
    private static final String TAG = "n0";

    public static String appendAdParams(String url, AdData2 adData2, boolean isMultilingual) {
        // Only template types 1 and 4 receive the extra parameters; any other ad, a null ad or an
        // empty url returns the url unchanged.
        if (!TextUtils.isEmpty(url) && adData2 != null && (adData2.getTemplateType() == 1 || adData2.getTemplateType() == 4)) {
            // Picks one of three constant values. When isMultilingual and hasExtJson both hold,
            // the choice depends on whether width exceeds template id; otherwise the third value
            // is used.
            String str = isMultilingual && adData2.hasExtJson() ? adData2.getWidth() > adData2.getTemplateId() ? decrypt_string.decrypt(new int[]{44723, 130}) : decrypt_string.decrypt(new int[]{51078, 180}) : decrypt_string.decrypt(new int[]{41654, 134});
            url = StringUtil.putUrlParam(url, decrypt_string.decrypt(new int[]{560, 70, 111, 67, 69, 82, 68, 73, 64, 85}), str);
            url = StringUtil.putUrlParam(url, decrypt_string.decrypt(new int[]{44697, 248, 253, 198, 237, 224, 233, 252}), String.valueOf(adData2.getRequestParams().getValue()));
        }
        return url;
    }

    public static String appendParam(String url, String adTrackParam) {
        return StringUtil.addUrlParam(url, decrypt_string.decrypt(new int[]{54162, 254, 243, 252, 246, 205, 226, 243, 245, 247, 205, 225, 253, 231, 224, 241, 247}), adTrackParam);
    }

    /**
     * Reads a string from the data store, passing values as the second argument and a constant
     * fallback as the third. It splits the string and parses each piece as an int.
     */
    public static boolean containsInt(String values, int target) {
        String[] valueList = PluginRuntime.getInstance().getDataStore().getString(
            decrypt_string.decrypt(new int[]{1221, 182, 174, 169, 181, 175, 181}),
            values,
            decrypt_string.decrypt(new int[]{64597, 100, 121, 97, 121, 98, 121, 100, 101})
        ).split(decrypt_string.decrypt(new int[]{25174, 122}));
        Set<Integer> valsSet = new HashSet<>();
        // Parsing stops at the first piece that isn't an int, and pieces parsed before it stay in
        // the set. Example: pieces 3, x, 5 leave {3}, so target 5 returns false.
        try {
            for (String value : valueList) {
                valsSet.add(Integer.parseInt(value));
            }
        } catch (Exception e) {
            SdkLogger.log(TAG, e.getMessage());
        }
        return valsSet.contains(target);
    }
}
