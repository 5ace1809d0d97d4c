/*
 * Vibrates the device once for 200 ms using the plugin runtime's app context. On Android 6.0 and
 * later, it first checks that a fixed permission is granted.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class VibratorUtil {
    public static void vibrate() {
        Context context = PluginRuntime.getInstance().getAppContext();
        // Runtime permission checks exist only from API 23 (M) on, so older devices skip the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{20075, 10, 5, 15, 25, 4, 2, 15, 69, 27, 14, 25, 6, 2, 24, 24, 2, 4, 5, 69, 61, 34, 41, 57, 42, 63, 46})) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(decrypt_string.decrypt(new int[]{44344, 78, 81, 90, 74, 89, 76, 87, 74}));
        // Without the system service, the method returns without vibrating.
        if(vibrator == null){
            return;
        }
        try {
            // Any Throwable from the call is caught and ignored, so callers never see a vibration
            // failure.
            vibrator.vibrate(200);
        } catch (Throwable t){

        }
    }
}
