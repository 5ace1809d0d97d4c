package com.vivo.mobilead.util;

/**
 * Facts about the VAID the requests carry.
 */
public final class VaidUtils {

    private VaidUtils() {
    }

    /** When the server-issued VAID id was made (ms), 0 when there is none. */
    public static long getCreateTime() {
        return SdkSettings.getInstance().getVaidCreateTime();
    }
}
