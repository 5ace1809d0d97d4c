package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String callbackId, String code, String content);
}
