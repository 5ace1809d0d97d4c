package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.RemoteCallback;

/** The callback service behind a provider binder (AdDelegateLauncher's name for asInterface). */
public class CallbackProxyFactory {
    private CallbackProxyFactory() {
    }

    public static RemoteCallback wrap(IBinder binder) {
        return AidlCallbackBase.asInterface(binder);
    }
}
