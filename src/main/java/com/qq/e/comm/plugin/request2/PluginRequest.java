package com.qq.e.comm.plugin.request2;

import com.qq.e.comm.plugin.net.SimpleHttpRequest;

/** A GET of the plugin's request URL, run through the SDK's request scheduler like any HttpRequest. */
public class PluginRequest extends SimpleHttpRequest {

    public PluginRequest(String url) {
        super(url, HttpMethod.GET, null);
    }
}
