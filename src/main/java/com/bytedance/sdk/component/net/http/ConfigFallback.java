package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.f.http.MediaType2;
import com.bytedance.sdk.component.f.http.RequestBody2;

/** A request body built from text or bytes. */
public class ConfigFallback extends RequestBody2 {

    public static ConfigFallback create(MediaType2 mediaType, String content) {
        ConfigFallback body = new ConfigFallback();
        body.type = Type.STRING;
        body.mediaType = mediaType;
        body.content = content;
        return body;
    }

    public static ConfigFallback create(MediaType2 mediaType, byte[] bytes) {
        ConfigFallback body = new ConfigFallback();
        body.type = Type.FILE;
        body.mediaType = mediaType;
        body.bytes = bytes;
        return body;
    }
}
