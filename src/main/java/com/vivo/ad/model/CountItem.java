/*
 * Extends BaseItem with one count read from the same JSON object; the superclass constructor
 * consumes that object first.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class CountItem extends BaseItem {
    private int count;

    public CountItem(JSONObject jsonObject) {
        super(jsonObject);
        // A missing key yields a count of 0.
        count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                64359, 19, 30, 23, 2
        }), jsonObject, 0);
    }


    public int getCount() {
        return count;
    }
}
