package com.ss.android.socialbase.appdownloader.environment;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Checks on the app's and the device's build. */
public class SecurityChecker {

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True when the device build looks unsafe (test keys, root, insecure properties). */
    public static boolean checkEnvironment(Context context) {
        return DeviceSecurityProps.isInsecureBuild() || DeviceSecurityProps.isRootedDevice()
                || DeviceSecurityProps.isInsecureDevice(context);
    }
}
