package com.bytedance.sdk.component.adexpress.model;

/**
 * A stored express template: its route (id), group, version, the md5 of the template and of its
 * dynamic layout, the URL of its data and when it was last updated. The template store
 * (TemplateCache2) reads and writes the same columns under its own names: name = group (configUrl),
 * id = route, categoryId = md5, categoryName = version, vId = dynamicMd5; callers read the data
 * (url) with getData and the md5 with getValue.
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

    public String getName() {
        return configUrl;
    }

    public TemplateEntry setName(String name) {
        return setConfigUrl(name);
    }

    public String getId() {
        return route;
    }

    public TemplateEntry setId(String id) {
        return setRoute(id);
    }

    public String getCategoryId() {
        return md5;
    }

    public TemplateEntry setCategoryId(String categoryId) {
        return setMd5(categoryId);
    }

    public String getCategoryName() {
        return version;
    }

    public TemplateEntry setCategoryName(String categoryName) {
        return setVersion(categoryName);
    }

    public String getVId() {
        return dynamicMd5;
    }

    public TemplateEntry setVId(String vId) {
        return setDynamicMd5(vId);
    }

    public String getData() {
        return url;
    }

    public String getValue() {
        return md5;
    }
}
