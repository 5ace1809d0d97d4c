package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One permission the advertised app asks for: its title and what it is for.
 */
public class Permission implements Serializable {
    private final String title;
    private final String describe;

    public Permission(JSONObject json) {
        this.title = JsonParserUtil.getString("title", json);
        this.describe = JsonParserUtil.getString("describe", json);
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
