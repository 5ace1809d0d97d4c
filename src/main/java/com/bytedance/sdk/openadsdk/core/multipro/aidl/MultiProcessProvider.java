package com.bytedance.sdk.openadsdk.core.multipro.aidl;

import android.content.Context;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.ActionCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdCallbackRegistry2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BundleCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.CallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.u.AdEventRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.u.DownloadEventRegistry;

/**
 * Hands out the callback service's registries by number, as their callers ask for them:
 * 0 and 1 ad lifecycle listeners (AdEventRegistry, AdCallbackRegistry2), 2 confirm pages (AdDelegateLauncher),
 * 3 app downloads (DownloadBridgeController, EventReportTask), 4 delegate pages
 * (CallbackDispatcher), 5 reward verification (RewardDialogController). The binders are those of
 * this process; an unknown number gives null. The context is the callers' form; nothing is
 * looked up through it.
 */
public class MultiProcessProvider {
    private static volatile MultiProcessProvider instance;

    private MultiProcessProvider() {
    }

    public static MultiProcessProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiProcessProvider.class) {
                if (instance == null) {
                    instance = new MultiProcessProvider();
                }
            }
        }
        return instance;
    }

    public IBinder getBinder(int type) {
        switch (type) {
            case 0:
                return AdEventRegistry.getInstance();
            case 1:
                return AdCallbackRegistry2.getInstance();
            case 2:
                return ActionCallbackRegistry.getInstance();
            case 3:
                return DownloadEventRegistry.getInstance();
            case 4:
                return CallbackRegistry.getInstance();
            case 5:
                return BundleCallbackRegistry.getInstance();
            default:
                return null;
        }
    }

    public IBinder queryBinder(int type) {
        return getBinder(type);
    }
}
