package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlCallbackBase;

/** The callback service behind a provider binder (CallbackDispatcher's name for asInterface). */
public class RemoteCallbackProxy {
    private RemoteCallbackProxy() {
    }

    public static RemoteCallback asInterface(IBinder binder) {
        return AidlCallbackBase.asInterface(binder);
    }
}
