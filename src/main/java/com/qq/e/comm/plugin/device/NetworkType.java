package com.qq.e.comm.plugin.device;

/**
 * The kind of network the device is on, as reports and download rules see it. Each kind has a
 * report code and a bit in the masks that config uses to allow uploads on some networks.
 */
public enum NetworkType {
    UNKNOWN(0, 0),
    NONE(0, 0),
    WIFI(1, 1),
    MOBILE(2, 2),
    ETHERNET(3, 4),
    PREFERRED(4, 8),
    UPLOAD_PRIMARY(5, 16),
    UPLOAD_SECONDARY(6, 32),
    NET_2G(7, 2),
    NET_3G(8, 2),
    NET_4G(9, 2);

    private final int code;
    private final int mask;

    NetworkType(int code, int mask) {
        this.code = code;
        this.mask = mask;
    }

    public Integer getCode() {
        return code;
    }

    /** Another name that callers use for getMask. */
    public int getFlag() {
        return getMask();
    }

    public int getMask() {
        return mask;
    }

    /** The code under the name session records read. */
    public Integer getMode() {
        return code;
    }

    /** The kind's name in lower case, as play reports write it. */
    public String getType() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public String getTypeName() {
        return getType();
    }
}
