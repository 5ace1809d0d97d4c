/*
 * Holds what is gathered about one network call, filled in stages by the interceptor and the body
 * collector, and renders part of it as text for logging.
 */
package com.efs.sdk.net.model;

import com.common.decrypt_string;

import java.io.Serializable;
import java.util.Map;

public final class NetMetrics implements Serializable {
    public String contentEncoding;
    public String contentType;
    public String errorMsg;
    public String method;
    public Map<String, String> requestHeaders;
    public String requestBody;
    /**
     * Byte length of the request body, or 0 when the body is null or could not be read.
     */
    public long requestSize;
    public Map<String, String> responseHeaders;
    public String responseBody;
    /**
     * 0 when the response body is not read; otherwise the default-charset byte length of the text
     * read, which for a decompressed body is the decompressed size.
     */
    public long responseSize;
    public int statusCode;
    long startTime;
    String url;

    @Override
    public final String toString() {
        // Prints url, method, encoding, status, content type, start time and error message, each
        // after a literal label; headers, bodies and sizes are left out.
        return new StringBuilder(decrypt_string.decrypt(new int[]{62507, 100, 64, 99, 95, 95, 91, 98, 69, 95, 78, 89, 72, 78, 91, 95, 68, 89, 102, 68, 79, 71, 78, 80, 70, 121, 78, 90, 94, 78, 88, 95, 98, 79, 22, 12})).append(this.url).append('\'').append(decrypt_string.decrypt(new int[]{16875, 199, 203, 134, 190, 153, 135, 214, 204})).append(this.method).append('\'').append(decrypt_string.decrypt(new int[]{24700, 80, 92, 17, 49, 25, 8, 20, 19, 24, 65, 91})).append(this.contentEncoding).append('\'').append(decrypt_string.decrypt(new int[]{60303, 163, 175, 226, 220, 251, 238, 251, 250, 252, 178})).append(this.statusCode).append(decrypt_string.decrypt(new int[]{58967, 123, 119, 58, 20, 56, 57, 35, 50, 57, 35, 3, 46, 39, 50, 106, 112})).append(this.contentType).append('\'').append(decrypt_string.decrypt(new int[]{6788, 168, 164, 233, 199, 246, 225, 229, 240, 225, 208, 237, 233, 225, 185})).append(this.startTime).append(decrypt_string.decrypt(new int[]{15123, 63, 51, 126, 80, 70, 65, 95, 46, 52})).append(this.errorMsg).append('\'').append('}').toString();
    }
}
