package com.bytedance.sdk.component.adexpress.model;

/**
 * A stored express template: its route (id), group, version, the md5 of the template and of its
 * dynamic layout, the URL of its data and when it was last updated.
 */
public class TemplateEntry {
    private String route;
    private String configUrl;
    private String version;
    private String md5;
    private String dynamicMd5;
    private String url;
    private Long updateTime;

    public String getRoute() {
        return route;
    }

    public TemplateEntry setRoute(String route) {
        this.route = route;
        return this;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public TemplateEntry setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public TemplateEntry setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public TemplateEntry setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getDynamicMd5() {
        return dynamicMd5;
    }

    public TemplateEntry setDynamicMd5(String dynamicMd5) {
        this.dynamicMd5 = dynamicMd5;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public TemplateEntry setUrl(String url) {
        this.url = url;
        return this;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public TemplateEntry setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
