package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * The application context the client runs in, and the SDK version it reports.
 */
public class ClientContext {
    private static volatile Context sContext;
    private final String sdkVersion;

    ClientContext(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
