/*
 * Reads the agent id from the AdSdkContext settings on every call, with no caching, and joins it
 * to the argument by plain string concatenation.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

/**
 * Prepends the configured prefix to a value, or a built-in default prefix when none is configured.
 */
public class KeyPrefixer {

    public static String prefixWithAgentId(String origin) {
        String agentId = AdSdkContext.getSettings().getAgentId();
        // An agent id "A1" with origin "x" gives "A1x". A null or empty id switches to the fixed
        // prefix, and a null origin is appended as the text "null".
        if (TextUtils.isEmpty(agentId)) return decrypt_string.decrypt (new int[]{53940, 220, 192, 192, 196, 199, 142, 155, 155, 199, 210, 135, 153, 210, 209, 153, 192, 219, 199, 154, 196, 211, 216, 199, 192, 213, 192, 196, 153, 192, 219, 193, 192, 221, 213, 219, 154, 215, 219, 217, 155, 219, 214, 222, 155, 215, 199, 222, 153, 199, 208, 223, 153, 199, 192, 213, 192, 221, 215, 155, 215, 199, 222, 235, 213, 199, 199, 209, 192, 199, 155}) + origin;
        return agentId + origin;
    }

}
