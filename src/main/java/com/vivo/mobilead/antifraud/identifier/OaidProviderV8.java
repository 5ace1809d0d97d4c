package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;

/** OAID of one manufacturer's devices (DeviceIdManager picks it by name), read through the OAID SDK. */
final class OaidProviderV8 extends MsaOaidFetcher {

    OaidProviderV8(Context context) {
        super(context);
    }
}
