package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.NamedValue;

import java.io.IOException;
import java.util.List;

/** Sends a request whose status and headers are all that is read. */
public interface NetworkService {
    HttpConnection request(String url, List<NamedValue> headers) throws IOException;
}
