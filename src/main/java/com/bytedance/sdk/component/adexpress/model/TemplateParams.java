package com.bytedance.sdk.component.adexpress.model;

/**
 * Where an ad's express template comes from: its id, download url, name (the folder it is kept in),
 * content hash, version and the render type tag. Built with chained setters from the ad model.
 */
public class TemplateParams {
    public String templateId;
    public String url;
    public String dir;
    public String version;
    public String md5;
    public String type;

    public static TemplateParams create() {
        return new TemplateParams();
    }

    public TemplateParams id(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public TemplateParams url(String url) {
        this.url = url;
        return this;
    }

    public TemplateParams name(String dir) {
        this.dir = dir;
        return this;
    }

    public TemplateParams hash(String md5) {
        this.md5 = md5;
        return this;
    }

    public TemplateParams version(String version) {
        this.version = version;
        return this;
    }

    public TemplateParams tag(String type) {
        this.type = type;
        return this;
    }
}
