/*
 * Gathers process and memory diagnostics for the app. collectMemoryInfo fills a caller-supplied
 * JSONObject with Debug, ActivityManager and Runtime readings, and records two memory-pressure
 * flags through LogEntity.addFilter. getProcessName works through a chain of fallbacks and caches
 * the result in a static field that setProcessName can override; isMainProcess builds on that
 * name. getStringField and getIntField read static fields by reflection from a class whose name
 * starts with the package name, caching the class and field lookups in static fields. Most methods
 * swallow failures and return null, a fixed string, -1 or false instead of throwing.
 */
package com.ralnevan.insight.sysinfo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.runtime.crash.CrashConfig;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public final class SystemInfoUtils {
    /**
     * Cached process name; a null or empty value makes getProcessName resolve it again.
     */
    private static String processName;

    /**
     * Set after the first class lookup attempt, successful or not, so a missing class is not
     * searched for again.
     */
    private static boolean classLookupDone;
    /**
     * Field handles are cached once found; a failed lookup leaves them null, and the next call
     * tries again.
     */
    private static Field processTypeField;
    private static Class<?> processClass;

    private static Field processNameField;

    /**
     * Shifting a long left by 10 multiplies by 1024, so 2048 kB becomes 2,097,152 bytes. The cast
     * comes before the shift so large counts do not overflow int. Negative input yields 0.
     */
    private static long kbToBytes(int i) {
        if (i < 0) {
            return 0L;
        }
        return (long) i << 10;
    }

    /**
     * Scans the activity manager's list of processes in an error state for an entry with this
     * process's pid and condition 2, the framework's NOT_RESPONDING code, and returns the first
     * match. A missing service, a null list or no match all return null.
     */
    public static ActivityManager.ProcessErrorStateInfo getProcessErrorState(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                decrypt_string.decrypt(new int[]{16662, 119, 117, 98, 127, 96, 127, 98, 111}));

        if (activityManager != null) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
            if (processesInErrorState != null) {
                for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processesInErrorState) {
                    if (processErrorStateInfo.pid == myPid && processErrorStateInfo.condition == 2) {
                        return processErrorStateInfo;
                    }
                }
            }
        }
        return null;
    }

    public static void collectMemoryInfo(Context context, JSONObject json) {
        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            JSONObject debugJsonObject = new JSONObject();

            // Most values here are kilobyte counts converted to bytes with kbToBytes as they are
            // stored.
            debugJsonObject.put(decrypt_string.decrypt(new int[]{9019, 95, 90, 87, 77, 82, 80, 107, 73, 82, 77, 90, 79, 94, 127, 82, 73, 79, 66}), kbToBytes(memoryInfo.dalvikPrivateDirty));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{23373, 41, 44, 33, 59, 36, 38, 29, 62, 62}), kbToBytes(memoryInfo.dalvikPss));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{43361, 5, 0, 13, 23, 8, 10, 50, 9, 0, 19, 4, 5, 37, 8, 19, 21, 24}), kbToBytes(memoryInfo.dalvikSharedDirty));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{61812, 26, 21, 0, 29, 2, 17, 36, 6, 29, 2, 21, 0, 17, 48, 29, 6, 0, 13}), kbToBytes(memoryInfo.nativePrivateDirty));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{43128, 22, 25, 12, 17, 14, 29, 40, 11, 11}), kbToBytes(memoryInfo.nativePss));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{41288, 38, 41, 60, 33, 62, 45, 27, 32, 41, 58, 45, 44, 12, 33, 58, 60, 49}), kbToBytes(memoryInfo.nativeSharedDirty));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{34490, 213, 206, 210, 223, 200, 234, 200, 211, 204, 219, 206, 223, 254, 211, 200, 206, 195}), kbToBytes(memoryInfo.otherPrivateDirty));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{535, 120, 99, 127, 114, 101, 71, 100, 100}), kbToBytes(memoryInfo.otherPss));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{2095, 64, 91, 71, 74, 93, 124, 71, 78, 93, 74, 75, 107, 70, 93, 91, 86}), memoryInfo.otherSharedDirty);

            String statName = decrypt_string.decrypt(new int[]{26627, 112, 118, 110, 110, 98, 113, 122, 45, 100, 113, 98, 115, 107, 106, 96, 112});
            // The named memory stat is optional: a missing, empty or unparsable value is skipped
            // without dropping the rest of the object. On older platforms that lack getMemoryStat,
            // the resulting error is caught here as well.
            try {
                String memoryStat = memoryInfo.getMemoryStat(statName);
                if (!TextUtils.isEmpty(memoryStat)) {
                    debugJsonObject.put(statName, kbToBytes(Integer.parseInt(memoryStat)));
                }
            } catch (Throwable ignored) {
            }

            debugJsonObject.put(decrypt_string.decrypt(new int[]{40298, 30, 5, 30, 11, 6, 58, 24, 3, 28, 11, 30, 15, 41, 6, 15, 11, 4}),
                    MemoryStatReader.getTotalPrivateClean(memoryInfo));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{52466, 134, 157, 134, 147, 158, 162, 128, 155, 132, 147, 134, 151, 182, 155, 128, 134, 139}), memoryInfo.getTotalPrivateDirty());

            debugJsonObject.put(decrypt_string.decrypt(new int[]{46907, 79, 84, 79, 90, 87, 107, 72, 72}), kbToBytes(memoryInfo.getTotalPss()));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{43960, 204, 215, 204, 217, 212, 235, 208, 217, 202, 221, 220, 251, 212, 221, 217, 214}), MemoryStatReader.getTotalSharedClean(memoryInfo));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{42370, 246, 237, 246, 227, 238, 209, 234, 227, 240, 231, 230, 198, 235, 240, 246, 251}), kbToBytes(memoryInfo.getTotalSharedDirty()));

            debugJsonObject.put(decrypt_string.decrypt(new int[]{40740, 80, 75, 80, 69, 72, 119, 83, 69, 84, 84, 69, 70, 72, 65, 116, 87, 87}), kbToBytes(MemoryStatReader.getTotalSwappablePss(memoryInfo)));

            // The nested object is attached only after every field was written, so a failure above
            // leaves json without it. The return in the catch also skips the activity and heap
            // section below.
            json.put(decrypt_string.decrypt(new int[]{40473, 116, 124, 116, 118, 107, 96, 70, 112, 119, 127, 118}), debugJsonObject);
        } catch (Throwable ignored) {
            return;
        }

        try {
            String activityJsonKey = decrypt_string.decrypt(new int[]{37860, 133, 135, 144, 141, 146, 141, 144, 157});
            ActivityManager activityManager = (ActivityManager) context.getSystemService(activityJsonKey);
            // Activity memory data is attached only when the service exists; the heap section
            // below is still filled without it.
            if (activityManager != null) {
                JSONObject activityJsonObject = new JSONObject();
                ActivityManager.MemoryInfo activityMemoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(activityMemoryInfo);

                activityJsonObject.put(decrypt_string.decrypt(new int[]{16116, 149, 130, 149, 157, 152, 185, 145, 153}), activityMemoryInfo.availMem);

                activityJsonObject.put(decrypt_string.decrypt(new int[]{29505, 45, 46, 54, 12, 36, 44, 46, 51, 56}), activityMemoryInfo.lowMemory);

                activityJsonObject.put(decrypt_string.decrypt(new int[]{60546, 246, 234, 240, 231, 241, 234, 237, 238, 230}), activityMemoryInfo.threshold);

                activityJsonObject.put(decrypt_string.decrypt(new int[]{43595, 63, 36, 63, 42, 39, 6, 46, 38}), ActivityMemoryReader.getTotalMem(activityMemoryInfo));
                json.put(decrypt_string.decrypt(new int[]{6899, 128, 138, 128, 172, 158, 150, 158, 156, 129, 138, 172, 154, 157, 149, 156}), activityJsonObject);
            }

            JSONObject nativeMemoryJsonObject = new JSONObject();
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
            // 200 * 1024 * 1024 is 209,715,200 bytes. This check uses a separate read of the
            // allocated size from the one stored later, so the two can differ slightly.
            boolean isNativeMemoryLarge = nativeHeapAllocatedSize > 200 * 1024 * 1024;

            String nativeMemoryKey = decrypt_string.decrypt(new int[]{9457, 159, 144, 133, 152, 135, 148, 174, 153, 148, 144, 129, 174, 157, 148, 144, 154});
            // The flag goes in as the string "true" or "false" through LogEntity.addFilter rather
            // than into the nested object.
            LogEntity.addFilter(json,
                    decrypt_string.decrypt(new int[]{19971, 101, 106, 111, 119, 102, 113, 112}),
                    nativeMemoryKey, String.valueOf(isNativeMemoryLarge)
            );

            nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{48467, 61, 50, 39, 58, 37, 54, 12, 59, 54, 50, 35, 12, 32, 58, 41, 54}), Debug.getNativeHeapSize());

            nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{37769, 231, 232, 253, 224, 255, 236, 214, 225, 236, 232, 249, 214, 232, 229, 229, 230, 234, 214, 250, 224, 243, 236}), Debug.getNativeHeapAllocatedSize());

            nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{51859, 253, 242, 231, 250, 229, 246, 204, 251, 246, 242, 227, 204, 245, 225, 246, 246, 204, 224, 250, 233, 246}), Debug.getNativeHeapFreeSize());
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            long freeMemory = runtime.freeMemory();
            long totalMemory = runtime.totalMemory();

            nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{22934, 251, 247, 238, 201, 251, 243, 251, 249, 228, 239}), maxMemory);

            nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{4574, 184, 172, 187, 187, 129, 179, 187, 179, 177, 172, 167}), freeMemory);

            nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{47910, 82, 73, 82, 71, 74, 121, 75, 67, 75, 73, 84, 95}), totalMemory);

            String isnearlyoomKey = decrypt_string.decrypt(new int[]{9927, 173, 166, 177, 166, 152, 175, 162, 166, 183, 152, 171, 162, 166, 172});

            // Used heap is total minus free. With a 268,435,456-byte maximum the threshold is
            // about 255,013,683 bytes, so 240 MiB in use (251,658,240) stays false. The product is
            // a float, so large limits are compared with float precision.
            boolean isNearlyOOM = totalMemory - freeMemory > maxMemory * 0.95f;
            LogEntity.addFilter(json,
                    decrypt_string.decrypt(new int[]{19971, 101, 106, 111, 119, 102, 113, 112}),
                    isnearlyoomKey, String.valueOf(isNearlyOOM));

            // Reuses the manager from the activity section; without it the two memory class values
            // are omitted.
            if (activityManager != null) {
                nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{53445, 168, 160, 168, 170, 183, 188, 154, 166, 169, 164, 182, 182}),
                        activityManager.getMemoryClass());

                nativeMemoryJsonObject.put(decrypt_string.decrypt(new int[]{9697, 141, 128, 147, 134, 132, 190, 140, 132, 140, 142, 147, 152, 190, 130, 141, 128, 146, 146}),
                        activityManager.getLargeMemoryClass());
            }

            // Any failure in this section is swallowed, and whatever was already attached to json
            // stays in place.
            json.put(decrypt_string.decrypt(new int[]{61533, 60, 45, 45, 2, 48, 56, 48, 50, 47, 36, 2, 52, 51, 59, 50}), nativeMemoryJsonObject);
        } catch (Throwable ignored) {
        }
    }

    public static void setProcessName(String name) {
        // Overrides the cached name; a null or empty value makes the next getProcessName resolve
        // it again.
        processName = name;
    }

    public static boolean isRuntimeEnabled() {
        return CrashConfig.getInstance().isEnabled();
    }

    /**
     * Tries each source in turn and caches the first non-empty result: the value set earlier, then
     * getApplicationProcessName, then getProcessNameByReflection, then readProcessCmdline. The
     * fixed fallback is used only when the last read returns null, so an empty read is cached as
     * empty and resolved again on the next call.
     */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getApplicationProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = readProcessCmdline();
        if (processName == null) {
            processName = decrypt_string.decrypt(new int[]{52260});
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String processName2 = getProcessName();
        // Any name containing the marker substring counts as a secondary process. Otherwise the
        // name must equal the package name or the application's declared process name. A null name
        // is never the main process.
        if (processName2 == null || !processName2.contains(decrypt_string.decrypt(new int[]{48186, 0}))) {
            if (processName2 != null && processName2.equals(context.getPackageName())) {
                return true;
            }
            return processName2 != null && processName2.equals(context.getApplicationInfo().processName);
        }

        return false;

    }

    private static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28 (Android P); earlier versions fall
        // through to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The field is looked up once on the reflected class and cached. A failed lookup leaves it
     * null, so a later call tries again. The field is read with a null receiver, so it must be
     * static. Any read failure returns the fixed default string, and a null field value becomes
     * the text "null" through String.valueOf.
     */
    public static String getStringField(Context context) {
        Class<?> findProcessClass = findProcessClass(context);
        if (processNameField == null && findProcessClass != null) {
            String decrypt = decrypt_string.decrypt(new int[]{9731, 85, 70, 81, 80, 74, 76, 77, 92, 77, 66, 78, 70});
            try {
                processNameField = findProcessClass.getDeclaredField(decrypt);
            } catch (NoSuchFieldException ignored) {
            }
        }

        Field field = processNameField;
        if (field != null) {
            try {
                return String.valueOf(field.get(null));
            } catch (Throwable ignored) {
            }

        }

        return decrypt_string.decrypt(new int[]{56409});
    }

    /**
     * Uses the same lookup and caching as getStringField. The boxed value is cast to int, so a
     * null or non-Integer value throws and is caught. That case returns -1, as does a failed
     * lookup or any other read error.
     */
    public static int getIntField(Context context) {
        Class<?> findProcessClass = findProcessClass(context);
        if (processTypeField == null && findProcessClass != null) {

            String decrypt = decrypt_string.decrypt(new int[]{61098, 252, 239, 248, 249, 227, 229, 228, 245, 233, 229, 238, 239});
            try {
                processTypeField = findProcessClass.getDeclaredField(decrypt);
            } catch (NoSuchFieldException e) {
            }
        }
        Field field = processTypeField;
        if (field != null) {
            try {
                return (int) field.get(null);
            } catch (Throwable unused) {
            }
        }
        return -1;
    }

    private static String getProcessNameByReflection() {
        // Loads a class by name and invokes one of its declared no-argument static methods, made
        // accessible first; any failure prints the stack trace and returns null.
        String decrypt = decrypt_string.decrypt(new int[]{60381, 188, 179, 185, 175, 178, 180, 185, 243, 188, 173, 173, 243, 156, 190, 169, 180, 171, 180, 169, 164, 137, 181, 175, 184, 188, 185});
        try {
            Class<?> cls = Class.forName(decrypt);
            String decrypt2 = decrypt_string.decrypt(new int[]{22923, 232, 254, 249, 249, 238, 229, 255, 219, 249, 228, 232, 238, 248, 248, 197, 234, 230, 238});
            Method declaredMethod = cls.getDeclaredMethod(decrypt2);
            declaredMethod.setAccessible(true);
            return (String) declaredMethod.invoke(null);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private static Class<?> findProcessClass(Context context) {
        // The lookup runs once: classLookupDone is set whether or not the class was found, so
        // later calls return the cached class or null. The class name is the package name from the
        // first call's context plus a fixed suffix.
        if (processClass == null && !classLookupDone) {
            try {
                StringBuilder append = new StringBuilder().append(context.getPackageName());

                processClass = Class.forName(append.append(
                        decrypt_string.decrypt(new int[]{25033, 231, 139, 188, 160, 165, 173, 138, 166, 167, 175, 160, 174})).toString());
            } catch (ClassNotFoundException e) {
            }
            classLookupDone = true;
        }
        return processClass;
    }

    private static String readProcessCmdline() {
        BufferedReader bufferedReader = null;
        try {
            String decrypt = decrypt_string.decrypt(new int[]{31908, 139, 212, 214, 203, 199, 139});
            StringBuilder sb = new StringBuilder(decrypt);
            // The path is built around this process's pid.
            sb.append(android.os.Process.myPid());
            sb.append(decrypt_string.decrypt(new int[]{10509, 34, 110, 96, 105, 97, 100, 99, 104}));
            FileInputStream fileInputStream = new FileInputStream(sb.toString());

            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream,
                    decrypt_string.decrypt(new int[]{14162, 59, 33, 61, 127, 106, 106, 103, 107, 127, 99}));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb2 = new StringBuilder();
            while (true) {
                int read = bufferedReader.read();
                // Reading stops at the first zero character or at end of stream, so only the text
                // before the first zero character is returned. A read that stops at once yields an
                // empty string, not null.
                if (read > 0) {
                    sb2.append((char) read);
                } else {
                    return sb2.toString();
                }
            }
        } catch (Throwable th) {
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        // Any failure, including a missing file, returns null after the reader is closed.
        return null;
    }

    /** Whether this process is in the foreground, by the activity manager's importance. */
    public static boolean isForeground(Context context) {
        try {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            // getMyMemoryState fills the info for the calling process. Smaller importance values
            // mean more important, so only foreground or higher counts, and any error reports
            // false.
            ActivityManager.getMyMemoryState(info);
            return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        } catch (Throwable t) {
            return false;
        }
    }
}
