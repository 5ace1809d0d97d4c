/*
 * Turns a JSON array into TrackItem objects that each keep a title; parseList walks the array and
 * hands each object element to parseItem.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackItem {
    private String title;

    /**
     * Private, so instances come only from parseItem.
     */
    private TrackItem() {
    }

    /**
     * Returns null for null input; a missing title key gives "". The long value read is passed to
     * setTimestamp.
     */
    public static TrackItem parseItem(JSONObject json) {
        if (json != null) {
            TrackItem item = new TrackItem();
            item.setTitle(json.optString(decrypt_string.decrypt(new int[]{9124, 209, 214, 200})));
            item.setTimestamp(json.optLong(decrypt_string.decrypt(new int[]{18151, 149, 130, 151, 136, 149, 147, 147, 142, 138, 130})));
            return item;
        }
        return null;
    }

    /**
     * Never returns null, and a null array gives an empty list. Elements that are not JSON objects
     * are logged and skipped, so the list can be shorter than the array.
     */
    public static List<TrackItem> parseList(JSONArray data) {
        List<TrackItem> result = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                Object sub = data.opt(i);
                if (sub instanceof JSONObject) {
                    TrackItem item = parseItem((JSONObject) sub);
                    if (item != null) {
                        result.add(item);
                    }
                } else {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{35576, 171, 148, 151, 140, 214, 136, 153, 138, 139, 157, 180, 145, 139, 140, 216, 157, 138, 138, 151, 138, 216, 217}));
                }
            }
        }
        return result;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTimestamp(long l) {
    }

    public void setTitle(String title2) {
        this.title = title2;
    }
}
