package com.bytedance.sdk.component.network;

import java.io.File;
import java.util.Map;

/**
 * The outcome of a loader request: success flag, status code and message, headers, the body as
 * text and/or bytes (or the downloaded file), and when the request was sent and answered.
 */
public class DownloadResponse {
    private final boolean success;
    private final int code;
    private final String message;
    private Map<String, String> headers;
    private String body;
    private byte[] bytes;
    private File file;
    private Object extraInfo;
    private final long sentAt;
    private final long receivedAt;

    public DownloadResponse(boolean success, int code, String message, Map<String, String> headers, String body, long sentAt, long receivedAt) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentAt = sentAt;
        this.receivedAt = receivedAt;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isSuccessful() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /** The body as text (decoded from the bytes when only those were kept). */
    public String getBody() {
        if (body == null && bytes != null) {
            body = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        }
        return body;
    }

    public String getBodyString() {
        return getBody();
    }

    public byte[] getBodyBytes() {
        return bytes;
    }

    /** The body's bytes (encoded from the text when only that was kept). */
    public byte[] getBytes() {
        if (bytes == null && body != null) {
            return body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getSentAt() {
        return sentAt;
    }

    public long getReceivedAt() {
        return receivedAt;
    }

    /** Milliseconds between sending the request and getting the answer. */
    public long getDuration() {
        return receivedAt - sentAt;
    }
}
