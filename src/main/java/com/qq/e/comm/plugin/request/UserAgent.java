/*
 * Builds User-Agent strings once, at class load, from fixed text, the device info and a system
 * property. getUserAgent joins the prefix and suffix, and getUserAgentFor puts an engine name
 * between them.
 */
package com.qq.e.comm.plugin.request;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceUtil;

public class UserAgent {
    private static String userAgentKey = "User-Agent";
    private static String uaPrefix;
    private static String uaSuffix;

    static {
        // These values are computed only once, so later changes to device info do not show up. An
        // unset system property becomes the text "null".
        uaPrefix = decrypt_string.decrypt(new int[]{
                26819, 132, 135, 151, 142, 172, 161, 144, 135, 136
        }) + DeviceUtil.getDeviceInfo();
        uaSuffix = decrypt_string.decrypt(new int[]{
                51215, 34, 84,
        }) + System.getProperty(decrypt_string.decrypt(new int[]{
                26197, 61, 33, 33, 37, 123, 52, 50, 48, 59, 33
        })) + decrypt_string.decrypt(new int[]{
                29086, 195
        });
    }

    public static String getUserAgent() {
        return uaPrefix + uaSuffix;
    }

    /**
     * For an engine x, this returns the prefix, then x, then the suffix.
     */
    public static String getUserAgentFor(String engine) {
        return uaPrefix + engine + uaSuffix;
    }

    public static String getUserAgentKey() {
        return userAgentKey;
    }
}
