package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/** An HTTP exchange that the engine reads the status and headers of, and releases when done. */
public interface HttpConnection {
    String getHeader(String name);

    int getStatusCode() throws IOException;

    void release();

    default int getResponseCode() throws IOException {
        return getStatusCode();
    }

    default String getResponseHeaderField(String name) {
        return getHeader(name);
    }

    default void cancel() {
        release();
    }
}
