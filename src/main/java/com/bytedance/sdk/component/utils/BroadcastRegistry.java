package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.Intent;

/** {@link NetworkMonitor} for listeners whose method is named onReceive. */
public class BroadcastRegistry extends NetworkMonitor {
    public interface Listener extends NetworkMonitor.NetworkListener {
        void onReceive(Context context, Intent intent, boolean isConnected, int networkType);

        @Override
        default void onNetworkChanged(Context context, Intent intent, boolean isConnected, int networkType) {
            onReceive(context, intent, isConnected, networkType);
        }
    }
}
