package com.vivo.unionsdk.session;

import android.content.Context;

/**
 * One way of holding a session with the platform app. connect reports its outcome to the
 * ConnectCallback: 0 connected, other values a failure state.
 */
public abstract class AccountInfo {
    /**
     * Hears the outcome of connect. A session controller tracks it as a state change; other
     * listeners take the raw result.
     */
    public interface ConnectCallback {
        default void onConnectResult(int result) {
            onStateChanged(result);
        }

        default void onStateChanged(int state) {
        }
    }

    protected final Context context;
    protected final String appKey;
    protected int clientType;
    protected final ConnectCallback connectCallback;

    protected AccountInfo(Context context, String appKey, int clientType, ConnectCallback connectCallback) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.clientType = clientType;
        this.connectCallback = connectCallback;
    }

    public abstract void connect();

    /**
     * Ends the session; the connector is not used again afterwards.
     */
    public void release() {
    }
}
