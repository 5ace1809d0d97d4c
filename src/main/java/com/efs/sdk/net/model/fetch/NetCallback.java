package com.efs.sdk.net.model.fetch;

import java.io.IOException;
import java.io.InputStream;

/**
 * Events of one network call that the host's HTTP stack reports: the request, the response, the
 * response stream and the end of the call.
 */
public interface NetCallback {
    /** The request as the HTTP stack sees it. */
    interface NetRequest {
        String getUrl();

        String getMethod();

        String getContentEncoding();

        int getHeaderCount();

        String getHeaderName(int index);

        String getHeaderValue(int index);

        byte[] getBody() throws IOException;
    }

    /** The response as the HTTP stack sees it. */
    interface NetResponse {
        String getUrl();

        int getStatusCode();

        int getHeaderCount();

        String getHeaderName(int index);

        String getHeaderValue(int index);
    }

    void onRequest(NetRequest netRequest);

    void onResponse(NetResponse netResponse);

    InputStream interceptStream(String url, String contentType, String encoding, InputStream inputStream);

    void onStop();
}
