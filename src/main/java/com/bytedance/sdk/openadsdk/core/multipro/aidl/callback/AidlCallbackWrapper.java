package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Binder;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.ClientCallback;
import com.bytedance.sdk.openadsdk.core.util.CallbackDispatcher;

/** Hands a delegate page's callback of CallbackDispatcher to the callback service. */
public class AidlCallbackWrapper extends Binder implements ClientCallback {
    private final CallbackDispatcher.Callback2 callback;

    public AidlCallbackWrapper(CallbackDispatcher.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onCallbackMessage(String message) {
        if (callback != null) {
            callback.onComplete(message);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
