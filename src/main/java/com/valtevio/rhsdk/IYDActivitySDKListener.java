package com.valtevio.rhsdk;

import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

/**
 * What the game hears from the SDK.
 */
public interface IYDActivitySDKListener {
    void onResult(int code, String data);

    void onLoginResult(String data);

    void onLogout();

    void onSwitchAccount();

    void onSwitchAccount(String data);

    void onCancelQuitResult();

    void onSureQuitResult();

    void onRealNameResult(URealNameInfo realNameInfo);

    void onAuthResult(UToken token);
}
