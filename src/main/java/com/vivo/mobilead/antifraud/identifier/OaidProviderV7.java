package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;

/** OAID of one manufacturer's devices (DeviceIdManager picks it by name), read through the OAID SDK. */
final class OaidProviderV7 extends MsaOaidFetcher {

    OaidProviderV7(Context context) {
        super(context);
    }
}
