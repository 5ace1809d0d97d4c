package com.bytedance.sdk.component.httpclient.core;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/** A media type of the okhttp transport. */
public final class ClientMediaType {
    final MediaType type;

    private ClientMediaType(MediaType type) {
        this.type = type;
    }

    static ClientMediaType of(MediaType type) {
        return type == null ? null : new ClientMediaType(type);
    }

    /** Null when the text is not a media type. */
    public static ClientMediaType parse(String text) {
        return text == null ? null : of(MediaType.parse(text));
    }

    public String type() {
        return type.type();
    }

    public String subtype() {
        return type.subtype();
    }

    public Charset charset() {
        return type.charset();
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
