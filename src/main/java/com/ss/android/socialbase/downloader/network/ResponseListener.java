package com.ss.android.socialbase.downloader.network;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/** An open download response: its body stream, plus optional progress and error callbacks. */
public interface ResponseListener extends HttpConnection {
    InputStream getInputStream() throws IOException;

    /** Closes the body and ends the exchange. */
    void end();

    default void disconnect() {
        end();
    }

    default void onProgress(long downloaded) {
    }

    default void onError(Throwable e) {
    }

    default void onJsonResult(JSONObject json, boolean cache) {
    }
}
