package com.vivo.mobilead.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The media's ad config from the server: whether native ads show a close button, and the rest as
 * the JSON text it came in.
 */
public class AdModel implements Serializable {
    private final boolean closeButtonEnabled;
    private final String raw;

    public AdModel(JSONObject json) {
        this.closeButtonEnabled = JsonParserUtil.getInt("closeButton", json) == 1;
        this.raw = json == null ? "{}" : json.toString();
    }

    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }

    public String getRaw() {
        return raw;
    }
}
