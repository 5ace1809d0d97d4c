package com.bytedance.sdk.openadsdk.core.multipro;

import android.content.Context;

/**
 * Where other processes reach the SDK's ContentProvider: "content://" and the provider's
 * authority, which is the app's package name followed by AUTHORITY_SUFFIX (the manifest registers
 * TTProviderHost under it).
 */
public final class MultiProcessConfig {

    public static final String AUTHORITY_SUFFIX = ".TTProviderHost";

    /** Prefix of every URI of the provider; set by init from the app's package name. */
    public static volatile String authority = "content://" + AUTHORITY_SUFFIX.substring(1);

    private MultiProcessConfig() {
    }

    public static void init(Context context) {
        if (context != null) {
            authority = "content://" + context.getPackageName() + AUTHORITY_SUFFIX;
        }
    }
}
