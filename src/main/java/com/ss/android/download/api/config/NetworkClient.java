package com.ss.android.download.api.config;

import java.util.Map;

/** The host's HTTP client: the library sends its requests (compliance queries) through it. */
public interface NetworkClient {
    /** A request with form parameters (method "GET" or "POST"). */
    void execute(String method, String url, Map<String, Object> params, DownloadCallback callback);

    /** POSTs the body with the given content type. */
    void post(String url, byte[] data, String contentType, int flags, DownloadCallback callback);
}
