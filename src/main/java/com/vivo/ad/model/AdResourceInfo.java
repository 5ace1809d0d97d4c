/*
 * Reads an integer code, passing -1 as the last argument, and a message string from a JSONObject
 * in the constructor, and exposes both through getters only.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdResourceInfo implements Serializable {
    private int code;
    private String message;

    public AdResourceInfo(JSONObject obj) {
        super();
        code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{2136,58,44,54,25,54,49,53}), obj, -1);
        message = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{36116,118,96,122,87,123,120,123,102}), obj);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
