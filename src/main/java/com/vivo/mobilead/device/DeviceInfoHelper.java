package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.CookieCallback;

/**
 * Looks the device's OAID up in the background (system identifier provider) and hands it to the
 * callback.
 */
public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    public static void register(final Context context, final DeviceIdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = CookieCallback.getOaid(context);
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailure(new IllegalStateException("no OAID from the identifier provider"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }, "vivo-ad-oaid").start();
    }
}
