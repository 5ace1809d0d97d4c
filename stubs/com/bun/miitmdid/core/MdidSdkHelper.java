// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which is not served. There is no
// identifier service here: the listener hears "not supported" with no supplier, and 0 is returned.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return 0;
    }
}
