/*
 * Parses a network response by recording how long it is expected to be, then passes the body
 * stream to the shared file cache under the request URL. The length starts from the stream's
 * available() count and may be overwritten by a value parsed from a response header. All of parse
 * runs inside a lock shared by every instance, so only one response at a time is measured and
 * cached, always in that order.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.FileCacheManager;

import java.io.IOException;
import java.util.Map;

/**
 * Request that reads the length of the response and hands the response stream to the file cache.
 */
public class ResponseCacheRequest extends BaseRequest<ResponseCacheRequest.ParsedResponse> {

    /**
     * Static zero-length array used only as a monitor, so the lock covers all instances rather
     * than one request.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Keeps the constructor URL so parse can use it as the cache key.
     */
    private String url2;

    public ResponseCacheRequest(String url, RequestCallback callback) {
        super(1, url, callback);
        url2 = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        // No extra request headers are supplied for this request.
        return null;
    }

    @Override
    public ParsedResponse parse(RequestResult requestResult) {
        synchronized (LOCK) {
            ParsedResponse parsedObject = new ParsedResponse();
            if (requestResult != null && requestResult.body != null) {
                try {
                    // available() reports only the bytes readable without blocking, so this is an
                    // estimate; an IOException leaves contentLength at 0.
                    parsedObject.contentLength = requestResult.body.available();
                } catch (IOException e) {
                }
            }

            // The header, when present, replaces the stream estimate. A missing header or a number
            // that fails to parse leaves the stream estimate.
            if (requestResult != null && requestResult.headers != null) {
                try {
                    final String headerName = decrypt_string.decrypt(new int[] { 52652, 239, 195, 194, 216, 201, 194, 216, 129, 224, 201, 194, 203, 216, 196 });
                    if (requestResult.headers.containsKey(headerName)) {
                        final String lookupName = decrypt_string.decrypt(new int[] { 52562, 17, 61, 60, 38, 55, 60, 38, 127, 30, 55, 60, 53, 38, 58 });

                        String contentLength = requestResult.headers.get(lookupName);
                        if (!TextUtils.isEmpty(contentLength)) {
                            // A malformed number throws NumberFormatException, which is caught
                            // below and keeps the earlier value.
                            parsedObject.contentLength = Long.parseLong(contentLength);
                        }
                    }
                } catch (Exception e) {
                }
            }
            if (requestResult != null && requestResult.body != null) {
                // available() consumes no bytes, so the cache still receives the whole body after
                // the length was read.
                FileCacheManager.getInstance().putWithCache(url2, requestResult.body);
            }
            return parsedObject;
        }
    }

    public static class ParsedResponse {
        /**
         * Stays 0 when neither the stream nor the header supplied a length.
         */
        public long contentLength;
    }

}
