package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells registered listeners when connectivity changes, with the new network type (see
 * {@link NetworkUtils}). One receiver serves all listeners; it is registered with the first one.
 */
public class NetworkMonitor {
    public interface NetworkListener {
        void onNetworkChanged(Context context, Intent intent, boolean isConnected, int networkType);
    }

    private static final CopyOnWriteArraySet<NetworkListener> LISTENERS = new CopyOnWriteArraySet<>();
    private static BroadcastReceiver receiver;

    public static void register(NetworkListener listener, Context context) {
        if (listener == null) {
            return;
        }
        LISTENERS.add(listener);
        synchronized (NetworkMonitor.class) {
            if (receiver == null && context != null) {
                BroadcastReceiver r = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctx, Intent intent) {
                        int type = NetworkUtils.getNetworkType(ctx);
                        for (NetworkListener l : LISTENERS) {
                            l.onNetworkChanged(ctx, intent, type != NetworkUtils.TYPE_NONE, type);
                        }
                    }
                };
                try {
                    context.getApplicationContext().registerReceiver(r,
                            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    receiver = r;
                } catch (Throwable t) {
                    LogUtils.w("NetworkMonitor", "register failed", t);
                }
            }
        }
    }

    public static void unregister(NetworkListener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }
}
