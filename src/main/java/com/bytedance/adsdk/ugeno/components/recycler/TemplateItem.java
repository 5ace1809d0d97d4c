package com.bytedance.adsdk.ugeno.components.recycler;

import org.json.JSONObject;

/**
 * One item of a template list: the item template's type tag and the data it is bound with.
 */
public class TemplateItem {
    private int type;
    private JSONObject data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
