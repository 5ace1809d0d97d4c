package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Fields every counted config item carries: its type and name.
 */
public class BaseItem implements Serializable {
    private final int type;
    private final String name;

    public BaseItem(JSONObject json) {
        this.type = JsonParserUtil.getInt("type", json);
        this.name = JsonParserUtil.getString("name", json);
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
