package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/** A download response of an HTTP client, tagged with the client that made it. */
public interface DownloadHttpConnection extends ResponseListener {
    String getConnectionTag();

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
        end();
    }
}
