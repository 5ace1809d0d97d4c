package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.u.f;

/**
 * The app-download registry of the callback service (binder 3): listeners by key, download events
 * by name. Its registry is aidl.u.f; this gives the service behind a binder.
 */
public class EventCallbackRegistry {
    private EventCallbackRegistry() {
    }

    public static RemoteCallback getInstance() {
        return f.f();
    }

    public static RemoteCallback fromBinder(IBinder binder) {
        return AidlCallbackBase.asInterface(binder);
    }

    public static RemoteCallback asInterface(IBinder binder) {
        return AidlCallbackBase.asInterface(binder);
    }
}
