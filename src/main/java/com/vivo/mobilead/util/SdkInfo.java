package com.vivo.mobilead.util;

/**
 * The SDK's identity as sent with requests, and whether per-type info is sent too.
 */
public final class SdkInfo {

    /** The SDK's version code, as the request parameters give it. */
    public static final int VERSION_CODE = 6274;

    private static final SdkInfo INSTANCE = new SdkInfo();
    private volatile boolean typeInfoEnabled;

    private SdkInfo() {
    }

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public String getIdentity() {
        return "vivo-mobilead-" + VERSION_CODE;
    }

    public boolean isTypeInfoEnabled() {
        return typeInfoEnabled;
    }

    public void setTypeInfoEnabled(boolean enabled) {
        this.typeInfoEnabled = enabled;
    }
}
