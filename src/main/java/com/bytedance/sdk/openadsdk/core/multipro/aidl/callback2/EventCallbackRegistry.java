package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.u.DownloadEventRegistry;

/**
 * The app-download registry of the callback service (binder 3): listeners by key, download events
 * by name. Its registry is aidl.u.DownloadEventRegistry; this gives the service behind a binder.
 */
public class EventCallbackRegistry {
    private EventCallbackRegistry() {
    }

    public static RemoteCallback getInstance() {
        return DownloadEventRegistry.getInstance();
    }

    public static RemoteCallback fromBinder(IBinder binder) {
        return AidlCallbackBase.asInterface(binder);
    }

    public static RemoteCallback asInterface(IBinder binder) {
        return AidlCallbackBase.asInterface(binder);
    }
}
