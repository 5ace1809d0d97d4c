package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.f.http.MediaType2;

import java.io.Closeable;
import java.io.InputStream;

/** A response body; backends implement the get* methods, callers read it through the short names. */
public abstract class ResponseBody2 implements Closeable {
    public abstract long getContentLength();

    public abstract String readString();

    public abstract InputStream getByteStream();

    public abstract byte[] getBytes();

    public abstract MediaType2 getContentType();

    @Override
    public abstract void close();

    public long contentLength() {
        return getContentLength();
    }

    public String string() {
        return readString();
    }

    public InputStream byteStream() {
        return getByteStream();
    }

    public InputStream stream() {
        return getByteStream();
    }

    public byte[] bytes() {
        return getBytes();
    }

    public MediaType2 contentType() {
        return getContentType();
    }
}
