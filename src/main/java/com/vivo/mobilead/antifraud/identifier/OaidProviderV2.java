package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;

/** OAID of one manufacturer's devices (DeviceIdManager picks it by name), read through the OAID SDK. */
final class OaidProviderV2 extends MsaOaidFetcher {

    OaidProviderV2(Context context) {
        super(context);
    }
}
