package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The image block of an ad: where the picture is and its size in px.
 */
public class ImageInfo implements Serializable {
    private final String url;
    private final int width;
    private final int height;

    public ImageInfo(JSONObject json) {
        this.url = JsonParserUtil.getString("url", json);
        this.width = JsonParserUtil.getInt("width", json);
        this.height = JsonParserUtil.getInt("height", json);
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
