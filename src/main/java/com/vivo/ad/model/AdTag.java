/*
 * Carries a numeric code and a text message, parsed from JSON under two keys from
 * decrypt_string.decrypt. getCodeId returns the message string, not the numeric code, so getCode
 * and getCodeId give different values.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdTag {
    private int code;
    private String message;

    public AdTag(JSONObject json) {
        this.code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43890, 1, 29, 7, 0, 17, 23, 38, 11, 2, 23}), json);
        this.message = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{14455, 27, 24, 22, 19, 39, 22, 5, 22, 26}), json);
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }

    /** The third-party network's code id the tag carries (its text). */
    public String getCodeId() {
        return getMessage();
    }
}
