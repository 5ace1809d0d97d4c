package com.qq.e.comm.plugin.request2;

import android.content.Context;

/** The PluginRequest for a URL built from an ad (RequestUrlBuilder.createRequest). */
public class PluginUrlRequest extends PluginRequest {

    public PluginUrlRequest(Context context, String url) {
        super(url);
    }
}
