package com.vivo.unionsdk.open;

/**
 * The game's listener for the platform account: a login with name, openId and token, a logout
 * with its reason, or a cancelled login.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int reason);

    void onVivoAccountLoginCancel();
}
