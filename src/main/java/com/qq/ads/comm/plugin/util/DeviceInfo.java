/*
 * Decides once, at class load, whether the device counts as large, from screen configuration
 * checks and a system property, then lets model lists from the data store override that answer.
 * The static initializer fills two volatile fields that the getters only read. Because the
 * initializer catches Throwable, class loading does not fail; on an error the fields stay at false
 * and 0.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.lang.reflect.Method;

public class DeviceInfo {
    private static final String logTag = "x1";
    private static volatile boolean largeDevice;
    /**
     * 0 means initialisation stopped before assignment; otherwise four digits, each 1 or 2.
     */
    private static volatile int deviceType;

    public static int getDeviceType() {
        return deviceType;
    }

    private static boolean isLargeScreenLayout(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        int i = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size bits are 3 for large and 4 for xlarge, so only those layouts pass; small,
        // normal and undefined do not.
        return i >= 3;
    }

    private static void initDeviceInfo() {
        Context context = PluginRuntime.getInstance().getAppContext();
        boolean largeScreenLayout = isLargeScreenLayout(context);
        int layout = largeScreenLayout ? 1 : 2;

        boolean la = hasSmallestWidthAtLeast600(context);
        int large = la ? 1 : 2;
        
        boolean lb = DeviceInfo.isLargeScreenByDiagonal(context);
        int largeByDiagonal = lb ? 1 : 2;

        boolean isSystemFlagSet = isSystemFlagSet();
        int systemFlagSet = isSystemFlagSet ? 1 : 2;

        // The diagonal result only goes into deviceType and never affects largeDevice.
        DeviceInfo.largeDevice = largeScreenLayout || la || isSystemFlagSet;
        // one digit per check, 1 = true, 2 = false
        DeviceInfo.deviceType = layout * 1000 + large * 100 + largeByDiagonal * 10 + systemFlagSet;

        SdkLogger.log(DeviceInfo.logTag, decrypt_string.decrypt(new int[]{4748,229,255,216,237,238,224,233,248,182,172,169,255,160,172,239,227,232,233,182,172,169,255,172}), DeviceInfo.largeDevice, DeviceInfo.deviceType);

        String model = PluginRuntime.getInstance().getPrefs().model;
        if (!TextUtils.isEmpty(model)) {
            // The lowercased model is matched as a substring of the stored list text. The second
            // list is checked afterwards, so a model found in both ends up not large.
            if (PluginRuntime.getInstance().getDataStore().getStringOrDefault(decrypt_string.decrypt(new int[]{13464,236,252,245,244}), decrypt_string.decrypt(new int[]{46818})).contains(model.toLowerCase())) {
                DeviceInfo.largeDevice = true;
            }

            if (PluginRuntime.getInstance().getDataStore().getStringOrDefault(decrypt_string.decrypt(new int[]{1912,22,12,28,21,20}), decrypt_string.decrypt(new int[]{46818})).contains(model.toLowerCase())) {
                DeviceInfo.largeDevice = false;
            }
        }

    }

    private static boolean hasSmallestWidthAtLeast600(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        SdkLogger.log(DeviceInfo.logTag, decrypt_string.decrypt(new int[]{12777,154,132,136,133,133,140,154,157,186,138,155,140,140,135,190,128,141,157,129,173,153,211,201,204,154,201}), configuration.smallestScreenWidthDp);
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeDevice() {
        return largeDevice;
    }

    @Deprecated
    private static boolean isLargeScreenByDiagonal(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{57392,71,89,94,84,95,71}));
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Physical size comes from pixels divided by dpi per axis. For example, 1080/400 = 2.7 in
        // and 1920/400 = 4.8 in give sqrt(7.29 + 23.04), which is about 5.5 in, below 7.
        double x = Math.pow((double) ((float) dm.widthPixels / dm.xdpi), 2.0D);
        double y = Math.pow((double) ((float) dm.heightPixels / dm.ydpi), 2.0D);
        double screenInches = Math.sqrt(x + y);
        SdkLogger.log(DeviceInfo.logTag, decrypt_string.decrypt(new int[]{58413,90,68,73,89,69,125,68,85,72,65,94,23,13,8,94,1,13,69,72,68,74,69,89,125,68,85,72,65,94,23,13,8,94,1,13,85,23,13,8,94,1,13,84,23,13,8,94,1,13,94,78,95,72,72,67,100,67,78,69,72,94,23,13,8,94,13}), dm.widthPixels, dm.heightPixels, x, y, screenInches);
        return screenInches >= 7.0D;
    }

    private static boolean isSystemFlagSet() {
        String systemPropertiesClsName = decrypt_string.decrypt(new int[]{38065,208,223,213,195,222,216,213,159,222,194,159,226,200,194,197,212,220,225,195,222,193,212,195,197,216,212,194});
        
        try {
            // Looked up by reflection. Any failure to find the class or method, or to invoke it,
            // lands in the catch and counts as false.
            Class<?> systemPropertiesClass = Class.forName(systemPropertiesClsName);
            Method get = systemPropertiesClass.getMethod(decrypt_string.decrypt(new int[]{56379,92,94,79}), new Class[]{String.class, String.class});
            String cls = (String)get.invoke(systemPropertiesClass, new Object[]{decrypt_string.decrypt(new int[]{14641,67,94,31,83,68,88,93,85,31,82,89,80,67,80,82,69,84,67,88,66,69,88,82,66}), decrypt_string.decrypt(new int[]{49423,122,97,100,97,96,120,97})});
            SdkLogger.log(DeviceInfo.logTag, decrypt_string.decrypt(new int[]{42713,171,182,247,187,172,176,181,189,247,186,177,184,171,184,186,173,188,171,176,170,173,176,186,170,227,249,252,170,249}), cls);
            // Comparing from the constant side keeps a null result from throwing.
            return (decrypt_string.decrypt(new int[]{29608,220,201,202,196,205,220})).equals(cls);
        } catch (Exception e) {
            SdkLogger.log(DeviceInfo.logTag, decrypt_string.decrypt(new int[]{59108,141,151,176,133,134,136,129,144,208,196,161,156,135,129,148,144,141,139,138}), e);
            return false;
        }
    }

    static {
        // Runs once, on first use of the class, before any getter can return.
        try {
            initDeviceInfo();
        } catch (Throwable e) {
            SdkLogger.log(DeviceInfo.logTag, decrypt_string.decrypt(new int[]{33160,225,230,225,252,168,205,240,235,237,248,252,225,231,230}), e);
        }

    }
}
