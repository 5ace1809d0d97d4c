package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/** The answer to a HEAD request. */
public interface HeadConnection extends HttpConnection {
    @Override
    int getResponseCode() throws IOException;

    @Override
    String getResponseHeaderField(String name);

    @Override
    void cancel();

    @Override
    default String getHeader(String name) {
        return getResponseHeaderField(name);
    }

    @Override
    default int getStatusCode() throws IOException {
        return getResponseCode();
    }

    @Override
    default void release() {
        cancel();
    }
}
