package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The SDK's callback service as another process sees it: the multi-process provider hands out
 * one binder per registry (see multipro.aidl.MultiProcessProvider) and each registry answers its
 * own part of this interface. The callers' other names for the same calls are defaults that hand
 * on to them.
 */
public interface RemoteCallback extends IInterface {
    /** Delegate-page callbacks (binder 4): one per key, fired once. */
    void registerClientCallback(String key, ClientCallback callback) throws RemoteException;

    void dispatchAndUnregister(String key, String message) throws RemoteException;

    default void addCallback(String key, ClientCallback callback) throws RemoteException {
        registerClientCallback(key, callback);
    }

    default void notifyCallback(String key, String message) throws RemoteException {
        dispatchAndUnregister(key, message);
    }

    /** Ad lifecycle listeners (binder 0 and 1): events by name. */
    void registerAdEventListener(String key, AdEventListener listener) throws RemoteException;

    void dispatchEvent(String key, String event, Bundle data) throws RemoteException;

    /** Request/answer callbacks (binder 5). */
    void registerBundleCallback(String key, BundleCallback callback) throws RemoteException;

    Bundle handleCall(String key, String method, Bundle data) throws RemoteException;

    default Bundle call(String key, String method, Bundle data) throws RemoteException {
        return handleCall(key, method, data);
    }

    /** App download listeners (binder 3). */
    void registerListener(String key, PendingEvent listener) throws RemoteException;

    void unregisterListener(String key, PendingEvent listener) throws RemoteException;

    void onDownloadEvent(String key, String event, long totalBytes, long currentBytes, String fileName, String appName) throws RemoteException;

    default void notifyDownloadEvent(String key, String event, long totalBytes, long currentBytes, String fileName, String appName) throws RemoteException {
        onDownloadEvent(key, event, totalBytes, currentBytes, fileName, appName);
    }

    /** Confirm-page callbacks (binder 2): 1 success, 2 fail, anything else cancel. */
    void registerCallback(String key, ActionCallback callback) throws RemoteException;

    void dispatchCallback(String key, int code) throws RemoteException;
}
