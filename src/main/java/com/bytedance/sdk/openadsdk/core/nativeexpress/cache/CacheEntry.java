package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

/**
 * One cached express template as the provider's template table stores it: its id (type and key),
 * the md5 it was fetched for, its URL, its content, the template key (group) it belongs to and
 * when it was last written or read. Setters return the entry so they can be chained.
 */
public class CacheEntry {
    private String id;
    private String md5;
    private String url;
    private String data;
    private String templateKey;
    private Long updateTime;

    public String getId() {
        return id;
    }

    public CacheEntry setId(String id) {
        this.id = id;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public CacheEntry setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public CacheEntry setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getData() {
        return data;
    }

    public CacheEntry setData(String data) {
        this.data = data;
        return this;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public CacheEntry setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
        return this;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public CacheEntry setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
