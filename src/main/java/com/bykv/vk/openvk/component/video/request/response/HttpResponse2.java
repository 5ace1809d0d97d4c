/*
 * HttpResponse2 adapts a Response2 from the HTTP client to BaseResponse. It copies the client's
 * headers once, at construction, into the inherited list as ManifestEntry pairs in their original
 * order. After that, getHeader and findHeader read only that copy. The status code, body stream
 * and URL are read from the wrapped Response2 on each call.
 */
package com.bykv.vk.openvk.component.video.request.response;

import com.bykv.vk.openvk.component.video.proxy.ManifestParser;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.f.http.Response2;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HttpResponse2 extends BaseResponse {
    private Response2 raw;

    public HttpResponse2(Response2 raw, FetchRequest request) {
        this.raw = raw;
        this.headers = new ArrayList<>();
        // A null raw response leaves an empty header list, so lookups fall back to their defaults.
        if (raw != null) {
            Headers2 headers = raw.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    this.headers.add(new ManifestParser.ManifestEntry(headers.name(i), headers.value(i)));
                }
            }
        }
        this.request = request;
    }


    @Override
    public int getStatusCode() {
        return raw.code();
    }

    @Override
    public boolean isSuccessful() {
        // True only for 200 to 299: 206 counts as success, 304 does not.
        return raw.code() >= 200 && raw.code() < 300;
    }

    @Override
    public String getHeader(String name, String defaultValue) {
        // Returns the value of the first case-sensitive name match, or defaultValue when none
        // matches.
        return findHeader(name) != null ? findHeader(name).value : defaultValue;
    }

    @Override
    public List<ManifestParser.ManifestEntry> getHeaders() {
        return headers;
    }

    @Override
    public InputStream getInputStream() {
        return raw.body().stream();
    }

    @Override
    public String getUrl() {
        // Falls back to a fixed string when there is no raw response or it has no URL.
        return raw != null && raw.url() != null ? raw.url().toString() : decrypt_string.decrypt(new int[]{31828, 60, 32, 32, 36, 123, 101, 122, 101});
    }

    @Override
    public String getMessage() {
        // Builds the message from the status code through the fixed table in BaseResponse, so an
        // unlisted code gets the default text.
        return getStatusText(raw.code());
    }
}
