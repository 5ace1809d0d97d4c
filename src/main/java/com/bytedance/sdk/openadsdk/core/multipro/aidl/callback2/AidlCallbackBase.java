package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.ActionCallback;
import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.bytedance.sdk.openadsdk.core.ClientCallback;
import com.bytedance.sdk.openadsdk.core.PendingEvent;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;

/**
 * Base of the callback service's registries: a Binder that is its own RemoteCallback. Each
 * registry answers its own calls; the others do nothing (a void call) or answer null.
 * <p>
 * asInterface gives the registry behind a binder of this process. A binder of another process has
 * no local interface: no proxy is written for that, so the callers get null and keep their
 * callbacks for later, as they do when the service is missing.
 */
public abstract class AidlCallbackBase extends Binder implements RemoteCallback {
    public static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.RemoteCallback";

    protected AidlCallbackBase() {
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteCallback ? (RemoteCallback) local : null;
    }

    public static RemoteCallback wrap(IBinder binder) {
        return asInterface(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerClientCallback(String key, ClientCallback callback) throws RemoteException {
    }

    @Override
    public void dispatchAndUnregister(String key, String message) throws RemoteException {
    }

    @Override
    public void registerAdEventListener(String key, AdEventListener listener) throws RemoteException {
    }

    @Override
    public void dispatchEvent(String key, String event, Bundle data) throws RemoteException {
    }

    @Override
    public void registerBundleCallback(String key, BundleCallback callback) throws RemoteException {
    }

    @Override
    public Bundle handleCall(String key, String method, Bundle data) throws RemoteException {
        return null;
    }

    @Override
    public void registerListener(String key, PendingEvent listener) throws RemoteException {
    }

    @Override
    public void unregisterListener(String key, PendingEvent listener) throws RemoteException {
    }

    @Override
    public void onDownloadEvent(String key, String event, long totalBytes, long currentBytes, String fileName, String appName) throws RemoteException {
    }

    @Override
    public void registerCallback(String key, ActionCallback callback) throws RemoteException {
    }

    @Override
    public void dispatchCallback(String key, int code) throws RemoteException {
    }
}
