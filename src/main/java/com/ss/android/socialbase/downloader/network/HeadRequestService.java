package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.NamedValue;

import java.io.IOException;
import java.util.List;

/** Sends a HEAD request; as a NetworkService its request is the HEAD. */
public interface HeadRequestService extends NetworkService {
    HeadConnection fetchHead(String url, List<NamedValue> headers) throws IOException;

    @Override
    default HttpConnection request(String url, List<NamedValue> headers) throws IOException {
        return fetchHead(url, headers);
    }
}
