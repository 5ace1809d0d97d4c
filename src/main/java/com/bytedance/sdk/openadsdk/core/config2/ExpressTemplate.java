package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONObject;

/**
 * The express (web) template an ad renders with: id, URL, version and the data it fills in.
 */
public class ExpressTemplate {

    private String id;
    private String templateUrl;
    private String version;
    private String md5;
    private JSONObject templateData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public JSONObject getTemplateData() {
        return templateData;
    }

    public void setTemplateData(JSONObject templateData) {
        this.templateData = templateData;
    }
}
