package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;

/** OAID of one manufacturer's devices (DeviceIdManager picks it by name), read through the OAID SDK. */
final class OaidProviderV6 extends MsaOaidFetcher {

    OaidProviderV6(Context context) {
        super(context);
    }
}
