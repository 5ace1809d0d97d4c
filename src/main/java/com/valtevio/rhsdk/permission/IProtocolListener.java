package com.valtevio.rhsdk.permission;

/**
 * Hears that the user agreed to the protocol or the permission list.
 */
public interface IProtocolListener {
    void onAgreed();
}
