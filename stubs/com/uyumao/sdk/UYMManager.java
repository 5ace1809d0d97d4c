// Stand-in for the UMeng device-signal SDK (com.uyumao.sdk), which is not served: it keeps the
// switches it is given and collects nothing.
package com.uyumao.sdk;

import android.content.Context;

public final class UYMManager {
    private static boolean ym3 = true;
    private static boolean ym4 = true;

    private UYMManager() {
    }

    public static void enableYm3(Context context, boolean enable) {
        ym3 = enable;
    }

    public static void enableYm4(Context context, boolean enable) {
        ym4 = enable;
    }
}
