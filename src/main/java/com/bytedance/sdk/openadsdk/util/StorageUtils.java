package com.bytedance.sdk.openadsdk.util;

import android.os.Environment;

import com.common.decrypt_string;

public class StorageUtils {

    /**
     * Returns one of the {@link android.os.Environment} storage constants, or a fallback
     * value if the state cannot be read.
     */
    public static String getStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (Throwable ex) {
        }
        // Any throwable from the platform call returns this fixed fallback instead of propagating.
        return decrypt_string.decrypt(new int[]{35791});
    }
}
