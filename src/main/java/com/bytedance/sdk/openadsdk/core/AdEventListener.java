package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** An ad's lifecycle listener as the callback service calls it across processes. */
public interface AdEventListener extends IInterface {
    void onShow() throws RemoteException;

    void onClick() throws RemoteException;

    void onClose() throws RemoteException;

    void onComplete() throws RemoteException;

    void onError() throws RemoteException;

    void onResult(boolean verified, int amount, String name, int errorCode, String errorMessage) throws RemoteException;

    void onResultWithExtras(boolean verified, int code, Bundle extras) throws RemoteException;

    void onSkip() throws RemoteException;

    void onDestroy() throws RemoteException;
}
