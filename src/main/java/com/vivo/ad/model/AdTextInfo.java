/*
 * Reads a text string and two integers, a mode and a length, from a JSONObject in the constructor,
 * and returns them through getters.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdTextInfo implements Serializable {
    private String text;
    private int length;
    private int mode;

    public AdTextInfo(JSONObject obj) {
        super();
        text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{17413,112,119,105}), obj);
        // The mode key is a plain literal, while the other two keys come from
        // decrypt_string.decrypt.
        mode = JsonParserUtil.getInt("mode", obj);
        length = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40762,73,78,91,78,79,73}), obj);
    }

    public int getMode() {
        return mode;
    }

    public int getLength() {
        return length;
    }

    public String getText() {
        return text;
    }
}
