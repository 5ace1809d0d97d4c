package com.bytedance.sdk.component.httpclient.core;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A request body of the okhttp transport. */
public class ClientRequestBody {
    final RequestBody body;

    ClientRequestBody(RequestBody body) {
        this.body = body;
    }

    private static MediaType typeOf(ClientMediaType mediaType) {
        return mediaType == null ? null : mediaType.type;
    }

    public static ClientRequestBody create(ClientMediaType mediaType, String content) {
        return new ClientRequestBody(RequestBody.create(typeOf(mediaType), content));
    }

    public static ClientRequestBody create(ClientMediaType mediaType, byte[] content) {
        return new ClientRequestBody(RequestBody.create(typeOf(mediaType), content));
    }
}
