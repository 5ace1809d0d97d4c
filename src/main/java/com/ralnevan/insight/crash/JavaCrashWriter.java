/*
 * Writes a Java crash report to disk. It creates a per-crash directory under the app's data
 * directory and hands CrashReportManager a callback whose numbered steps each add fields to one
 * shared LogEntity. After every step, afterStep writes the entity's JSON so far to its own file in
 * that directory, so the files from earlier steps stay on disk if the process dies partway
 * through. When processCallback returns, the time elapsed since the crash is added to the returned
 * entity.
 */
package com.ralnevan.insight.crash;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.StatsCollector;
import com.ralnevan.insight.anr.TimelineCollector;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.crash.CrashConfig;
import com.ralnevan.insight.runtime.crash.CrashReportManager;
import com.ralnevan.insight.runtime.crash.CrashStrategy;
import com.ralnevan.insight.storage.StartupGuard;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.ralnevan.insight.sysinfo.PathUtils;
import com.ralnevan.insight.sysinfo.StackTraces;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JavaCrashWriter implements CrashHandlerCallback {


    /**
     * Used both to locate the data directory and to collect memory info.
     */
    private Context context;

    public JavaCrashWriter(Context context) {
        this.context = context;
    }

    @Override
    public final void onJavaCrash(final long timeMills, final Thread crashThread, final Throwable crash,
                                     final String crachFileName, final String data, final boolean apia) {

        // One key is shared by both elapsed-time fields written at the end.
        final String cost = decrypt_string.decrypt(new int[]{18992, 83, 66, 81, 67, 88, 111, 83, 95, 67, 68});

        final File crashFileStoreDir = new File(PathUtils.getDataFile(context), crachFileName);

        // The directory name is registered with CrashHandler before anything is created or written
        // for this crash.
        CrashHandler.getInstance().addFlag(crashFileStoreDir.getName());

        // The mkdirs result is ignored; if it fails, each later write throws IOException, and
        // afterStep prints and skips it.
        crashFileStoreDir.mkdirs();
        FileUtils2.createNativeMarker(crashFileStoreDir);

        // This is computed once so steps 2 and 4 agree: memory info is collected in step 2 for an
        // out-of-memory crash and in step 4 otherwise, never in both.
        final boolean oom = StackTraces.hasOutOfMemoryError(crash);

        // processCallback drives the steps. After each onStep call, afterStep writes that
        // step's JSON to its own file.
        final LogEntity entity = CrashReportManager.getInstance().processCallback(CrashType.JAVA, new CrashStrategy.CrashCallback() {

            private long startTime = 0L;

            @Override
            public final LogEntity onStep(int step, LogEntity info) {

                startTime = SystemClock.uptimeMillis();

                switch (step) {

                    case 0: {

                        // Step 0 records the stack trace, the out-of-memory flag, the crash
                        // timestamp and CrashConfig's count and timestamp.
                        info.put(decrypt_string.decrypt(new int[]{22488, 188, 185, 172, 185}), StackTraces.getStackTraceString(crash));

                        info.put(decrypt_string.decrypt(new int[]{59522, 235, 241, 205, 205, 207}), oom);
                        info.put(decrypt_string.decrypt(new int[]{48141, 100, 126, 71, 108, 123, 108}), 1);
                        info.put(decrypt_string.decrypt(new int[]{29004, 47, 62, 45, 63, 36, 19, 56, 37, 33, 41}), timeMills);
                        info.put(decrypt_string.decrypt(new int[]{16877, 129, 140, 152, 131, 142, 133, 178, 128, 130, 137, 136}), CrashConfig.getCount());
                        info.put(decrypt_string.decrypt(new int[]{4524, 192, 205, 217, 194, 207, 196, 243, 216, 197, 193, 201}), CrashConfig.getTimestamp());

                        // The extra data is stored through both put and putString; the apia field
                        // is added only when apia is true, so a false value leaves that key
                        // absent.
                        if (data != null) {
                            String dataKey = decrypt_string.decrypt(new int[]{19313, 18, 3, 16, 2, 25, 46, 28, 21, 68});
                            info.put(dataKey, data);
                            info.putString(dataKey, data);
                            if (apia) {
                                info.putString(decrypt_string.decrypt(new int[]{35754, 194, 203, 217, 245, 195, 205, 196, 197, 216, 207}), String.valueOf(apia));
                            }
                        }
                        break;
                    }

                    case 1: {

                        // A null crashThread falls back to a fixed name.
                        String threadname = crashThread != null ? crashThread.getName() : decrypt_string.decrypt(new int[]{61038});
                        info.put(decrypt_string.decrypt(new int[]{10628, 231, 246, 229, 247, 236, 219, 240, 236, 246, 225, 229, 224, 219, 234, 229, 233, 225}), threadname);

                        // myTid is the id of the thread running this step, which need not be
                        // crashThread.
                        Integer tid = android.os.Process.myTid();
                        info.put(decrypt_string.decrypt(new int[]{22165, 225, 252, 241}), tid);

                        String javaCrashFlag = decrypt_string.decrypt(new int[]{24441, 31, 24, 21, 10, 28});
                        String matchedFlag = decrypt_string.decrypt(new int[]{57249, 213, 211, 212, 196});

                        // Both flags start from the same default and switch to matchedFlag only
                        // when an earlier Java crash, or an earlier native crash, is reported.
                        if (Npth.hasCrashWhenJavaCrash()) {
                            javaCrashFlag = matchedFlag;
                        }
                        info.putString(decrypt_string.decrypt(new int[]{24548, 135, 150, 133, 151, 140, 187, 133, 130, 144, 129, 150, 187, 135, 150, 133, 151, 140}), javaCrashFlag);

                        String nativeCrashFlag = decrypt_string.decrypt(new int[]{24441, 31, 24, 21, 10, 28});
                        if (NativeImpl.hasNativeCrash()) {
                            nativeCrashFlag = matchedFlag;
                        }
                        info.putString(decrypt_string.decrypt(new int[]{33985, 162, 179, 160, 178, 169, 158, 160, 167, 181, 164, 179, 158, 175, 160, 181, 168, 183, 164}), nativeCrashFlag);

                        // Registered callbacks receive the entity after the thread and flag fields
                        // are set, so anything they add is saved in step 1's file.
                        CrashHandler.getInstance().notifyCrashCallbacks(crashThread, crash, false, info);
                        break;
                    }

                    case 2: {

                        if (oom) {
                            SystemInfoUtils.collectMemoryInfo(context, info.getJson());
                        }

                        if (AppContext.isMonitorEnabled()) {
                            JSONArray oldStats = StatsCollector.getInstance().getHistory();
                            // One uptime reading feeds both the current stats and the timeline, so
                            // the two describe the same moment.
                            long startMilli = SystemClock.uptimeMillis();
                            JSONObject currentStats = StatsCollector.getInstance().getCurrent(startMilli).toJson();
                            JSONArray timeline = TimelineCollector.collect(startMilli);
                            info.put(decrypt_string.decrypt(new int[]{18463, 119, 118, 108, 107, 112, 109, 102, 64, 114, 122, 108, 108, 126, 120, 122}), oldStats);
                            info.put(decrypt_string.decrypt(new int[]{11332, 39, 49, 54, 54, 33, 42, 48, 27, 41, 33, 55, 55, 37, 35, 33}), currentStats);
                            info.put(decrypt_string.decrypt(new int[]{61064, 248, 237, 230, 236, 225, 230, 239, 215, 229, 237, 251, 251, 233, 239, 237, 251}), timeline);
                        }

                        info.putString(decrypt_string.decrypt(new int[]{35465, 237, 224, 250, 232, 235, 229, 236, 214, 229, 230, 230, 249, 236, 251, 214, 228, 230, 231, 224, 253, 230, 251}), String.valueOf(KeyChecker.check()));
                        info.putString(decrypt_string.decrypt(new int[]{43851, 37, 59, 63, 35, 20, 45, 36, 57, 40, 46, 20, 42, 59, 38, 20, 40, 57, 42, 56, 35}), String.valueOf(StartupGuard.acquireOnce()));

                        break;
                    }

                    case 3: {

                        // All thread stacks are collected, keyed by the current thread's name; the
                        // field is skipped when the result is null.
                        JSONObject threadsJson = StackTraces.getAllThreadStacks(Thread.currentThread().getName());
                        if (threadsJson != null) {
                            info.put(decrypt_string.decrypt(new int[]{8587, 234, 231, 231, 212, 255, 227, 249, 238, 234, 239, 212, 248, 255, 234, 232, 224, 248}), threadsJson);
                        }

                        info.put(decrypt_string.decrypt(new int[]{20616, 228, 231, 239, 235, 233, 252}), RuntimeInfo.build(AppContext.getCommonParams()));
                        break;
                    }

                    case 4: {

                        if (!oom) {
                            SystemInfoUtils.collectMemoryInfo(context, info.getJson());
                        }
                        break;
                    }

                    case 5: {

                        info.put(decrypt_string.decrypt(new int[]{36553, 170, 187, 168, 186, 161, 150, 188, 188, 160, 173}), crachFileName);
                        break;
                    }
                }
                // Returning the same entity lets the next step build on everything added so far.
                return info;
            }

            @Override
            public final LogEntity afterStep(int step, LogEntity info) {
                try {
                    // The file name is the directory name, a fixed separator and the step number,
                    // so each step writes only its own file and a rerun overwrites it.
                    FileUtils2.writeJsonObject(new File(crashFileStoreDir, crashFileStoreDir.getName() + decrypt_string.decrypt(new int[]{64412, 178}) + step), info.getJson());
                } catch (IOException e) {
                    // A failed write only prints its trace; the remaining steps still run.
                    e.printStackTrace();
                }
                return info;
            }
        });

        // This is wall-clock milliseconds, so timeMills must come from the same clock,
        // System.currentTimeMillis, for the difference to mean anything.
        long lastCost = System.currentTimeMillis() - timeMills;
        try {
            entity.putString(decrypt_string.decrypt(new int[]{8767, 92, 77, 94, 76, 87, 96, 75, 70, 79, 90}), decrypt_string.decrypt(new int[]{54623, 49, 48, 45, 50, 62, 51}));
            // The cost is stored under the same key twice: in milliseconds as an extra and in
            // whole seconds as a string. For example, 2500 ms gives "2500" and "2", because
            // integer division truncates.
            entity.putExtra(cost, String.valueOf(lastCost));
            entity.putString(cost, String.valueOf(lastCost / 1000));
        } catch (Throwable th) {
            Logger2.init();
            ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{46958, 32, 62, 58, 38, 49, 45, 47, 58, 45, 38}));
        }
    }

}
