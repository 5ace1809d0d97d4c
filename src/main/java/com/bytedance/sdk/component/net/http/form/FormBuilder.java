package com.bytedance.sdk.component.net.http.form;

import com.bytedance.sdk.component.f.http.MediaType2;
import com.bytedance.sdk.component.net.http.ConfigFallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Builds an application/x-www-form-urlencoded body. */
public class FormBuilder {
    private final StringBuilder sb = new StringBuilder();

    public FormBuilder add(String name, String value) {
        if (name == null) {
            return this;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(encode(name)).append('=').append(encode(value == null ? "" : value));
        return this;
    }

    public ConfigFallback build() {
        return ConfigFallback.create(new MediaType2("application/x-www-form-urlencoded", "application", "x-www-form-urlencoded", null), sb.toString());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
