package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * Reads the device's advertising identifiers from the system identifier provider: the OAID, this
 * app's VAID and this app's OAID status. Each answer is null when the provider has none.
 */
public final class CookieCallback {

    static final int TYPE_OAID = 0;
    static final int TYPE_VAID = 1;
    static final int TYPE_OAID_STATUS = 4;

    private CookieCallback() {
    }

    public static String getOaid(Context context) {
        return context == null ? null : new ProviderHelper(context).queryValue(TYPE_OAID, null);
    }

    public static String getVaid(Context context) {
        return context == null ? null : new ProviderHelper(context).queryValue(TYPE_VAID, context.getPackageName());
    }

    public static String getOaidStatus(Context context) {
        return context == null ? null : new ProviderHelper(context).queryValue(TYPE_OAID_STATUS, context.getPackageName());
    }
}
