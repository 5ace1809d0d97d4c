/*
 * Wraps a transport ClientResponseBody in the ResponseBody API. getContentLength, close,
 * getByteStream and getContentType test for a null body and return -1, do nothing, or return null.
 * readString and getBytes call the wrapped body directly, so a null body or a read failure falls
 * into their catch and yields a fallback instead of an exception.
 */
package com.bytedance.sdk.component.network.impl.sdk;

import com.bytedance.sdk.component.httpclient.core.ClientMediaType;
import com.bytedance.sdk.component.httpclient.core.ClientResponseBody;
import com.bytedance.sdk.component.f.http.MediaType2;
import com.bytedance.sdk.component.network.http.ResponseBody;
import com.common.decrypt_string;

import java.io.InputStream;

public class SdkResponseBody extends ResponseBody {
    ClientResponseBody response;

    SdkResponseBody(ClientResponseBody response) {
        this.response = response;
    }

    @Override
    public long getContentLength() {
        // -1 signals an unknown length when no body was supplied.
        return response != null ? response.contentLength() : -1;
    }

    @Override
    public String readString() {
        try {
            return response.string();
        } catch (Exception ignored) {
        }
        // Fallback string from decrypt_string, returned whenever reading throws, including when
        // response is null.
        return decrypt_string.decrypt(new int[]{47661});
    }


    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public InputStream getByteStream() {
        return response != null ? response.byteStream() : null;
    }

    @Override
    public byte[] getBytes() {
        try {
            return response.bytes();
        } catch (Exception ignored) {
        }
        // An empty array, never null, on any failure.
        return new byte[0];
    }


    @Override
    public MediaType2 getContentType() {
        if (response == null) return null;
        ClientMediaType mediaType = response.contentType();
        if (mediaType == null) return null;
        // Type and subtype are always copied; the charset is optional and becomes a null name when
        // absent.
        return new MediaType2(mediaType.toString(), mediaType.type(), mediaType.subtype(), mediaType.charset() != null ? mediaType.charset().name() : null);
    }
}
