/*
 * Turns a JSON array into a Java list. Only elements of the wanted type are kept, in array order,
 * and a message is logged for each element that is skipped.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonListParser {
    /**
     * Never returns null: a null array gives an empty list. Only elements whose runtime type is
     * Integer are kept, so an entry such as 3.0 or a Long is logged and dropped.
     */
    public static List<Integer> parseIntList(JSONArray array) {
        List<Integer> result = new ArrayList();
        if (array != null) {
            int l = 0;
            while (l < array.length()) {
                Object value = array.opt(l);
                if (value instanceof Integer) {
                    result.add((Integer) value);
                } else {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{1002, 154, 139, 152, 153, 143, 163, 132, 158, 143, 141, 143, 152, 166, 131, 153, 158, 202, 143, 152, 152, 133, 152, 202, 203, 202, 158, 147, 154, 143, 202, 157, 152, 133, 132, 141, 202, 203}));
                }
                l++;
            }
        }
        return result;
    }

    /**
     * Same pattern for strings: numbers are not turned into text, and JSON null entries are logged
     * and skipped.
     */
    public static List<String> parseStringList(JSONArray array) {
        List<String> result = new ArrayList();
        if (array != null) {
            int l = 0;
            while (l < array.length()) {
                Object value = array.opt(l);
                if (value instanceof String) {
                    result.add((String) value);
                } else {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{25693, 45, 60, 47, 46, 56, 14, 41, 47, 52, 51, 58, 17, 52, 46, 41, 125, 56, 47, 47, 50, 47, 125, 124, 125, 41, 36, 45, 56, 125, 42, 47, 50, 51, 58, 125, 124}));
                }
                l++;
            }
        }
        return result;
    }
}
