package com.ss.android.socialbase.downloader.network;

import java.util.Map;

/** Gets the headers of a HEAD request (null when it failed). */
public interface ResponseCallback {
    void onResponse(Map<String, String> headers);
}
