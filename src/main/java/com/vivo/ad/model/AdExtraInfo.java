package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The free-form extra block of a detail entry, kept as the JSON text it came in.
 */
public class AdExtraInfo implements Serializable {
    private final String raw;

    public AdExtraInfo(JSONObject json) {
        this.raw = json == null ? "" : json.toString();
    }

    public String getRaw() {
        return raw;
    }
}
