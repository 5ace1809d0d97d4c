package com.bytedance.sdk.component.net.http.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    /** The charset of a text body whose type names none. */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
