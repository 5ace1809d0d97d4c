package com.tencent.mm.opensdk.diffdev;

/**
 * Sign-in on another device by QR code.
 */
public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener);

    boolean stopAuth();

    void addListener(OAuthListener listener);

    void removeListener(OAuthListener listener);

    void removeAllListeners();

    void detach();
}
