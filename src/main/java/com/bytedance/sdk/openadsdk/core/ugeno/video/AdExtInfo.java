package com.bytedance.sdk.openadsdk.core.ugeno.video;

import org.json.JSONObject;

/**
 * Extra display texts of an ad (title, subtitle, description, image, link) and the JSON they came in.
 */
public class AdExtInfo {

    private String title;
    private String subtitle;
    private String desc;
    private String image;
    private String link;
    private JSONObject json;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getExtJson() {
        return json;
    }

    public JSONObject getExtraJson() {
        return json;
    }

}
