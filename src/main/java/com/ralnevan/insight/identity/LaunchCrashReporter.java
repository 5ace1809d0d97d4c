/*
 * Records a crash into its own directory under the app data file, as a LogEntity built up step by
 * step. onJavaCrash hands its arguments to writeCrashLog, which creates the directory and a native
 * marker, then gives CrashReportManager.processCallback a callback for the launch crash type. The
 * callback's onStep fills in fields for step numbers 0 to 5, and afterStep writes the entity's
 * JSON to a separate file after each step, so every step leaves its own snapshot on disk. Finally
 * the time elapsed since the crash timestamp is added as tags and an extra.
 */
package com.ralnevan.insight.identity;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.StatsCollector;
import com.ralnevan.insight.anr.TimelineCollector;
import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.crash.CrashHandlerCallback;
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

public final class LaunchCrashReporter implements CrashHandlerCallback {

    /**
     * Used for the data path, foreground state, memory info and the device id; it is set once by
     * the constructor.
     */
    private Context mContext;

    public LaunchCrashReporter(Context context) {
        mContext = context;
    }

    /**
     * timestamp is wall-clock milliseconds, compared later with System.currentTimeMillis; logName
     * names both the directory and its snapshot files; append only controls one tag.
     */
    private void writeCrashLog(final long timestamp, final Thread crashThread, final Throwable
            crash, final String logName, final String crashPlace, final boolean append) {
        // Locking on the reporter serializes every crash write that goes through this instance.
        synchronized (LaunchCrashReporter.this) {
            final File dir = new File(PathUtils.getDataFile(mContext), logName);
            // The directory name is registered with CrashHandler before anything is written into
            // it.
            CrashHandler.getInstance().addFlag(dir.getName());
            dir.mkdirs();
            FileUtils2.createNativeMarker(dir);
            // Computed once, outside the callback, because step 2 and step 4 both branch on it.
            final boolean isOOM = StackTraces.hasOutOfMemoryError(crash);
            LogEntity logEntity = CrashReportManager.getInstance().processCallback(
                    CrashType.LAUNCH, new CrashStrategy.CrashCallback() {

                        private long uptime = 0;

                        @Override
                        public LogEntity onStep(int step, LogEntity entity) {
                            uptime = SystemClock.uptimeMillis();
                            switch (step) {
                                case 0: {
                                    entity.put(decrypt_string.decrypt(new int[]{22608,35,36,49,51,59}),
                                            StackTraces.getStackTraceString(crash));
                                    entity.put(decrypt_string.decrypt(new int[]{36384,69,86,69,78,84,127,84,89,80,69}), decrypt_string.decrypt(new int[]{62920,187,188,169,186,188,151,171,186,169,187,160}));
                                    entity.put(decrypt_string.decrypt(new int[]{53616,25,3,63,63,61}), isOOM);
                                    entity.put(decrypt_string.decrypt(new int[]{24662,53,36,55,37,62,9,34,63,59,51}), timestamp);
                                    entity.put(decrypt_string.decrypt(new int[]{26155,71,74,94,69,72,67,116,70,68,79,78}), CrashConfig.getCount());
                                    entity.put(decrypt_string.decrypt(new int[]{1691,247,250,238,245,248,243,196,239,242,246,254}), CrashConfig.getTime());

                                    // With no crash place, step 0 stops after the base fields, so
                                    // the place field, its tag and the append tag are all left
                                    // out.
                                    if (crashPlace == null) {
                                        break;
                                    }

                                    entity.put(decrypt_string.decrypt(new int[]{36943,44,61,46,60,39,16,34,43,122}), crashPlace);
                                    entity.putTag(decrypt_string.decrypt(new int[]{36943,44,61,46,60,39,16,34,43,122}), crashPlace);
                                    // The append tag is written only when append is true, so its
                                    // absence means false.
                                    if (!append) {
                                        break;
                                    }
                                    entity.putTag(decrypt_string.decrypt(new int[]{52674,170,163,177,157,171,165,172,173,176,167}), String.valueOf(append));
                                    break;
                                }
                                case 1: {
                                    entity.put(decrypt_string.decrypt(new int[]{14854,114,111,107,99,117,114,103,107,118}), timestamp);
                                    entity.put(decrypt_string.decrypt(new int[]{38693,72,68,76,75,122,85,87,74,70,64,86,86}), SystemInfoUtils.isForeground(mContext));
                                    entity.put(decrypt_string.decrypt(new int[]{21783,116,101,118,100,127,72,99,110,103,114}), CrashType.JAVA);
                                    // A null crash thread gets a fixed placeholder name instead of
                                    // failing.
                                    entity.put(decrypt_string.decrypt(new int[]{15406,77,92,79,93,70,113,90,70,92,75,79,74,113,64,79,67,75}), crashThread != null ? crashThread.getName() : decrypt_string.decrypt(new int[]{53348}));
                                    entity.put(decrypt_string.decrypt(new int[]{55472,196,217,212}), android.os.Process.myTid());
                                    // Each of these two tags gets one of two fixed values, chosen
                                    // by Npth.hasCrashWhenJavaCrash and NativeImpl.isNativeCrashed
                                    // respectively.
                                    entity.putTag(decrypt_string.decrypt(new int[]{64427,200,217,202,216,195,244,202,205,223,206,217,244,200,217,202,216,195}), Npth.hasCrashWhenJavaCrash() ? decrypt_string.decrypt(new int[]{63767,99,101,98,114}) : decrypt_string.decrypt(new int[]{8614,192,199,202,213,195}));
                                    entity.putTag(decrypt_string.decrypt(new int[]{21465,186,171,184,170,177,134,184,191,173,188,171,134,183,184,173,176,175,188}), NativeImpl.isNativeCrashed() ? decrypt_string.decrypt(new int[]{63767,99,101,98,114}) : decrypt_string.decrypt(new int[]{8614,192,199,202,213,195}));
                                    // Registered crash callbacks receive the entity once the step
                                    // 0 and step 1 fields are in it.
                                    CrashHandler.getInstance().notifyCrashCallbacks(crashThread, crash, true, entity);
                                    break;
                                }
                                case 2: {
                                    // OOM crashes collect memory info here in step 2, and all
                                    // other crashes collect it in step 4, so each crash gets it
                                    // exactly once.
                                    if (isOOM) {
                                        SystemInfoUtils.collectMemoryInfo(mContext, entity.getJson());
                                    }
                                    String deviceId = DeviceId.getDeviceId(mContext);
                                    entity.put(decrypt_string.decrypt(new int[]{19109,201,196,208,203,198,205,250,193,204,193}), deviceId);

                                    if (AppContext.isAnrEnabled()) {
                                        JSONArray unCrashSceneEvents = StatsCollector.getInstance().getEvents();
                                        // All three ANR-related values use this single uptime
                                        // reading, so the snapshot and the recent timeline refer
                                        // to the same moment.
                                        long now = SystemClock.uptimeMillis();
                                        JSONObject eventReport = StatsCollector.getInstance().snapshot(now).toJson();
                                        JSONArray recentScenes = TimelineCollector.getRecent(now);
                                        entity.put(decrypt_string.decrypt(new int[]{38870,190,191,165,162,185,164,175,137,187,179,165,165,183,177,179}), unCrashSceneEvents);
                                        entity.put(decrypt_string.decrypt(new int[]{25520,211,197,194,194,213,222,196,239,221,213,195,195,209,215,213}), eventReport);
                                        entity.put(decrypt_string.decrypt(new int[]{6288,224,245,254,244,249,254,247,207,253,245,227,227,241,247,245,227}), recentScenes);
                                    }

                                    entity.putTag(decrypt_string.decrypt(new int[]{6184,76,65,91,73,74,68,77,119,68,71,71,88,77,90,119,69,71,70,65,92,71,90}), String.valueOf(KeyChecker.getState()));
                                    entity.putTag(decrypt_string.decrypt(new int[]{32363,5,27,31,3,52,13,4,25,8,14,52,10,27,6,52,8,25,10,24,3}), String.valueOf(StartupGuard.getState()));
                                    break;
                                }
                                case 3:
                                    // Stacks of all threads, given the current thread's name; a
                                    // null result simply leaves the field out.
                                    JSONObject launch = StackTraces.getAllThreadStacks(Thread.currentThread().getName());
                                    if (launch != null) {
                                        entity.put(decrypt_string.decrypt(new int[]{1672,233,228,228,215,252,224,250,237,233,236,215,251,252,233,235,227,251}), launch);
                                    }

                                    entity.put(decrypt_string.decrypt(new int[]{38234,54,53,61,57,59,46}), RuntimeInfo.collect(AppContext.getContext()));
                                    break;
                                case 4:
                                    if (!isOOM) {
                                        SystemInfoUtils.collectMemoryInfo(mContext, entity.getJson());
                                    }

                                    break;
                                case 5:
                                    entity.put(decrypt_string.decrypt(new int[]{39415,148,133,150,132,159,168,130,130,158,147}), logName);
                                    break;
                            }

                            return entity;
                        }

                        @Override
                        public LogEntity afterStep(int step, LogEntity entity) {
                            try {
                                // The file name is the directory name, a separator and the step
                                // number, so later steps never overwrite earlier snapshots; a
                                // write failure is only printed, and the entity is still returned.
                                FileUtils2.writeJsonObject(new File(dir, dir.getName() + decrypt_string.decrypt(new int[]{44379,117}) + step), entity.getJson());
                            } catch (IOException io) {
                                io.printStackTrace();
                            }
                            return entity;
                        }
                    });
            long ct = System.currentTimeMillis();
            try {
                // Example: a crash at 1,000,000 ms with ct at 1,002,500 ms gives a cost of 2500,
                // stored as the extra, while the tag gets 2500 / 1000 = 2 whole seconds through
                // integer division.
                long cost = ct - timestamp;
                logEntity.putTag(decrypt_string.decrypt(new int[]{41221,102,119,100,118,109,90,113,124,117,96}), decrypt_string.decrypt(new int[]{46617,119,118,107,116,120,117}));
                logEntity.putExtra(decrypt_string.decrypt(new int[]{33368,59,42,57,43,48,7,59,55,43,44}), String.valueOf(cost));
                logEntity.putTag(decrypt_string.decrypt(new int[]{48971,40,57,42,56,35,20,40,36,56,63}), String.valueOf(cost / 1000));
            } catch (Throwable e) {
                Logger2.getInstance();
                ExceptionLogger.report(e, decrypt_string.decrypt(new int[]{61194,68,90,94,66,85,73,75,94,73,66}));
            }

            Npth.isStopUpload();
        }
    }

    /**
     * Entry point from the crash handler; checked is passed on as the append flag.
     */
    @Override
    public void onJavaCrash(long launchTime, Thread thread, Throwable throwable, String fileName, String crashPlace, boolean checked) {
        writeCrashLog(launchTime, thread, throwable, fileName, crashPlace, checked);
    }


}
