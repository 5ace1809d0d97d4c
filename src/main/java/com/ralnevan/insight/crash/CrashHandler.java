/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each uncaught
 * Java throwable into an on-disk crash record before handing it to whichever handler was installed
 * earlier. uncaughtException repeatedly calls handleCrash, which writes a log file through
 * writeCrashLog and decides from plugin flags and a digest check whether the crash is ignored. It
 * then notifies OOM callbacks and listeners, and waits for file flushing and other crashes before
 * chaining on. The static crashing flag, crashingThreadFlag, and the monitor-guarded counters
 * crashDepth and activeCrashes track overlapping and nested crashes. Ignored crashes resume the
 * main looper instead of chaining, and any throwable escaping that loop is handled again.
 */
package com.ralnevan.insight.crash;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.OomCallbackAdapter;
import com.ralnevan.insight.entity.CrashExtras;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.notify.CrashNotifier;
import com.ralnevan.insight.runtime.AppState;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.runtime.crash.CrashConfig;
import com.ralnevan.insight.runtime.crash.CrashReportManager;
import com.ralnevan.insight.storage2.CrashFileStore;
import com.ralnevan.insight.storage2.CrashUploader;
import com.ralnevan.insight.storage2.IdleChecker;
import com.ralnevan.insight.sysinfo.DigestWriter;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.ralnevan.insight.sysinfo.PathUtils;
import com.ralnevan.insight.sysinfo.StackTraces;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created on the first getInstance call; creating it is what registers this object as the
     * default handler.
     */
    private static CrashHandler instance;
    /**
     * The default handler found at construction, or null if there was none; every crash that is
     * not ignored is passed to it after local handling.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Marks threads on which handleCrash started while another crash was already in progress;
     * isInCrashThread reads it.
     */
    private static volatile ThreadLocal<Boolean> crashingThreadFlag = new ThreadLocal<>();
    private CrashHandlerCallback secondaryListener;
    private CrashHandlerCallback crashListener;
    /**
     * Upper bound in milliseconds for each of the two wait loops; it defaults to 10 seconds and is
     * changed through setTimeoutMillis.
     */
    private static volatile long timeoutMillis = 10000L;
    private JSONArray extraData;
    /**
     * Set at the start of every handleCrash; it becomes false again only when an ignored crash
     * finishes with no other crash still active.
     */
    private static volatile boolean crashing;
    /**
     * Plugins whose flags are OR-ed by collectPluginFlags; bit 1 forces a crash to be treated as
     * ignored.
     */
    private static ArrayList<CrashPlugin> plugins = new ArrayList<>();
    /**
     * Counts handleCrash calls under way, including nested ones, and caps them at 3; it is lowered
     * only when an ignored crash finishes.
     */
    private volatile int crashDepth = 0;
    /**
     * Crashes still being handled; waitForPendingCrashes polls this until it reaches zero.
     */
    private volatile int activeCrashes = 0;
    /**
     * Set of keys for addFlag and hasFlag; the stored values are placeholders and only presence
     * matters.
     */
    private ConcurrentHashMap<String, Object> flags = new ConcurrentHashMap<>();
    /**
     * Log files written by writeCrashLog, keyed by file name.
     */
    private ConcurrentHashMap<String, Object> crashFiles = new ConcurrentHashMap<>();

    private CrashHandler() {
        // The previous handler is saved only when it is not this object, so chainToDefaultHandler
        // cannot call back into itself.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currentHandler != this) {
            this.defaultHandler = currentHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Writes the crash header and stack trace to the given file, either through the native writer
     * or a plain stream. Returns the stack digest, or null when it could not be produced.
     */
    private String writeCrashLog(File file, Throwable throwable, Thread thread, boolean writeNatively) {
        String path = file.getAbsolutePath();
        this.crashFiles.put(file.getName(), file);

        try {
            // Directory and file creation failures are swallowed so that the native or stream
            // write below is still attempted.
            file.getParentFile().mkdirs();
            file.createNewFile();
            NativeImpl.c(path);
        } catch (Throwable ignored) {
        }

        String digest = null;
        String separator = decrypt_string.decrypt(new int[]{47178, 64});
        // The native branch is used when handleCrash passes isOom. A descriptor of 0 or less from
        // NativeImpl.h skips all writing, and this branch never computes a digest, so it returns
        // null.
        if (writeNatively) {
            int fd = NativeImpl.h(path);
            if (fd > 0) {
                try {
                    AppContext.getContext();
                    NativeImpl.a(fd, SystemInfoUtils.getProcessName());
                    NativeImpl.a(fd, separator);
                    NativeImpl.a(fd, throwable.getMessage());
                    NativeImpl.a(fd, separator);
                    NativeImpl.a(fd, throwable.getClass().getName());
                    // The second message copy and its prefix are written only when the message is
                    // non-null.
                    if (throwable.getMessage() != null) {
                        NativeImpl.a(fd, decrypt_string.decrypt(new int[]{51751, 29, 7}));
                        NativeImpl.a(fd, throwable.getMessage());
                    }
                    NativeImpl.a(fd, separator);
                    NativeImpl.a(fd, thread.getName());
                    NativeImpl.a(fd, separator);
                } catch (Throwable ignored) {
                }

                // Each header write has its own try block, so a failure in one part does not stop
                // the stack trace from being written.
                String stackHeader = decrypt_string.decrypt(new int[]{47167, 76, 75, 94, 92, 84, 5});
                try {
                    NativeImpl.a(fd, stackHeader);
                    NativeImpl.a(fd, separator);
                } catch (Throwable ignored) {
                }

                StackTraces.writeNativeStack(throwable, fd);
                NativeImpl.b(fd);
            }
        } else {
            FileOutputStream stream;
            try {
                // Opens the file in append mode; if opening fails, the method returns null and
                // nothing is written.
                stream = new FileOutputStream(file, true);
            } catch (Throwable t) {
                return digest;
            }

            try {
                AppContext.getContext();
                stream.write((SystemInfoUtils.getProcessName() + separator).getBytes());
                stream.write((throwable.getMessage() + separator).getBytes());
                stream.write((throwable + separator).getBytes());
                stream.write((thread.getName() + separator).getBytes());
            } catch (Throwable ignored) {
            }

            String stackHeader = decrypt_string.decrypt(new int[]{28280, 11, 12, 25, 27, 19, 66, 114});
            try {
                stream.write(stackHeader.getBytes());
            } catch (Throwable ignored) {
            }

            try {
                PrintStream printStream = new PrintStream(stream);
                DigestWriter.Options options;
                // On the main thread, the Options instance accepts stack lines until one contains
                // the marker string, then rejects that line and every later one; other threads use
                // default Options.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // On the main thread, stop writing once the matching frame has been reached.
                    options = new DigestWriter.Options() {
                        private boolean matched = false;

                        @Override
                        public final boolean accept(String s) {
                            if (!this.matched && s.contains(decrypt_string.decrypt(new int[]{34633, 40, 39, 45, 59, 38, 32, 45, 103, 38, 58, 103, 5, 38, 38, 57, 44, 59, 103, 37, 38, 38, 57}))) {
                                this.matched = true;
                            }
                            return !this.matched;
                        }
                    };
                } else {
                    options = new DigestWriter.Options();
                }

                // The digest comes from StackTraces.digestStackTrace and decides later whether the
                // crash matches the configured ignore list.
                digest = StackTraces.digestStackTrace(throwable, printStream, options);
                IoUtils.closeQuietly(stream);
            } catch (Throwable writeError) {
                try {
                    throwable.printStackTrace(new PrintStream(stream));
                } catch (Throwable printError) {
                    String errorHeader = decrypt_string.decrypt(new int[]{48253, 24, 15, 15, 71, 119});
                    try {
                        stream.write(errorHeader.getBytes());
                        stream.write((writeError + separator).getBytes());
                        stream.write((printError + separator).getBytes());
                    } catch (Throwable ignored) {
                    }
                }
            }

            IoUtils.closeQuietly(stream);
        }

        return digest;
    }

    /**
     * Handles one uncaught exception. Returns a throwable that must be handled again,
     * or null when handling is finished.
     */
    private Throwable handleCrash(Thread thread, Throwable throwable) {
        // The depth check and both counter updates happen under the monitor so that concurrent
        // crashes count consistently. With three calls already counted it returns null at once,
        // which ends the uncaughtException loop without writing or chaining.
        synchronized (this) {
            if (this.crashDepth >= 3) {
                return null;
            }
            ++this.crashDepth;
            ++this.activeCrashes;
        }
        // A crash arriving while another is under way flags its own thread before crashing is set.
        if (crashing) {
            crashingThreadFlag.set(Boolean.TRUE);
        }
        crashing = true;

        long now = System.currentTimeMillis();
        long launchTime = CrashConfig.getLaunchTime();
        boolean earlyOomCallbacks = false;
        boolean isLaunch;
        // A crash counts as a launch crash unless the launch time is known and elapsed time
        // exceeds the configured interval, or the launch state is known and equals 0. For example,
        // with an interval of 10000 ms, a crash 12000 ms after launch is not a launch crash, and a
        // launch time of -1 with unknown state counts as launch.
        if (launchTime != -1L && now - CrashConfig.getLaunchTime() > AppContext.getConfig().getLaunchCrashInterval()
                || AppContext.isLaunchStateKnown() && AppContext.getLaunchState() == 0) {
            isLaunch = false;
        } else {
            isLaunch = true;
        }

        boolean oomError = false;
        boolean isOom;
        // isOom needs both an out-of-memory error in the chain and a matching message, and any
        // failure counts as not OOM; oomError alone still shapes the directory name.
        try {
            oomError = StackTraces.hasOutOfMemoryError(throwable);
            isOom = oomError && StackTraces.hasOutOfMemoryMessage(throwable);
        } catch (Throwable t) {
            isOom = false;
        }

        boolean ignored = false;
        try {
            CrashType type = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
            String dirName = AppContext.createCrashDirName(now, type, oomError, false);
            File crashDir = new File(PathUtils.getCrashDir(AppContext.getContext()), dirName);
            // The log goes into a directory named from time, type and oomError, and is written
            // natively only in the isOom case.
            String digest = this.writeCrashLog(new File(crashDir, decrypt_string.decrypt(new int[]{24050, 158, 157, 149, 183, 132, 151, 156, 134, 161, 134, 147, 145, 153})), throwable, thread, isOom);
            int pluginFlags = collectPluginFlags();
            // Plugin bit 1 forces the crash to be ignored; otherwise it is ignored only when a
            // digest exists and the config lists it.
            if ((pluginFlags & 1) != 0) {
                ignored = true;
            } else {
                ignored = digest != null && AppContext.getConfig().isCrashIgnored(digest);
            }

            // The collected extras are kept in extraData for the callbacks. When collection yields
            // null or the crash is ignored, the directory is renamed to the name built with the
            // last argument true.
            if ((this.extraData = CrashExtras.collect(throwable, thread, crashDir)) == null || ignored) {
                dirName = AppContext.createCrashDirName(now, isLaunch ? CrashType.LAUNCH : CrashType.JAVA, oomError, true);
                File renamedDir = new File(PathUtils.getCrashDir(AppContext.getContext()), dirName);
                crashDir.renameTo(renamedDir);
                new File(renamedDir, decrypt_string.decrypt(new int[]{31003, 119, 116, 124, 94, 109, 126, 117, 111, 72, 111, 122, 120, 112}));
            }

            IoUtils.prepare();
            CrashUploader.getInstance().scheduleUpload();

            String firstKey = decrypt_string.decrypt(new int[]{36028, 217, 196, 223, 217, 204, 200, 213, 211, 210, 227, 209, 211, 216, 201, 208, 217, 207});
            String secondKey = decrypt_string.decrypt(new int[]{59108, 139, 139, 137, 187, 135, 133, 136, 136, 134, 133, 135, 143});
            // This check decides whether OOM callbacks run here, before the listeners, or later in
            // the finally block, so an OOM crash notifies them at most once.
            earlyOomCallbacks = KeyChecker.check(new String[]{firstKey, secondKey}) == 1;

            if (isOom && earlyOomCallbacks) {
                this.notifyCallbacks(thread, throwable, isLaunch, now);
            }

            CrashType crashType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
            IoUtils.log(decrypt_string.decrypt(new int[]{3481, 194, 236, 247, 250, 248, 236, 254, 241, 237, 220, 225, 250, 252, 233, 237, 240, 246, 247, 196, 185, 240, 234, 213, 248, 236, 247, 250, 241, 218, 235, 248, 234, 241, 164}).concat(String.valueOf(isLaunch)));
            CrashNotifier.notifyCrash();
            boolean passed = passesJavaCrashFilter(thread, throwable);
            // crashListener receives only launch crashes. secondaryListener receives the remaining
            // crashes that pass the filter, including launch crashes when crashListener is null.
            if (passed && this.crashListener != null && isLaunch) {
                this.crashListener.onJavaCrash(now, thread, throwable, dirName, digest, ignored);
                IoUtils.log(new StringBuilder(decrypt_string.decrypt(new int[]{62262, 109, 67, 88, 85, 87, 67, 81, 94, 66, 115, 78, 85, 83, 70, 66, 95, 89, 88, 107, 22, 91, 122, 87, 67, 88, 85, 94, 117, 68, 87, 69, 94, 114, 95, 69, 70, 89, 69, 83, 68, 22})).append(throwable.toString()).toString());
            } else if (passed && this.secondaryListener != null) {
                this.secondaryListener.onJavaCrash(now, thread, throwable, dirName, digest, ignored);
                IoUtils.log(new StringBuilder(decrypt_string.decrypt(new int[]{48696, 99, 77, 86, 91, 89, 77, 95, 80, 76, 125, 64, 91, 93, 72, 76, 81, 87, 86, 101, 24, 85, 116, 89, 77, 86, 91, 80, 123, 74, 89, 75, 80, 124, 81, 75, 72, 87, 75, 93, 74, 24})).append(throwable.toString()).toString());
            }
        } catch (Throwable t) {
            // Errors raised during handling are logged unless they contain an out-of-memory error.
            if (!StackTraces.hasOutOfMemoryError(t)) {
                IoUtils.logError(t);
            }
        } finally {
            // Ignored path: both counters are undone, crashing is cleared when nothing else is
            // active, and the main looper is resumed. Returning from finally also discards any
            // pending exception, and the returned throwable goes back into the loop.
            if (ignored) {
                synchronized (this) {
                    --this.activeCrashes;
                    --this.crashDepth;
                    crashing = this.activeCrashes != 0;
                }
                return drainMainLooper();
            }

            // Non-ignored order: late OOM callbacks run, then crash files are flushed, then other
            // crashes are awaited, and finally the previous handler is called; any failure is
            // swallowed.
            try {
                if (isOom && !earlyOomCallbacks) {
                    this.notifyCallbacks(thread, throwable, isLaunch, now);
                }
                waitForFilesFlushed();
                this.waitForPendingCrashes();
                this.chainToDefaultHandler(thread, throwable);
            } catch (Throwable ignoredError) {
            }
        }

        return null;
    }

    public static void setTimeoutMillis(long millis) {
        timeoutMillis = millis;
    }

    /**
     * Adapter callbacks also receive extraData. An exception from one callback is logged and does
     * not stop the others.
     */
    private void notifyCallbacks(Thread thread, Throwable throwable, boolean isLaunch, long time) {
        List<IOOMCallback> callbacks = AppState.getInstance().getOomCallbacks();
        CrashType type = CrashType.JAVA;
        if (isLaunch) {
            type = CrashType.LAUNCH;
        }

        for (IOOMCallback callback : callbacks) {
            try {
                if (callback instanceof OomCallbackAdapter) {
                    ((OomCallbackAdapter) callback).onOomWithExtras(type, throwable, thread, time, this.extraData);
                } else {
                    callback.onCrash(type, throwable, thread, time);
                }
            } catch (Throwable t) {
                IoUtils.logException(t);
            }
        }
    }

    /**
     * A null throwable is dropped. The report is built on the ExecutorHub thread, and when
     * processEntity returns null nothing is saved; every failure, including posting, is swallowed.
     */
    public static void reportCustomThrowable(final Throwable throwable) {
        if (throwable != null) {
            try {
                ExecutorHub.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            Context context = AppContext.getContext();
                            LogEntity entity = LogEntity.create(System.currentTimeMillis(), context, throwable);
                            entity.put(decrypt_string.decrypt(new int[]{6548, 225, 231, 241, 230, 240, 241, 242, 253, 250, 241}), 1);
                            LogEntity assembled = CrashReportManager.getInstance().processEntity(CrashType.CUSTOM_JAVA, entity);
                            if (assembled != null) {
                                CrashFileStore.getInstance().enqueueSave(assembled.getContent());
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean isCrashing() {
        return crashing;
    }

    /**
     * Returns false only when a filter exists and rejects the crash; a filter that throws counts
     * as passing.
     */
    private static boolean passesJavaCrashFilter(Thread thread, Throwable throwable) {
        ICrashFilter filter = AppContext.getCallbacks().getCrashFilter();
        if (filter != null) {
            try {
                if (!filter.onJavaCrashFilter(throwable, thread)) {
                    return false;
                }
            } catch (Throwable ignored) {
            }
        }
        return true;
    }

    /**
     * Same flow as reportCustomThrowable, but the entity is built from the message string alone.
     */
    public static void reportCustomMessage(final String message) {
        if (message != null) {
            try {
                ExecutorHub.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            LogEntity entity = new LogEntity();
                            entity.put(decrypt_string.decrypt(new int[]{5457, 53, 48, 37, 48}), message);
                            entity.put(decrypt_string.decrypt(new int[]{36865, 116, 114, 100, 115, 101, 100, 103, 104, 111, 100}), 1);
                            LogEntity assembled = CrashReportManager.getInstance().processEntity(CrashType.CUSTOM_JAVA, entity);
                            if (assembled != null) {
                                CrashFileStore.getInstance().enqueueSave(assembled.getContent());
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    private void chainToDefaultHandler(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        // Skips chaining when there was no earlier handler or when it is this object.
        if (handler != null && handler != this) {
            handler.uncaughtException(thread, throwable);
        }
    }

    public final void setCrashListener(CrashHandlerCallback listener) {
        this.crashListener = listener;
    }

    public static boolean isInCrashThread() {
        Boolean flag = crashingThreadFlag.get();
        // True only on threads flagged by handleCrash; an unset value reads as false.
        return flag != null && flag;
    }

    public final void addFlag(String key) {
        this.flags.put(key, new Object());
    }

    /**
     * Removes the caller's own crash from the count, then polls every 50 ms until no other crash
     * is active or timeoutMillis passes, which is about 200 polls at the default 10000 ms.
     */
    private void waitForPendingCrashes() {
        synchronized (this) {
            --this.activeCrashes;
        }

        long start = SystemClock.uptimeMillis();
        while (this.activeCrashes != 0 && SystemClock.uptimeMillis() - start < timeoutMillis) {
            SystemClock.sleep(50L);
        }
    }

    private static void waitForFilesFlushed() {
        File crashDir = PathUtils.getCrashDir(AppContext.getContext());
        File defaultDir = PathUtils.getDefaultCrashDir();
        // Returns at once when both crash directories are empty. Otherwise it polls IdleChecker
        // every 500 ms up to timeoutMillis, which is about 20 checks at the default.
        if (FileUtils2.isDirectoryEmpty(crashDir) && FileUtils2.isDirectoryEmpty(defaultDir)) {
            return;
        }

        long start = SystemClock.uptimeMillis();
        while (!IdleChecker.isIdle() && SystemClock.uptimeMillis() - start < timeoutMillis) {
            try {
                SystemClock.sleep(500L);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * ORs every plugin's flags; for example, flags 2 and 1 give 3, whose bit 1 marks the crash
     * ignored. If reading the list throws, the flags gathered so far are returned, and a plugin
     * whose getFlags throws is reported and skipped.
     */
    private static int collectPluginFlags() {
        int result = 0;
        for (int i = 0; i < plugins.size(); ++i) {
            CrashPlugin plugin;
            try {
                plugin = plugins.get(i);
            } catch (Throwable t) {
                return result;
            }

            try {
                result |= plugin.getFlags();
            } catch (Throwable t) {
                Logger2.getInstance();
                ExceptionLogger.report(t, decrypt_string.decrypt(new int[]{19452, 178, 172, 168, 180, 163, 191, 189, 168, 191, 180}));
            }
        }
        return result;
    }

    /**
     * Picks the launch or Java callback list from isLaunch. Each callback's run time in uptime
     * milliseconds is tagged on the entity under a key made of a prefix and the callback class
     * name, with a different prefix used when the callback throws.
     */
    public final void notifyCrashCallbacks(Thread thread, Throwable throwable, boolean isLaunch, LogEntity entity) {
        List<ICrashCallback> callbacks;
        CrashType type;
        if (isLaunch) {
            callbacks = AppState.getInstance().getLaunchCrashCallbacks();
            type = CrashType.LAUNCH;
        } else {
            callbacks = AppState.getInstance().getJavaCrashCallbacks();
            type = CrashType.JAVA;
        }

        for (ICrashCallback callback : callbacks) {
            long start = SystemClock.uptimeMillis();
            try {
                if (callback instanceof OomCallbackAdapter) {
                    ((OomCallbackAdapter) callback).onCrashWithExtras(type, StackTraces.getStackTraceString(throwable), thread, this.extraData);
                } else {
                    callback.onCrash(type, StackTraces.getStackTraceString(throwable), thread);
                }

                String timeKey = decrypt_string.decrypt(new int[]{17279, 28, 30, 19, 19, 29, 30, 28, 20, 32, 28, 16, 12, 11, 32});
                entity.putTag(new StringBuilder(timeKey).append(callback.getClass().getName()).toString(),
                        String.valueOf(SystemClock.uptimeMillis() - start));
            } catch (Throwable t) {
                IoUtils.logException(t);
                String errorKey = decrypt_string.decrypt(new int[]{35938, 1, 3, 14, 14, 0, 3, 1, 9, 61, 7, 16, 16, 61});
                entity.putTag(new StringBuilder(errorKey).append(callback.getClass().getName()).toString(),
                        String.valueOf(SystemClock.uptimeMillis() - start));
            }
        }
    }

    public final void setSecondaryListener(CrashHandlerCallback listener) {
        this.secondaryListener = listener;
    }

    public final boolean hasFlag(String key) {
        return this.flags.containsKey(key);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        do {
            throwable = this.handleCrash(thread, throwable);
        } while (throwable != null);
    }

    /**
     * Off the main thread it returns null. On the main thread Looper.loop keeps processing
     * messages, and a throwable escaping it is returned to be handled as a new crash.
     */
    private static Throwable drainMainLooper() {
        for (int i = 0; i < plugins.size(); ++i) {
            try {
                plugins.get(i);
            } catch (Throwable t) {
                break;
            }
        }

        // Keep the main thread's message loop running when the crash was ignored.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                Looper.loop();
            } catch (Throwable t) {
                return t;
            }
        }

        return null;
    }
}
