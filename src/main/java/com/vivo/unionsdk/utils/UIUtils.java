package com.vivo.unionsdk.utils;

import android.os.SystemClock;

public class UIUtils {
    private static long sLastClick;

    /**
     * True for a second tap within 1 s of the previous one.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClick != 0 && now - sLastClick < 1000L;
        sLastClick = now;
        return fast;
    }
}
