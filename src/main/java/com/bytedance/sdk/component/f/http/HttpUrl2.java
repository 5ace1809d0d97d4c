package com.bytedance.sdk.component.f.http;

import java.net.MalformedURLException;
import java.net.URL;

/** An http or https URL. */
public class HttpUrl2 {
    private final String url;
    private final URL parsed;

    private HttpUrl2(String url, URL parsed) {
        this.url = url;
        this.parsed = parsed;
    }

    /** Null when str is not an http(s) URL. */
    public static HttpUrl2 parse(String str) {
        if (str == null) {
            return null;
        }
        try {
            URL u = new URL(str);
            String scheme = u.getProtocol();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || u.getHost() == null || u.getHost().isEmpty()) {
                return null;
            }
            return new HttpUrl2(str, u);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    public URL toUrl() {
        return parsed;
    }

    public String host() {
        return parsed.getHost();
    }

    public String scheme() {
        return parsed.getProtocol();
    }

    @Override
    public String toString() {
        return url;
    }
}
