package com.yandex.metrica.impl.core;

/** One SIM: mobile country and network codes, roaming and carrier name. */
public final class SimInfo {
    public final Integer mcc;
    public final Integer mnc;
    public final boolean roaming;
    public final String carrier;

    public SimInfo(Integer mcc, Integer mnc, boolean roaming, String carrier) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.roaming = roaming;
        this.carrier = carrier;
    }
}
