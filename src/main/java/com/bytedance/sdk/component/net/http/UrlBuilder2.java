package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.f.http.HttpUrl2;

import java.util.ArrayList;
import java.util.List;

/** Builds a URL from its scheme, host, encoded path and already encoded query parameters. */
public class UrlBuilder2 {

    public static class Builder {
        private String scheme;
        private String host;
        private int port = -1;
        private String path;
        private final List<String> query = new ArrayList<>();

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        /** -1 keeps the scheme's default port. */
        public Builder port(int port) {
            this.port = port;
            return this;
        }

        /** The encoded path; a leading slash is optional. */
        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            query.add(value == null ? name : name + "=" + value);
            return this;
        }

        public HttpUrl2 build() {
            StringBuilder sb = new StringBuilder();
            sb.append(scheme).append("://").append(host);
            if (port != -1) {
                sb.append(':').append(port);
            }
            if (path == null || !path.startsWith("/")) {
                sb.append('/');
            }
            if (path != null) {
                sb.append(path);
            }
            for (int i = 0; i < query.size(); i++) {
                sb.append(i == 0 ? '?' : '&').append(query.get(i));
            }
            HttpUrl2 url = HttpUrl2.parse(sb.toString());
            if (url == null) {
                throw new IllegalArgumentException("unexpected url: " + sb);
            }
            return url;
        }
    }
}
