package com.bytedance.sdk.component.f.http;

import com.bytedance.sdk.component.network.http.Protocol;
import com.bytedance.sdk.component.network.http.RequestInfo;
import com.bytedance.sdk.component.network.http.ResponseBody;

import java.io.Closeable;
import java.io.IOException;

/**
 * A response: status, headers and a body that is opened once. Backends implement the get*
 * methods; the short accessors (code, message, headers, body, ...) read them.
 */
public abstract class Response2 implements Closeable {
    private ResponseBody body;
    private boolean bodyOpened;
    protected long sentAtMillis;
    protected long receivedAtMillis;
    protected Object extraInfo;

    public abstract long getContentLength();

    public abstract long getReceivedBytes();

    public abstract int getStatusCode();

    public abstract boolean isSuccessful();

    public abstract String getStatusMessage() throws IOException;

    public abstract ResponseBody openBody();

    public abstract Headers2 getHeaders();

    public abstract String getHeader(String name);

    public abstract String getHeaderOrDefault(String name, String defaultValue);

    @Override
    public abstract void close();

    public abstract Protocol getProtocol();

    public abstract RequestInfo getRequestInfo();

    public int code() {
        return getStatusCode();
    }

    public String message() {
        try {
            return getStatusMessage();
        } catch (IOException e) {
            return null;
        }
    }

    /** The URL the response came from, or null when the backend did not record it. */
    public String url() {
        RequestInfo info = getRequestInfo();
        return info != null && info.getRecord() != null ? info.getRecord().url : null;
    }

    public Headers2 headers() {
        return getHeaders();
    }

    public String header(String name) {
        return getHeader(name);
    }

    /** The header's value, or defaultValue when it is absent. */
    public String header(String name, String defaultValue) {
        String v = getHeader(name);
        return v != null ? v : defaultValue;
    }

    /** The body, opened on first use; the same one each call. */
    public synchronized ResponseBody body() {
        if (!bodyOpened) {
            body = openBody();
            bodyOpened = true;
        }
        return body;
    }

    /** Same as body(). */
    public ResponseBody getBody() {
        return body();
    }

    public void setTimes(long sentAtMillis, long receivedAtMillis) {
        this.sentAtMillis = sentAtMillis;
        this.receivedAtMillis = receivedAtMillis;
    }

    public long sentAt() {
        return sentAtMillis;
    }

    public long receivedAt() {
        return receivedAtMillis;
    }

    public long requestTime() {
        return sentAtMillis;
    }

    public long responseTime() {
        return receivedAtMillis;
    }

    public long sentRequestAtMillis() {
        return sentAtMillis;
    }

    public long receivedResponseAtMillis() {
        return receivedAtMillis;
    }

    public Object extraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }
}
