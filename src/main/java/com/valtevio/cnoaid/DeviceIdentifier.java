package com.valtevio.cnoaid;

import android.app.Application;

/**
 * Keeps the application the OAID lookups run against.
 */
public final class DeviceIdentifier {
    private static volatile Application application;

    private DeviceIdentifier() {
    }

    public static void register(Application app) {
        application = app;
    }

    static Application getApplication() {
        return application;
    }
}
