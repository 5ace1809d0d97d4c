package com.qq.e.comm.plugin.download.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The fast path of a download connection: it fetches the response ahead and keeps what the
 * connection answered. With no separate fast transport in this build, it fetches over the same
 * connection; a failed fetch leaves HttpDownloadConnection to fall back to its own.
 */
class ResponseCache {
    private final HttpURLConnection connection;
    private int errorFlags;
    private String message;
    private int responseCode;
    private long contentLength = -1;
    private String contentType;
    private String acceptRanges;

    ResponseCache(HttpURLConnection connection, int errorFlags, String message) {
        this.connection = connection;
        this.errorFlags = errorFlags;
        this.message = message;
    }

    /** Connects and reads the status line and headers; answers the error flags (0 is success). */
    int fetch() {
        if (connection == null) {
            errorFlags |= 0x400000;
            return errorFlags;
        }
        try {
            responseCode = connection.getResponseCode();
            contentLength = connection.getContentLengthLong();
            contentType = connection.getContentType();
            acceptRanges = connection.getHeaderField("Accept-Ranges");
            if (responseCode != 200 && responseCode != 206) {
                errorFlags |= 0x200000;
                if (responseCode == 416) {
                    errorFlags |= 0x100000;
                }
            }
        } catch (UnknownHostException e) {
            errorFlags |= 0x10000;
            message = e.getMessage();
        } catch (SocketTimeoutException e) {
            errorFlags |= 0x20000;
            message = e.getMessage();
        } catch (IOException e) {
            errorFlags |= 0x400000;
            message = e.getMessage();
        }
        return errorFlags;
    }

    int getResponseCode() {
        return responseCode;
    }

    int getErrorFlags() {
        return errorFlags;
    }

    String getMessage() {
        return message;
    }

    long getContentLength() {
        return contentLength;
    }

    String getContentType() {
        return contentType;
    }

    String getAcceptRanges() {
        return acceptRanges;
    }

    InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    void release() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
