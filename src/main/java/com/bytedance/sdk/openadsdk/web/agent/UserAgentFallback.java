package com.bytedance.sdk.openadsdk.web.agent;

import android.text.TextUtils;

/** The user agent to send when the WebView's own is not known yet: the given one, else the system's http agent. */
public final class UserAgentFallback {
    private UserAgentFallback() {
    }

    public static String resolve(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }
}
