package com.vivo.unionsdk.open;

/**
 * Result of a pay or recharge: 0 paid, -1 failed, other platform codes as given (-100 unknown).
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
