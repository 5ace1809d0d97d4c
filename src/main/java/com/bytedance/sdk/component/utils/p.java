package com.bytedance.sdk.component.utils;

import android.content.Context;

/** {@link NetworkUtils} under the name some callers use: z is the network type. */
public class p extends NetworkUtils {
    public static int z(Context context) {
        return getNetworkType(context);
    }
}
