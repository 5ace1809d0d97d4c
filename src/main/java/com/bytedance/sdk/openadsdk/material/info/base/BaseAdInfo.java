package com.bytedance.sdk.openadsdk.material.info.base;

import java.util.Map;

/** An ad's material (its file) as the host sees it: where it is, its md5, version and name, and the response data that came with it. */
public abstract class BaseAdInfo {
    public abstract String getUrl();

    public abstract String getMd5();

    public abstract String getVersion();

    public abstract String getName();

    public abstract Map<String, String> getHeaders();

    public abstract String getExtra();

    public abstract String getData();

    public abstract String getType();
}
