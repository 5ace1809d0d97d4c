/*
 * Holds the package name and the provider authority URI text that ProviderUtils builds every
 * request URI from. The static block refreshes both from the host context when one is already
 * held; otherwise the built-in package name stays until refreshPackageName is called again.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.common.decrypt_string;

public class PackageConfig {

    public static String packageName = "com.bytedance.openadsdk";

    /**
     * Decoded prefix, package name, decoded suffix; refreshPackageName rebuilds it the same way
     * around the context's package name.
     */
    public static String authorityUri = decrypt_string.decrypt(new int[]{27458, 33, 45, 44, 54, 39, 44, 54, 120, 109, 109}) + packageName + decrypt_string.decrypt(new int[]{46921, 103, 29, 29, 4, 60, 37, 61, 32, 25, 59, 38, 63, 32, 45, 44, 59});

    static {
        refreshPackageName();
    }

    // Rebuilds the provider URI from the host application's package name once a context is available
    public static void refreshPackageName() {
        Context context = ProviderUtils.getContext();
        if (context == null) {
            context = ContextHolder.getContext();
        }
        if (context != null) {
            packageName = context.getPackageName();
            authorityUri = decrypt_string.decrypt(new int[]{43821, 78, 66, 67, 89, 72, 67, 89, 23, 2, 2}) + packageName + decrypt_string.decrypt(new int[]{65004, 194, 184, 184, 161, 153, 128, 152, 133, 188, 158, 131, 154, 133, 136, 137, 158});
        }
    }
}
