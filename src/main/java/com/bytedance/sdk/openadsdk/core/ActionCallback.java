package com.bytedance.sdk.openadsdk.core;

import android.os.IInterface;
import android.os.RemoteException;

/** A confirm page's answer as the callback service forwards it. */
public interface ActionCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onFail() throws RemoteException;

    void onCancel() throws RemoteException;
}
