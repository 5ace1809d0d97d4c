package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Binder;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.ActionCallback;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;

/** Hands a confirm page's callback of AdDelegateLauncher to the callback service. */
public class ForwardingActionStub extends Binder implements ActionCallback {
    private final AdDelegateLauncher.Callback2 callback;

    public ForwardingActionStub(AdDelegateLauncher.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFail() {
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
