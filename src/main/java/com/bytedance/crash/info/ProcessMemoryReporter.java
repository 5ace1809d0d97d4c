/*
 * Gathers process identity and memory statistics for crash reports. collectMemoryInfo fills a
 * caller-supplied JSONObject with three nested sections, built in order by addDalvikMemory,
 * addSystemMemory and addRuntimeMemory, and each key is produced by decoding an int array at call
 * time. getProcessName caches its result in processNameCache and relies on ProcessNameHelper for
 * the lookup, and isMainProcess compares that name with the package and application process names.
 * readStaticString and readStaticInt share one class loaded by reflection through
 * loadProcessClass, and each keeps its resolved Field in a static field so that later calls reuse
 * it.
 */
package com.bytedance.crash.info;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProcessMemoryReporter {
    /**
     * Set only from ProcessNameHelper's result; the decoded default returned by getProcessName is
     * never stored here.
     */
    private static String processNameCache;

    private static Class<?> processClass;
    /**
     * These fields stay null after a failed lookup, so getDeclaredField is tried again on each
     * later read.
     */
    private static Field stringField;
    private static Field intField;
    /**
     * Set after the first load attempt even when the class is missing, so Class.forName runs at
     * most once.
     */
    private static boolean classLookupDone;

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        String currentPackageName = context.getPackageName();
        // The service name is decoded on each call, and the service is cast to ActivityManager.
        String serviceName = decrypt_string.decrypt(new int[]{34280, 137, 139, 156, 129, 158, 129, 156, 145});
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(serviceName);
            if (activityManager == null) {
                return false;
            }
            // Only the single top task is requested; the app counts as foreground when that task's
            // top activity belongs to this package. Any throwable from the platform call yields
            // false.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            ComponentName topActivity = tasks.get(0).topActivity;
            return topActivity != null && currentPackageName.equals(topActivity.getPackageName());
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Polls up to repeat times and sleeps 200 ms before each query, so the worst case is about
     * repeat × 200 ms (repeat 5 gives roughly 1 s) on the calling thread. It returns the first
     * NOT_RESPONDING entry from any process in the list, without filtering by pid. A repeat of 0
     * or less returns null at once.
     */
    public static ActivityManager.ProcessErrorStateInfo waitForErrorState(Context context,
                                                                          int repeat) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                decrypt_string.decrypt(new int[]{44525, 140, 142, 153, 132, 155, 132, 153, 148}));
        if (activityManager == null) {
            return null;
        }

        for (int i = 0; i < repeat; i++) {
            SystemClock.sleep(200);
            List<ActivityManager.ProcessErrorStateInfo> stateInfos = activityManager
                    .getProcessesInErrorState();
            // A null list means no process is in an error state yet; the next pass checks again
            // after another sleep.
            if (stateInfos == null) {
                continue;
            }

            for (ActivityManager.ProcessErrorStateInfo stateInfo : stateInfos) {
                if (stateInfo.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    continue;
                }
                return stateInfo;
            }
        }

        return null;
    }

    /**
     * Three checks run in order. A name containing the decoded marker is rejected first. A match
     * with the package name is accepted next. Otherwise the name must equal the manifest's
     * application process name. A null name is always false.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        if (processName != null && processName.contains(decrypt_string.decrypt(new int[]{33654, 76}))) {
            return false;
        }

        if (processName != null && processName.equals(context.getPackageName())) {
            return true;
        }

        return processName != null && processName
                .equals(context.getApplicationInfo().processName);
    }

    public static String getProcessName(Context context) {
        String name = processNameCache;
        // Only a non-empty cached name short-circuits. An empty string left by the helper
        // therefore causes a new lookup on the next call.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        try {
            processNameCache = ProcessNameHelper.getProcessName(context);
        } catch (Throwable ignored) {
        }
        // When the helper gives null, the decoded default is returned but not cached, so later
        // calls retry the lookup.
        return processNameCache != null ? processNameCache : decrypt_string.decrypt(new int[]{9894});
    }

    /**
     * A failure while sampling the dalvik section aborts the method, so root then gets neither the
     * system nor the runtime section. Each helper attaches its object to root only at its end, so
     * a failing helper adds nothing but leaves earlier sections in place.
     */
    public static void collectMemoryInfo(Context context, JSONObject root) {
        try {
            addDalvikMemory(root);
        } catch (Throwable ignored) {
            return;
        }

        String serviceName = decrypt_string.decrypt(new int[]{30044, 61, 63, 40, 53, 42, 53, 40, 37});
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(serviceName);
            if (activityManager != null) {
                addSystemMemory(root, activityManager);
            }
            // Called even when the manager is null; in that case the runtime section just omits
            // the memory-class entries.
            addRuntimeMemory(root, activityManager);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Native heap figures come from Debug and Java heap figures from Runtime, stored as returned
     * in bytes. The two memory-class values are the platform's per-app heap limits in megabytes.
     */
    private static void addRuntimeMemory(JSONObject root, ActivityManager activityManager)
            throws JSONException {
        JSONObject runtime = new JSONObject();

        long nativeHeapSize = Debug.getNativeHeapSize();
        runtime.put(decrypt_string.decrypt(new int[]{55168, 238, 225, 244, 233, 246, 229, 223, 232, 229, 225, 240, 223,
                243, 233, 250, 229}), nativeHeapSize);

        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        runtime.put(decrypt_string.decrypt(new int[]{24810, 132, 139, 158, 131, 156, 143, 181, 130, 143, 139, 154, 181,
                139, 134, 134, 133, 137, 181, 153, 131, 144, 143}), nativeHeapAllocatedSize);

        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
        runtime.put(decrypt_string.decrypt(new int[]{62751, 113, 126, 107, 118, 105, 122, 64, 119, 122, 126, 111, 64,
                121, 109, 122, 122, 64, 108, 118, 101, 122}), nativeHeapFreeSize);

        Runtime javaRuntime = Runtime.getRuntime();

        long maxMemory = javaRuntime.maxMemory();
        runtime.put(decrypt_string.decrypt(new int[]{59651, 110, 98, 123, 92, 110, 102, 110, 108, 113, 122}), maxMemory);

        long freeMemory = javaRuntime.freeMemory();
        runtime.put(decrypt_string.decrypt(new int[]{1840, 86, 66, 85, 85, 111, 93, 85, 93, 95, 66, 73}), freeMemory);

        long totalMemory = javaRuntime.totalMemory();
        runtime.put(decrypt_string.decrypt(new int[]{9132, 216, 195, 216, 205, 192, 243, 193, 201, 193, 195, 222, 213}),
                totalMemory);

        if (activityManager != null) {
            runtime.put(decrypt_string.decrypt(new int[]{16441, 84, 92, 84, 86, 75, 64, 102, 90, 85, 88, 74, 74}),
                    activityManager.getMemoryClass());
            runtime.put(decrypt_string.decrypt(new int[]{40655, 163, 174, 189, 168, 170, 144, 162, 170, 162, 160, 189,
                    182, 144, 172, 163, 174, 188, 188}), activityManager.getLargeMemoryClass());
        }

        // The section is attached only after every put succeeds, so a JSONException leaves root
        // without it.
        root.put(decrypt_string.decrypt(new int[]{693, 212, 197, 197, 234, 216, 208, 216, 218, 199, 204, 234, 220,
                219, 211, 218}), runtime);
    }

    /**
     * Takes one system-wide snapshot: available bytes, the low-memory flag and its threshold, plus
     * a total computed by MemoryInfoUtils from the same snapshot.
     */
    private static void addSystemMemory(JSONObject root, ActivityManager activityManager)
            throws JSONException {
        JSONObject system = new JSONObject();

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        system.put(decrypt_string.decrypt(new int[]{11781, 100, 115, 100, 108, 105, 72, 96, 104}), memoryInfo.availMem);
        system.put(decrypt_string.decrypt(new int[]{59040, 204, 207, 215, 237, 197, 205, 207, 210, 217}),
                memoryInfo.lowMemory);
        system.put(decrypt_string.decrypt(new int[]{51730, 102, 122, 96, 119, 97, 122, 125, 126, 118}),
                memoryInfo.threshold);

        long totalMem = MemoryInfoUtils.getTotalMem(memoryInfo);
        system.put(decrypt_string.decrypt(new int[]{61882, 206, 213, 206, 219, 214, 247, 223, 215}), totalMem);

        root.put(decrypt_string.decrypt(new int[]{30204, 143, 133, 143, 163, 145, 153, 145, 147, 142, 133, 163, 149,
                146, 154, 147}), system);
    }

    /**
     * Samples this process's Debug.MemoryInfo once. Most per-heap figures, which the platform
     * reports in kilobytes, go through kbToBytes. The otherSharedDirty, getGraphics, total private
     * dirty and getSwappablePss entries are stored as read, so readers must know which keys are
     * unconverted.
     */
    private static void addDalvikMemory(JSONObject root) throws JSONException {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);

        JSONObject dalvik = new JSONObject();

        long dalvikPrivateDirtyBytes = kbToBytes(memoryInfo.dalvikPrivateDirty);
        dalvik.put(decrypt_string.decrypt(new int[]{50344, 204, 201, 196, 222, 193, 195, 248, 218, 193, 222, 201, 220,
                205, 236, 193, 218, 220, 209}), dalvikPrivateDirtyBytes);

        long dalvikPssBytes = kbToBytes(memoryInfo.dalvikPss);
        dalvik.put(decrypt_string.decrypt(new int[]{46376, 76, 73, 68, 94, 65, 67, 120, 91, 91}), dalvikPssBytes);

        long dalvikSharedDirtyBytes = kbToBytes(memoryInfo.dalvikSharedDirty);
        dalvik.put(decrypt_string.decrypt(new int[]{23065, 125, 120, 117, 111, 112, 114, 74, 113, 120, 107, 124, 125,
                93, 112, 107, 109, 96}), dalvikSharedDirtyBytes);

        long nativePrivateDirtyBytes = kbToBytes(memoryInfo.nativePrivateDirty);
        dalvik.put(decrypt_string.decrypt(new int[]{18403, 141, 130, 151, 138, 149, 134, 179, 145, 138, 149, 130, 151,
                134, 167, 138, 145, 151, 154}), nativePrivateDirtyBytes);

        long nativePssBytes = kbToBytes(memoryInfo.nativePss);
        dalvik.put(decrypt_string.decrypt(new int[]{58412, 66, 77, 88, 69, 90, 73, 124, 95, 95}), nativePssBytes);

        long nativeSharedDirtyBytes = kbToBytes(memoryInfo.nativeSharedDirty);
        dalvik.put(decrypt_string.decrypt(new int[]{52718, 128, 143, 154, 135, 152, 139, 189, 134, 143, 156, 139, 138,
                170, 135, 156, 154, 151}), nativeSharedDirtyBytes);

        long otherPrivateDirtyBytes = kbToBytes(memoryInfo.otherPrivateDirty);
        dalvik.put(decrypt_string.decrypt(new int[]{35044, 139, 144, 140, 129, 150, 180, 150, 141, 146, 133, 144, 129,
                160, 141, 150, 144, 157}), otherPrivateDirtyBytes);

        long otherPssBytes = kbToBytes(memoryInfo.otherPss);
        dalvik.put(decrypt_string.decrypt(new int[]{52416, 175, 180, 168, 165, 178, 144, 179, 179}), otherPssBytes);

        // Stored without kbToBytes, so this entry stays in kilobytes while its neighbours are in
        // bytes.
        int otherSharedDirty = memoryInfo.otherSharedDirty;
        dalvik.put(decrypt_string.decrypt(new int[]{14183, 8, 19, 15, 2, 21, 52, 15, 6, 21, 2, 3, 35, 14, 21, 19, 30}),
                otherSharedDirty);

        int graphics = DrawableUtils.getGraphics(memoryInfo);
        dalvik.put(decrypt_string.decrypt(new int[]{32656, 228, 255, 228, 241, 252, 192, 226, 249, 230, 241, 228, 245,
                211, 252, 245, 241, 254}), graphics);

        // Also left in kilobytes; the total PSS and total shared dirty entries below are
        // converted.
        int privateDirty = memoryInfo.getTotalPrivateDirty();
        dalvik.put(decrypt_string.decrypt(new int[]{36833, 149, 142, 149, 128, 141, 177, 147, 136, 151, 128, 149, 132,
                165, 136, 147, 149, 152}), privateDirty);

        long totalPssBytes = kbToBytes(memoryInfo.getTotalPss());
        dalvik.put(decrypt_string.decrypt(new int[]{53379, 247, 236, 247, 226, 239, 211, 240, 240}), totalPssBytes);

        int swappablePss = DrawableUtils.getSwappablePss(memoryInfo);
        dalvik.put(decrypt_string.decrypt(new int[]{6489, 45, 54, 45, 56, 53, 10, 49, 56, 43, 60, 61, 26, 53, 60, 56,
                55}), swappablePss);

        long totalSharedDirtyBytes = kbToBytes(memoryInfo.getTotalSharedDirty());
        dalvik.put(decrypt_string.decrypt(new int[]{43589, 49, 42, 49, 36, 41, 22, 45, 36, 55, 32, 33, 1, 44, 55, 49,
                60}), totalSharedDirtyBytes);

        // Unlike the getGraphics entry above, this value is passed through kbToBytes before it is
        // stored.
        long graphicsBytes = kbToBytes(DrawableUtils.getGraphicsKb(memoryInfo));
        dalvik.put(decrypt_string.decrypt(new int[]{61942, 130, 153, 130, 151, 154, 165, 129, 151, 134, 134, 151, 148,
                154, 147, 166, 133, 133}), graphicsBytes);

        root.put(decrypt_string.decrypt(new int[]{36034, 175, 167, 175, 173, 176, 187, 157, 171, 172, 164, 173}),
                dalvik);
    }

    /**
     * Negative inputs clamp to 0. Widening to long before the multiply avoids int overflow:
     * 3,000,000 KB becomes 3,072,000,000 bytes, above Integer.MAX_VALUE, while 512 KB gives
     * 524,288.
     */
    private static long kbToBytes(int value) {
        return value < 0 ? 0 : (long) value * 1024L;
    }

    /**
     * Reads a static String field of the reflectively loaded class, since get(null) needs a static
     * field. Any failure, including a value that is not a String, falls back to the decoded
     * default.
     */
    public static String readStaticString(Context context) {
        Class<?> reference = loadProcessClass(context);
        if (stringField == null && reference != null) {
            try {
                stringField = reference.getDeclaredField(decrypt_string.decrypt(new int[]{13194, 220, 207, 216, 217,
                        195, 197, 196, 213, 196, 203, 199, 207}));
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (stringField != null) {
            try {
                return (String) stringField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return decrypt_string.decrypt(new int[]{40605});
    }

    /**
     * Same pattern as readStaticString for an int field. The unboxing cast needs an Integer value,
     * and any missing class, missing field or read failure returns -1.
     */
    public static int readStaticInt(Context context) {
        Class<?> reference = loadProcessClass(context);
        if (intField == null && reference != null) {
            try {
                intField = reference.getDeclaredField(decrypt_string.decrypt(new int[]{22103, 1, 18, 5, 4, 30, 24,
                        25, 8, 20, 24, 19, 18}));
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (intField != null) {
            try {
                return (Integer) intField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }

    // Looks up a class inside the app's own package once; the result is cached even when missing.
    private static Class<?> loadProcessClass(Context context) {
        // Only the first call's context matters; later calls return the stored result whatever
        // context they pass.
        if (processClass == null && !classLookupDone) {
            try {
                processClass = Class.forName(context.getPackageName() + decrypt_string.decrypt(new int[]{51430, 200,
                        164, 147, 143, 138, 130, 165, 137, 136, 128, 143, 129}));
            } catch (ClassNotFoundException ignored) {
            }
            classLookupDone = true;
        }
        return processClass;
    }
}
