/*
 * Parses a default slot list and a list of region policies from JSON. selectItems then picks slots
 * for a rectangle: the first policy whose config contains it, otherwise the defaults. Parse
 * failures are caught and logged, leaving whatever had been added.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionConfig implements Serializable {
    /**
     * Default slots; initialised so that selectItems falls back to a non-null list even after a
     * failed parse.
     */
    private List<AdRectListInfo> items = new ArrayList<>();
    private List<AdPolicy> regions = new ArrayList<>();

    public RegionConfig(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] {
                    60733, 79, 84, 78, 86, 111, 88, 94, 73, 78
            }), jsonObject);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws on a non-object element. The catch then skips every
                    // remaining entry, and if this happens in the first array, the region array is
                    // never read.
                    JSONObject jo = jsonArray.getJSONObject(i);
                    if (jo != null) {
                        items.add(new AdRectListInfo(jo));
                    }
                }
            }
            JSONArray jsonArray1 = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] {
                    8957, 156, 153, 175, 152, 147, 153, 152, 143, 175, 148, 142, 150, 175, 152, 158, 137, 142
            }), jsonObject);
            if (jsonArray1 != null && jsonArray1.length() > 0) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jo = jsonArray1.getJSONObject(i);
                    if (jo != null) {
                        regions.add(new AdPolicy(jo));
                    }
                }
            }
        } catch (Throwable t) {
            VOpenLog.e(decrypt_string.decrypt(new int[] {
                    3217, 212, 242, 254, 255, 195, 248, 226, 250, 195, 244, 242, 229, 210, 254, 255, 245, 248, 229, 248, 254, 255
            }),decrypt_string.decrypt(new int[] {
                    19344, 224, 241, 226, 227, 245, 176, 245, 226, 226, 255, 226, 170, 176
            }) + t.getMessage());
        }
    }

    /**
     * Returns the defaults straight away for an inverted rectangle, for example left 100 and right
     * 50.
     */
    public List<AdRectListInfo> selectItems(int left, int top, int right, int bottom) {
        if (right < left || bottom < top) {
            return items;
        }
        if (regions != null && !regions.isEmpty()) {
            // Policies are checked in array order, and the first match wins. A policy without a
            // config matches any rectangle, so no later policy is ever reached.
            for (AdPolicy region : regions) {
                if (region == null || region.getConfig() == null || region.getConfig().contains(left, top, right, bottom)) {
                    // Returns only the matched policy's slots, not merged with the defaults.
                    // Example: for rectangle (0,0,100,50) and policies [A, which does not contain
                    // it, then B, which has no config], B's slots are returned.
                    return region != null ? region.getSlots() : null;
                }
            }
        }
        return items;
    }
}
