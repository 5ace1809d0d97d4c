package com.bytedance.sdk.openadsdk.core.nf.abi;

import android.os.Build;

/** The device's preferred ABI, read once. */
public class AbiResolver {
    private static volatile String cachedAbi;

    private AbiResolver() {
    }

    public static String getCachedAbi() {
        String abi = cachedAbi;
        if (abi == null) {
            String[] abis = Build.SUPPORTED_ABIS;
            abi = abis != null && abis.length > 0 && abis[0] != null ? abis[0] : "";
            cachedAbi = abi;
        }
        return abi;
    }
}
