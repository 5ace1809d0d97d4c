/*
 * Wraps an HttpURLConnection as a response. The status code is read once in the constructor,
 * headers are fetched from the connection on each call, and the body is read fully into memory
 * only for status 200. getBodyString picks a charset from the Content-Type header and falls back
 * to a fixed name. close releases the stream and then the connection.
 */
package com.qq.e.comm.plugin.net;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class HttpUrlResponse implements HttpResponse2 {
    private final HttpURLConnection connection;
    private int statusCode = 0;

    /**
     * Calling getResponseCode here means building the object waits for the response, and any
     * IOException from the connection propagates. A null connection is rejected with an
     * IOException.
     */
    public HttpUrlResponse(HttpURLConnection httpURLConnection) throws IOException {
        if (httpURLConnection != null) {
            this.connection = httpURLConnection;
            this.statusCode = this.connection.getResponseCode();
            return;
        }
        throw new IOException(decrypt_string.decrypt(new int[]{32046, 111, 76, 93, 90, 92, 79, 77, 90, 124, 75, 93, 94, 65, 64, 93, 75, 14, 94, 79, 92, 79, 67, 75, 90, 75, 92, 14, 71, 93, 14, 64, 91, 66, 66}));
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String getHeader(String key) {
        return this.connection.getHeaderField(key);
    }

    @Override
    public String getBodyString() throws IOException {
        // readBytes returns null for any status other than 200, and that null is passed on. An
        // empty body gives a fixed string.
        byte[] readBytes = readBytes();
        if (readBytes == null) {
            return null;
        }
        if (readBytes.length == 0) {
            return decrypt_string.decrypt(new int[]{34889});
        }
        String str = null;
        try {
            String contentType = this.connection.getContentType();
            // The charset is the text after "charset=", cut at the next ';', trimmed and stripped
            // of quotes. For example, text/html; charset="ISO-8859-1"; x=y yields ISO-8859-1. The
            // search runs on a lowercased copy, so any letter case of the key matches.
            int idx = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
            if (idx >= 0) {
                String cs = contentType.substring(idx + 8).split(";")[0].trim().replace("\"", "");
                if (cs.length() > 0) {
                    str = cs;
                }
            }
        } catch (Throwable th) {
            // fall back to the default charset below
        }
        // If no charset is reported, or reading it throws, a fixed charset name is used instead.
        if (str == null) {
            str = decrypt_string.decrypt(new int[]{45761, 148, 149, 135, 236, 249});
        }
        // A charset name the platform does not support makes this throw
        // UnsupportedEncodingException, which is an IOException.
        return new String(readBytes, str);
    }

    public byte[] readBytes() throws IllegalStateException, IOException {
        // Any status other than 200 returns null without touching the stream.
        if (200 != getStatusCode()) {
            return null;
        }
        InputStream inputStream = getInputStream();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] bArr = new byte[1024];
            while (true) {
                // Reads in 1024-byte steps until read returns zero or less, and the finally block
                // closes the stream even if reading fails.
                int read = inputStream.read(bArr);
                if (read > 0) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } finally {
            inputStream.close();
        }
    }

    public InputStream getInputStream() throws IllegalStateException, IOException {
        return this.connection.getInputStream();
    }

    /**
     * HttpURLConnection.getInputStream throws for error statuses; disconnect still runs in that
     * case because it sits in finally.
     */
    @Override
    public void close() throws IllegalStateException, IOException {
        try {
            getInputStream().close();
        } finally {
            this.connection.disconnect();
        }
    }
}
