/*
 * Checks whether an AdData2 carries sub-ads, and turns a JSON array into a list with one new
 * AdListParser object per array element.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListParser {

    /**
     * False for a null ad, a null sub-ad list or an empty one.
     */
    public static boolean hasAds(AdData2 adData2) {
        return adData2 != null && adData2.getSubAds() != null && adData2.getSubAds().size() > 0;
    }

    /**
     * The list starts with capacity 4 and comes back empty, never null, when the array is absent
     * or empty.
     */
    public static List<AdListParser> parseList(JSONObject json) {
        List<AdListParser> list = new ArrayList(4);
        JSONArray array = json.optJSONArray(decrypt_string.decrypt(new int[]{15828, 177, 184, 177, 185, 177, 186, 160, 139, 167, 160, 166, 161, 183, 160, 161, 166, 177, 139, 183, 187, 186, 160, 177, 186, 160}));
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    AdListParser adData = new AdListParser();
                    // Every element must be a JSON object: a different type throws
                    // ClassCastException here, and a null element throws NullPointerException on
                    // the next line.
                    JSONObject json2 = (JSONObject) array.opt(i);
                    json2.optString(decrypt_string.decrypt(new int[]{43440, 211, 223, 222, 196, 213, 222, 196}));
                    json2.optString(decrypt_string.decrypt(new int[]{23774, 183, 189, 177, 176, 129, 171, 172, 178}));
                    list.add(adData);
                }
            }
        }
        return list;
    }
}
