/*
 * Reads a width and a height from JSON, each defaulting to 0 when its key is absent. No setters
 * exist, so both values are fixed once constructed.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Dimensions implements Serializable {
    private int width = 0;
    private int height = 0;

    public Dimensions(JSONObject jsonObject) {
        width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                10078, 58, 55, 45, 46, 50, 63, 39, 26, 43, 44, 63, 42, 55, 49, 48
        }), jsonObject, 0);
        height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                40856, 235, 240, 247, 239, 205, 232, 204, 241, 245, 253
        }), jsonObject, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
