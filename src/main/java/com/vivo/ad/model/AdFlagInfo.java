/*
 * Holds three integer flags for an ad read from JSON, and exposes two of them as booleans.
 * isClickable and isVisible are true only when the stored value is exactly 1, so 0, 2 or a
 * negative value all read as false; index is returned as a plain int.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdFlagInfo implements Serializable {
    private int clickable;
    private int index;
    private int visible;

    public AdFlagInfo(JSONObject json) {
        this.visible = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38953, 74, 70, 71, 93, 91, 70, 69, 107, 93, 71}), json, 0);
        // index passes 1 as the third getInt argument, while visible and clickable pass 0.
        this.index = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7319, 245, 227, 249, 212, 248, 226, 249, 227}), json, 1);
        this.clickable = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7749, 38, 42, 43, 49, 55, 42, 41, 4, 33, 1, 32, 49, 36, 44, 41, 0, 41, 32, 40, 32, 43, 49, 54}), json, 0);
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isClickable() {
        return this.clickable == 1;
    }

    public boolean isVisible() {
        return this.visible == 1;
    }
}
