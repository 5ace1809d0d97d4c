/*
 * Describes an HTTP request through abstract accessors and builds concrete ones with a nested
 * Builder. Builder gathers URL, method, body, tag, listener and a map from each header name to its
 * values. build() returns an anonymous Request2 whose accessors read the Builder's fields live, so
 * later builder changes show up in requests already built. newBuilder loads a request's values
 * into a fresh Builder but shares the same header map object.
 */
package com.bytedance.sdk.component.f.http;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class Request2 {
    public HttpClient client;

    public abstract RequestListener listener();

    public abstract String method();

    /** Same as method(). */
    public String getMethod() {
        return method();
    }

    public abstract Map<String, List<String>> headers();

    public abstract Object tag();

    public abstract HttpUrl2 url();

    /**
     * Defaults to no body; built requests return whatever body the Builder holds.
     */
    public RequestBody2 requestBody() {
        return null;
    }

    public void setClient(HttpClient httpClient) {
        this.client = httpClient;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        public Map<String, List<String>> headers;
        Headers2.Builder headersBuilder;
        String method;
        Object tag;
        RequestBody2 requestBody;
        RequestListener listener;
        HttpUrl2 url;

        public Builder() {
            this.headers = new HashMap();
            this.headersBuilder = new Headers2.Builder();
        }

        /**
         * On this path headersBuilder stays null, and headers is the source request's own map, so
         * header edits here change that request too.
         */
        Builder(Request2 request) {
            this.url = request.url();
            this.method = request.method();
            this.headers = request.headers();
            this.tag = request.tag();
            this.requestBody = request.requestBody();
            this.listener = request.listener();
        }

        public Builder listener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder url(String url) {
            // A null URL throws NullPointerException. A matching three- or four-character prefix,
            // compared ignoring case, is swapped for another scheme prefix before parsing. An
            // unparsable result throws IllegalArgumentException with the URL appended.
            Objects.requireNonNull(url, decrypt_string.decrypt(new int[]{46813, 168, 175, 177, 253, 224, 224, 253, 179, 168, 177, 177}));
            if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{11966, 201, 205, 132}), 0, 3)) {
                url = decrypt_string.decrypt(new int[]{44989, 213, 201, 201, 205, 135}) + url.substring(3);
            } else if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{11187, 196, 192, 192, 137}), 0, 4)) {
                url = decrypt_string.decrypt(new int[]{63920, 216, 196, 196, 192, 195, 138}) + url.substring(4);
            }
            HttpUrl2 parsedUrl = HttpUrl2.parse(url);
            if (parsedUrl != null) {
                return url(parsedUrl);
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{17581, 216, 195, 200, 213, 221, 200, 206, 217, 200, 201, 141, 216, 223, 193, 151, 141}) + url);
        }

        public Builder url(HttpUrl2 url) {
            this.url = url;
            return this;
        }

        /** Sets the header to this one value, dropping values added before under the same name. */
        public Builder header(String name, String value) {
            // With the default HashMap only the exact name is removed; after headers(Headers2) the
            // map is a case-insensitive TreeMap, so any casing matches.
            this.headers.remove(name);
            return addHeaderValue(name, value);
        }

        public Builder addHeader(String name, String value) {
            return addHeaderValue(name, value);
        }

        /**
         * Replaces the whole map, discarding headers added earlier; a null argument keeps the
         * current map.
         */
        public Builder headers(Headers2 headers2) {
            if (headers2 != null) {
                this.headers = headers2.toMultimap();
            }
            return this;
        }

        /**
         * The list is created on first use of a name and duplicates are kept; example: adding
         * Accept twice gives a two-element list.
         */
        public Builder addHeaderValue(String name, String value) {
            if (!this.headers.containsKey(name)) {
                this.headers.put(name, new ArrayList());
            }
            this.headers.get(name).add(value);
            return this;
        }

        public Builder get() {
            // Also clears any body set earlier, since method stores the null body.
            return method("GET", null);
        }

        public Builder method(String method, RequestBody2 body) {
            this.method = method;
            this.requestBody = body;
            return this;
        }

        public Builder post(RequestBody2 body) {
            return method("POST", body);
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request2 build() {
            // The anonymous request holds a reference to this Builder, not copies of its fields.
            return new Request2() {
                @Override
                public Object tag() {
                    return Builder.this.tag;
                }

                @Override
                public HttpUrl2 url() {
                    return Builder.this.url;
                }

                @Override
                public String method() {
                    return Builder.this.method;
                }

                @Override
                public Map headers() {
                    return Builder.this.headers;
                }

                @Override
                public RequestListener listener() {
                    return Builder.this.listener;
                }

                @Override
                public RequestBody2 requestBody() {
                    return Builder.this.requestBody;
                }

                @Override
                public String toString() {
                    // toString returns a fixed string rather than any of the request's fields.
                    return decrypt_string.decrypt(new int[]{35066});
                }
            };
        }
    }
}
