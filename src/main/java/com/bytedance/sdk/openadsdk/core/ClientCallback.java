package com.bytedance.sdk.openadsdk.core;

import android.os.IInterface;
import android.os.RemoteException;

/** A delegate page's callback held by the callback service: fired once, with or without a message. */
public interface ClientCallback extends IInterface {
    void onCallback() throws RemoteException;

    void onCallbackMessage(String message) throws RemoteException;
}
