package com.qq.ads.comm.plugin.util;

/** One URL of a cache entry. */
public class UrlItem {

    public final String url;

    public UrlItem(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
