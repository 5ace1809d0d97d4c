package com.bytedance.sdk.openadsdk.core.config2;

/**
 * A resource file that an ad needs before it shows: its URL, MD5 and size.
 */
public class ResourceInfo {

    private String url;
    private String md5;
    private long size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
