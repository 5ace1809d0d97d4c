package com.valtevio.cnoaid;

import android.content.Context;

/**
 * OAID lookup through the phone vendor's identifier service. That service is part of the device
 * and is not present on this host, so the getter hears an error and the caller falls back to its
 * default id.
 */
public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter == null) {
            return;
        }
        if (context == null && DeviceIdentifier.getApplication() == null) {
            getter.onOAIDGetError(new IllegalStateException("DeviceIdentifier.register was not called"));
            return;
        }
        getter.onOAIDGetError(new UnsupportedOperationException("no vendor identifier service on this device"));
    }
}
