package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.deviceid.OaidHelper;

/**
 * Reads the OAID through the device-id SDK that OaidHelper loads, for manufacturers whose own OAID
 * service the SDK does not bind directly. Nothing read keeps IdFetcher's default.
 */
abstract class MsaOaidFetcher extends IdFetcher {

    private final Context context;

    MsaOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    String readId() {
        OaidHelper helper = OaidHelper.getInstance();
        helper.setContext(context);
        String oaid = helper.getOaid();
        if (TextUtils.isEmpty(oaid)) {
            throw new IllegalStateException("no OAID");
        }
        return oaid;
    }
}
