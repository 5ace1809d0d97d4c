package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A size rule from the server config: the smallest width and height it applies to and the largest
 * size it allows. The config keys its floor-price entries by minWidth.
 */
public class ResizeSpec implements Serializable {
    public int minWidth;
    public int minHeight;
    public int maxSize;

    public ResizeSpec(JSONObject json) {
        this.minWidth = JsonParserUtil.getInt("minWidth", json);
        this.minHeight = JsonParserUtil.getInt("minHeight", json);
        this.maxSize = JsonParserUtil.getInt("maxSize", json);
    }
}
