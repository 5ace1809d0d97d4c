package com.qq.ads.comm.plugin.util;

import android.os.Build;

import com.common.decrypt_string;

public class ApiCompat {

    // True when the class is present and the device runs API 14 or later
    public static boolean isPrimaryClassAvailable() {
        try {
            // Class.forName also initializes the class; a missing class returns false whatever the
            // API level, and errors other than ClassNotFoundException propagate.
            Class.forName(decrypt_string.decrypt(new int[]{39474, 81, 93, 95, 28, 67, 67, 28, 87, 28, 83, 86, 65, 28,
                    81, 84, 85, 28, 100, 91, 86, 87, 93, 125, 66, 70, 91, 93, 92}));
            // Reached only after a successful lookup, so below API 14 the result is still false.
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // True when the class is present and the device runs API 14 or later
    public static boolean isSecondaryClassAvailable() {
        try {
            // Same rule as the primary check: lookup first, then API level.
            Class.forName(decrypt_string.decrypt(new int[]{56759, 212, 216, 218, 153, 198, 198, 153, 210, 153, 214,
                    211, 196, 153, 222, 217, 195, 210, 197, 196, 195, 222, 195, 222, 214, 219, 133, 153, 226, 217, 222,
                    209, 222, 210, 211, 254, 217, 195, 210, 197, 196, 195, 222, 195, 222, 214, 219, 250, 210, 211, 222,
                    214, 251, 222, 196, 195, 210, 217, 210, 197}));
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Native-express requests carry the compat flag when the primary class is present. */
    public static boolean isNativeExpressEnabled() {
        return isPrimaryClassAvailable();
    }

    /** Splash requests carry the compat flag when the secondary class is present. */
    public static boolean isSplashEnabled() {
        return isSecondaryClassAvailable();
    }
}
