package com.vivo.mobilead.antifraud.dfp;

/**
 * The device-fingerprint codec whose transforms are hidden in the original build. Not rebuilt:
 * stored values are handed back as they were read.
 */
public final class SMSDK {

    private SMSDK() {
    }

    /** The stored value of the store named key. */
    public static String xx6(String data, String key) {
        return data;
    }
}
