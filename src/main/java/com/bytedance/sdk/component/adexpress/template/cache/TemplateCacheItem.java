package com.bytedance.sdk.component.adexpress.template.cache;

import android.webkit.WebResourceResponse;

/** A web request answered from the template cache: the response and the kind of resource it is. */
public class TemplateCacheItem {
    private int type;
    private WebResourceResponse response;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebResourceResponse getResponse() {
        return response;
    }

    public void setResponse(WebResourceResponse response) {
        this.response = response;
    }
}
