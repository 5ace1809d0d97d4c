package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceUtil2 {
    /**
     * Set once at class load: true only when the stored int for the key is 1 (default 1) and
     * isSettingAllowed rejects the same key.
     */
    private static final boolean primarySwitchEnabled;
    private static final boolean secondarySwitchEnabled;
    static {
        // This runs at class load, so PluginRuntime must already be set up before any member of
        // this class is touched.
        ConfigManager configManager = PluginRuntime.getInstance().getDataStore();
        String primaryKey = decrypt_string.decrypt(new int[]{9470, 147, 151, 142, 159, 154, 154, 140});
        // A missing entry counts as 1, so the switch is on unless the setting is stored as another
        // value or isSettingAllowed returns true for this key.
        primarySwitchEnabled = configManager.getInt(primaryKey, 1) == 1
                && !isSettingAllowed(primaryKey);

        ConfigManager configManager2 = PluginRuntime.getInstance().getDataStore();
        String secondaryKey = decrypt_string.decrypt(new int[]{49263, 24, 6, 31, 14, 11, 11, 29});
        secondarySwitchEnabled = configManager2.getInt(secondaryKey, 1) == 1
                && !isSettingAllowed(secondaryKey);
    }

    /**
     * Returns free bytes on external storage, or 0 when the storage state does not match the
     * decoded expected state, the directory is null or missing, or any Throwable is raised.
     */
    public static long getAvailableExternalStorageSize() {
        String expectedState = decrypt_string.decrypt(new int[]{2746, 215, 213, 207, 212, 206, 223, 222});
        try {
            String state = Environment.getExternalStorageState();
            if (expectedState.equals(state)) {
                File path = Environment.getExternalStorageDirectory();
                if (path == null || !path.exists()) {
                    return 0L;
                }
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                // blockSize is a long, so the product is computed in long: 1,000,000 available
                // blocks times 4096 gives 4,096,000,000, which is beyond int range and stays
                // correct.
                return stat.getAvailableBlocks() * blockSize;
            }
        } catch (Throwable ignored) {
            return 0L;
        }
        return 0L;
    }

    /**
     * The probes run in order: below API 21 the top running task is checked, then one of two
     * pid-based file reads, then process importance. A probe that throws is logged and the next
     * one runs, while a probe that returns ends the search.
     */
    public static boolean isAppForeground(Context appContext) {
        if(Build.VERSION.SDK_INT < 21) {
            try {
                return isTopActivityOfApp(appContext);
            } catch (SecurityException e){
                SdkLogger.log(decrypt_string.decrypt(new int[]{3523, 173, 172, 227, 179, 166, 177, 174, 170, 176, 176, 170, 172, 173, 227, 249, 227, 162, 173, 167, 177, 172, 170, 167, 237, 179, 166, 177, 174, 170, 176, 176, 170, 172, 173, 237, 132, 134, 151, 156, 151, 130, 144, 136, 144}),new Object[]{});
            } catch (Exception e) {
                SdkLogger.log(e.getMessage(),e );
            }
        }
        int pid = android.os.Process.myPid();
        // The existence of this fixed file decides which of the two pid-based parsers is used.
        // Only the chosen parser runs.
        File probeFile = new File(decrypt_string.decrypt(new int[]{36249, 182, 253, 252, 239, 182, 250, 233, 236, 250, 237, 245, 182, 237, 248, 234, 242, 234}));
        if (probeFile.exists()) {
            try {
                return isForegroundByMarkers(pid);
            } catch (IOException e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{62649, 218, 209, 220, 218, 210, 255, 214, 203, 220, 222, 203, 214, 204, 215, 221, 236, 202, 220, 250, 254, 203, 214, 204, 201, 153, 252, 193, 218, 220, 201, 205, 208, 214, 215}),new Object[]{});
            }
        } else {
            try {
                return isForegroundByField(pid);
            } catch (IOException e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{53684, 215, 220, 209, 215, 223, 242, 219, 198, 209, 211, 198, 219, 193, 218, 208, 225, 199, 209, 231, 192, 213, 192, 148, 241, 204, 215, 209, 196, 192, 221, 219, 218}),new Object[]{});
            }
        }
        // Reached only when every earlier probe has thrown, so this importance check is the last
        // fallback.
        return isAppInForeground(appContext);
    }

    /**
     * Reads the file built from the decoded format and the pid. The app counts as foreground when
     * the content contains neither decoded marker.
     */
    private static boolean isForegroundByMarkers(int pid) throws IOException {
        String pathFormat = decrypt_string.decrypt(new int[]{24559, 192, 159, 157, 128, 140, 192, 202, 139, 192, 140, 136, 157, 128, 154, 159});
        String filePath = String.format(pathFormat, pid);
        String content = readFileToString(filePath);
        SdkLogger.log(decrypt_string.decrypt(new int[]{43716, 163, 160, 176, 155, 176, 165, 163, 155, 180}), decrypt_string.decrypt(new int[]{49958, 69, 78, 67, 69, 77, 96, 73, 84, 67, 65, 84, 73, 83, 72, 66, 115, 85, 67, 101, 97, 84, 73, 83, 86, 6, 28, 6, 69, 65, 84, 73, 83, 86, 6, 27, 6, 3, 85, 6}),new Object[]{content});
        // Empty content throws so that isAppForeground moves on to the importance check instead of
        // wrongly reporting foreground.
        if (TextUtils.isEmpty(content)) {
            throw new IOException(decrypt_string.decrypt(new int[]{54909, 51, 18, 93, 30, 18, 19, 9, 24, 19, 9}));
        }
        return !content.contains(decrypt_string.decrypt(new int[]{32729, 187, 190, 134, 183, 182, 183, 134, 176, 183, 173, 188, 171, 184, 186, 173, 176, 175, 188}))
                && !content.contains(decrypt_string.decrypt(new int[]{2195, 241, 242, 240, 248, 244, 225, 252, 230, 253, 247}));
    }

    /**
     * Reads the pid file, splits it with a decoded separator and treats a value of 0 in field
     * index 40 as foreground.
     */
    private static boolean isForegroundByField(int pid) throws IOException {
        String pathFormat = decrypt_string.decrypt(new int[]{39540, 91, 4, 6, 27, 23, 91, 81, 16, 91, 7, 0, 21, 0});
        String filePath = String.format(pathFormat, pid);
        String content = readFileToString(filePath);
        SdkLogger.log(decrypt_string.decrypt(new int[]{52296, 47, 44, 60, 23, 60, 41, 47, 23, 56}), decrypt_string.decrypt(new int[]{16988, 63, 52, 57, 63, 55, 26, 51, 46, 57, 59, 46, 51, 41, 50, 56, 9, 47, 57, 15, 40, 61, 40, 124, 102, 124, 47, 40, 61, 40, 124, 97, 124, 121, 47, 124}),new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(decrypt_string.decrypt(new int[]{19382, 248, 217, 150, 213, 217, 216, 194, 211, 216, 194}));
        }
        String[] parts = content.split(decrypt_string.decrypt(new int[]{46075, 167, 136, 208}));
        // The content needs at least 41 fields for index 40 to exist, and fewer throws IOException
        // so the caller falls back.
        if (parts == null || parts.length <= 40) {
            throw new IOException(decrypt_string.decrypt(new int[]{57654, 127, 88, 64, 87, 90, 95, 82, 22, 80, 89, 68, 91, 87, 66, 26, 88, 89, 22, 91, 87, 66, 85, 94, 22, 69, 66, 87, 66, 67, 69}));
        }
        int state = Integer.parseInt(parts[40]);
        return state == 0;
    }
    /**
     * 判断当前应用是否在前台
     */
    private static boolean isAppInForeground(Context appContext) {
        if (appContext == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager)appContext.getSystemService(decrypt_string.decrypt(new int[]{34873, 88, 90, 77, 80, 79, 80, 77, 64}));
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        if (appProcesses == null || appProcesses.isEmpty()) {
            return false;
        }
        String packageName = appContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A process counts only if its importance is exactly IMPORTANCE_FOREGROUND and its
            // process name equals the package name, so processes with a suffixed name never match.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks only for the single top task. It throws IllegalStateException on a null context or an
     * empty task list, and the caller catches that as a generic Exception.
     */
    private static boolean isTopActivityOfApp(Context appContext) throws IllegalStateException{
        if (appContext == null) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{15123, 112, 124, 125, 103, 118, 107, 103, 51, 122, 96, 51, 125, 102, 127, 127}));
        }

        final String serviceName = decrypt_string.decrypt(new int[]{7288, 25, 27, 12, 17, 14, 17, 12, 1});
        final ActivityManager am = (ActivityManager) appContext
                .getSystemService(serviceName);
        final String packageName = appContext.getPackageName();

        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{61334, 226, 247, 229, 253, 229, 182, 255, 229, 182, 243, 251, 230, 226, 239}));
        }

        final ComponentName cn = list.get(0).topActivity;
        // True only when the top activity exists and belongs to this package.
        return !(cn == null || !packageName.equals(cn.getPackageName()));
    }

    /**
     * Reads the whole file with CharsetConfig.CHARSET and returns it joined line by line. Closing
     * the BufferedReader in finally also closes the wrapped streams. If opening the file throws,
     * reader stays null and nothing is closed.
     */
    private static String readFileToString(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), CharsetConfig.CHARSET));

            String line = reader.readLine();
            // The first line is prefixed with this separator, and every later line is prefixed
            // with the second separator assigned inside the loop.
            String separator = decrypt_string.decrypt(new int[]{8172});
            while (line != null) {
                sb.append(separator).append(line);
                line = reader.readLine();
                separator = decrypt_string.decrypt(new int[]{24807, 237});
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
    /**
     * Looks at the bottom frame of the main thread's stack, the method the thread started in. It
     * returns true only if that frame's class name equals the decoded name, and false for an empty
     * stack.
     */
    public static boolean isMainThreadEntryMatched() {
        StackTraceElement[] traces = Looper.getMainLooper().getThread().getStackTrace();
        if (traces != null && traces.length>0) {
            StackTraceElement traceElement = traces[traces.length-1];
            if (traceElement != null) {
                String className = traceElement.getClassName();
                if (decrypt_string.decrypt(new int[]{63233, 101, 100, 47, 115, 110, 99, 119, 47, 96, 111, 101, 115, 110, 104, 101, 47, 121, 113, 110, 114, 100, 101, 47, 89, 113, 110, 114, 100, 101, 67, 115, 104, 101, 102, 100}).equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isScreenOff(Context context) {
        if (context == null) {
            return false;
        }

        boolean isScreenOff = false;
        // From API 20 every display is checked. Below that, PowerManager.isScreenOn is negated,
        // and a null PowerManager gives false.
        if (Build.VERSION.SDK_INT >= 20) {
            DisplayManager dm = (DisplayManager) context.getSystemService(decrypt_string.decrypt(new int[]{20548, 32, 45, 55, 52, 40, 37, 61}));
            if (dm != null) {
                Display[] displays = null;
                try {
                    displays = dm.getDisplays();
                } catch (Exception ignore) {
                }
                // A null or empty display array, including one left null because getDisplays
                // threw, leaves the result false.
                if (displays != null && displays.length > 0) {
                    int offDisplayCount = 0;
                    for (Display display : displays) {
                        // Null displays are never counted as off. With two displays and one off, 1
                        // != 2, so the screen does not count as off.
                        if (display != null && display.getState() == Display.STATE_OFF) {
                            offDisplayCount++;
                        }
                    }
                    //当且仅当全部display熄灭时，才认为是息屏
                    isScreenOff = offDisplayCount == displays.length;
                }
            }
        } else {
            PowerManager pm = (PowerManager)context.getSystemService(decrypt_string.decrypt(new int[]{30297, 41, 54, 46, 60, 43}));
            if (pm != null) {
                return !pm.isScreenOn();
            }
        }
        return isScreenOff;
    }

    /**
     * Returns false for a null context, a null service or any exception, so a failure reads as
     * unlocked.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            return false;
        }
        String serviceName =decrypt_string.decrypt(new int[]{54203, 208, 222, 194, 220, 206, 218, 201, 223});
        try {
            KeyguardManager km = (KeyguardManager) context.getSystemService(serviceName);

            return km != null && km.inKeyguardRestrictedInputMode();

        } catch (Exception ignore) {
        }
        return false;
    }
    /**
     * A missing extra reads as -1 and gives false. Only USB and AC plug values count, so any other
     * plug type returns false.
     */
    public static boolean isPowerPlugged(Intent batteryStatusIntent) {
        if (batteryStatusIntent != null) {
            String extraKey = decrypt_string.decrypt(new int[]{523, 123, 103, 126, 108, 108, 110, 111});
            int plugged = batteryStatusIntent.getIntExtra(extraKey, -1);
            return plugged == BatteryManager.BATTERY_PLUGGED_USB ||
                    plugged == BatteryManager.BATTERY_PLUGGED_AC;
        }
        return false;
    }

    /**
     * Both the charging and the full status count as charging, while a missing extra (-1) or any
     * other status returns false.
     */
    public static boolean isBatteryCharging(Intent batteryStatusIntent) {
        if (batteryStatusIntent != null) {
            String extraKey = decrypt_string.decrypt(new int[]{58403, 80, 87, 66, 87, 86, 80});
            int chargeStatus = batteryStatusIntent.getIntExtra(extraKey, -1);
            return chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                    chargeStatus == BatteryManager.BATTERY_STATUS_FULL;
        }
        return false;
    }
    /**
     * Uses the real metrics from API 17 so system bars are included. The pair holds height first
     * and width second.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        final WindowManager windowManager = (WindowManager) PluginRuntime.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{50695, 112, 110, 105, 99, 104, 112}));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);

        } else {
            display.getMetrics(metrics);
        }
        return Pair.create(metrics.heightPixels, metrics.widthPixels);
    }
    /**
     * True only when the global settings hold the decoded sub-object and the named flag in it is
     * explicitly false. A missing flag defaults to true, so it never counts as disabled.
     */
    private static boolean isSwitchDisabled(String switchName) {
        JSONObject globalSetting = GlobalSetting.getSettings();
        String settingKey =decrypt_string.decrypt(new int[]{50409, 136, 142, 155, 140, 140, 182, 153, 155, 128, 159, 136, 138, 144});
        JSONObject settings = globalSetting.optJSONObject(settingKey);
        return settings != null && !settings.optBoolean(switchName, true);
    }
    /**
     * Reads bytes from the lowest first: ip 0x0100A8C0 gives 192, 168, 0 and 1, joined by the
     * decoded separator. The shift is arithmetic, but masking with 0xFF keeps the top byte
     * non-negative.
     */
    private static String intToIpString(int ip) {
        String separator = decrypt_string.decrypt(new int[]{15057, 255});
        return (ip & 0xFF) + separator
                + ((ip >> 8) & 0xFF) + separator
                + ((ip >> 16) & 0xFF) + separator
                + ((ip >> 24) & 0xFF);
    }
    /**
     * Has no initializer, so a list filled while the static block ran is kept rather than reset
     * when this declaration is reached.
     */
    private static List<String> cachedConfigList;
    /**
     * Needs both conditions: the switch must be explicitly disabled in global settings and the
     * name must appear in the cached config list.
     */
    public static boolean isSettingAllowed(String settingName) {
        return isSwitchDisabled(settingName) && isInConfigList(settingName);
    }

    /**
     * Passing a null receiver returns the current sticky broadcast for the filter without keeping
     * a registration. This intent feeds isPowerPlugged and isBatteryCharging, and any exception
     * gives null.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        if (context != null) {
            try {
                return context.registerReceiver(
                        null,
                        new IntentFilter(decrypt_string.decrypt(new int[]{5975, 54, 57, 51, 37, 56, 62, 51, 121, 62, 57, 35, 50, 57, 35, 121, 54, 52, 35, 62, 56, 57, 121, 21, 22, 3, 3, 18, 5, 14, 8, 20, 31, 22, 25, 16, 18, 19}))
                );
            } catch (Exception ignore) {
            }
        }
        return null;
    }
    private static boolean isInConfigList(String settingName) {
        // The list is read from the data store once and cached
        if (cachedConfigList == null) {
            ConfigManager configManager =  PluginRuntime.getInstance().getDataStore();
            String configKey = decrypt_string.decrypt(new int[]{33420, 227, 234, 224, 248});
            String defaultValue = decrypt_string.decrypt(new int[]{49747, 55, 54, 37, 58, 48, 54, 12, 58, 55, 127, 50, 61, 55, 33, 60, 58, 55, 12, 58, 55, 127, 49, 32, 32, 58, 55, 127, 32, 32, 58, 55, 127, 48, 54, 63, 63, 12, 58, 55, 127, 62, 50, 48, 12, 50, 55, 55, 33, 54, 32, 32, 127, 39, 50, 58, 55, 127, 60, 50, 58, 55, 127, 61, 54, 39, 60, 35, 127, 62, 58, 35, 50, 55, 55, 33, 127, 36, 58, 35, 50, 55, 55, 33, 127, 48, 50, 54, 32});
            String configValue = configManager.getStringOrDefault(configKey, defaultValue);
            String[] resultList = configValue.split(decrypt_string.decrypt(new int[]{12997, 233}));
            // split returns an empty array only when the value is made up entirely of separator
            // matches, and that case falls to the empty list. Arrays.asList is fixed-size, so the
            // cached list must not be changed.
            if (resultList.length > 0) {
                cachedConfigList = Arrays.asList(resultList);
            } else {
                cachedConfigList = new ArrayList<String>();
            }
        }
        return cachedConfigList.contains(settingName);
    }

    public static String getPrimaryNativeString() {
        // Whatever gdtadv returns is cast to String, so a non-String result throws
        // ClassCastException here.
        return (String)gdtadv.getobjresult(390,1);
    }

    public static String getSecondaryNativeString() {
        return (String)gdtadv.getobjresult(391,1);

    }
}
