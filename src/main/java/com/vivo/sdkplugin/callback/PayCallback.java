package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Gets the order the platform pushed (command 50203), or null when it was rejected.
 */
public interface PayCallback {
    void onPayInfo(VivoPayInfo payInfo);

    default void onPayResult(VivoPayInfo payInfo) {
        onPayInfo(payInfo);
    }
}
