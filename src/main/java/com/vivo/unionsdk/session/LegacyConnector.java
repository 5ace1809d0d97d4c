package com.vivo.unionsdk.session;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.utils.LOG;

/**
 * The session for a platform app too old for the execute service (or missing). There is nothing
 * to bind, so connect reports failure state 3 and the SDK carries on without the platform.
 */
public class LegacyConnector extends AccountInfo {
    static final int RESULT_NO_SERVICE = 3;

    public LegacyConnector(Context context, String appKey, int clientType, ConnectCallback connectCallback) {
        super(context, appKey, clientType, connectCallback);
    }

    @Override
    public void connect() {
        LOG.i("LegacyConnector", "no platform service for " + context.getPackageName());
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connectCallback != null) {
                    connectCallback.onConnectResult(RESULT_NO_SERVICE);
                }
            }
        });
    }
}
