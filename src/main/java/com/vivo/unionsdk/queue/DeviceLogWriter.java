/*
 * Appends log entries to a per-session file in a subfolder of the public Downloads directory,
 * doing all file work on one dedicated HandlerThread. init must run first: it starts the thread,
 * creates the handler and sets the file name. Before that, posting to the null handler throws and
 * is swallowed, and writeLog skips when no name is set. The four public entry methods differ only
 * in the level string they pass. A new file gets a device-info header before its first entry, and
 * saveDeviceInfoAsync writes the same header alone to a separate per-package file on a worker
 * thread.
 */
package com.vivo.unionsdk.queue;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.dynamic.client.internal.ClientManager;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceLogWriter {

    /**
     * Written by init on the caller's thread and read on the log thread. The AtomicReference makes
     * the latest name visible across those threads.
     */
    private static final AtomicReference<String> logFileName = new AtomicReference<String>();
    /**
     * A single thread runs every write in order, so the shared stream and writer are never used
     * concurrently.
     */
    private static final HandlerThread logThread = new HandlerThread(decrypt_string.decrypt(new int[]{38362, 140, 133, 143, 180, 179, 181, 180, 150, 181, 189, 142, 178, 168, 191, 187, 190}));
    private static Handler logHandler = null;
    /**
     * Opened lazily on the first write, kept open afterwards and used only on the log thread.
     */
    private static FileOutputStream logFileStream = null;
    private static BufferedWriter logFileWriter = null;

    /**
     * Repeated calls start the thread and create the handler only once, but recompute the file
     * name each time. Failures are swallowed.
     */
    public static void init() {
        try {
            if (!logThread.isAlive()) {
                logThread.start();
            }

            if (null == logHandler) {
                logHandler = new Handler(logThread.getLooper());
            }

            logFileName.set(decrypt_string.decrypt(new int[]{1268, 152, 155, 147, 171, 130, 157, 130, 155, 129, 154, 157, 155, 154, 171}) + LOG.sDateFormat.format(System.currentTimeMillis()) + decrypt_string.decrypt(new int[]{5110, 216, 130, 142, 130}));
        } catch (Throwable e) {

        }
    }

    /**
     * Any failure while posting or while writing is swallowed, so the logging methods never throw
     * to their callers.
     */
    private static void postLog(final String level, final String tag, final String msg, final Throwable e) {
        try {
            logHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        writeLog(level, tag, msg, e);
                    } catch (Throwable e) {

                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on the log thread. It returns at once until init has set a file name.
     */
    private static void writeLog(String level, String tag, String msg, Throwable e) {
        if (TextUtils.isEmpty(logFileName.get())) {
            return;
        }

        String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File dir = new File(baseDir, decrypt_string.decrypt(new int[]{62264, 78, 81, 78, 87, 77, 86, 81, 87, 86}));
        // The result of mkdirs is not checked. If the directory is missing, opening the stream
        // fails and the catch below handles it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            File logFile = new File(dir, logFileName.get());
            // Checked before the stream is opened, because opening in append mode creates the
            // file; this tells whether a header is needed.
            boolean fileNotExists = !logFile.exists();
            if (null == logFileStream || null == logFileWriter) {
                logFileStream = new FileOutputStream(logFile, true);
                logFileWriter = new BufferedWriter(new OutputStreamWriter(logFileStream));
            }

            // The header goes only into a file that did not exist yet, and only when ClientContext
            // supplies a context.
            if (fileNotExists) {
                Context ctx = ClientContext.getContext();
                if (ctx != null) {
                    try {
                        writeDeviceInfo(ctx, logFileWriter);
                        logFileWriter.write(decrypt_string.decrypt(new int[]{41265, 59}));
                    } catch (Throwable ignored) {
                        // the device header is optional, the entry is still written
                    }
                }
            }

            logFileWriter.write(LOG.formatLog(level, tag, msg, e));
            // Flushed after each entry so that it reaches the file even though the writer stays
            // open between entries.
            logFileWriter.flush();
        } catch (Throwable e0) {
            e0.printStackTrace();
        }
    }

    /**
     * Writes fixed labels, each followed by a value, and passes any IOException to the caller,
     * which decides whether to ignore it.
     */
    private static void writeDeviceInfo(Context context, BufferedWriter fileWriter) throws IOException {
        String deviceId = ReportHelper.getInstance(context).getDeviceId();
        String model = Device.getProductName();
        fileWriter.write(decrypt_string.decrypt(new int[]{55079, 74, 70, 73, 82, 65, 70, 68, 83, 82, 85, 66, 85, 29, 7}) + Build.MANUFACTURER);
        fileWriter.write(decrypt_string.decrypt(new int[]{26114, 114, 112, 109, 102, 119, 97, 118, 76, 99, 111, 103, 56, 34}) + model + decrypt_string.decrypt(new int[]{39450, 16}));
        fileWriter.write(decrypt_string.decrypt(new int[]{58351, 159, 142, 140, 132, 142, 136, 138, 161, 142, 130, 138, 213, 207}) + context.getPackageName() + decrypt_string.decrypt(new int[]{39450, 16}));
        fileWriter.write(decrypt_string.decrypt(new int[]{29002, 45, 43, 39, 47, 28, 47, 56, 57, 35, 37, 36, 9, 37, 46, 47, 112, 106}) + Helpers.getAppVersionCode(context, context.getPackageName()));
        fileWriter.write(decrypt_string.decrypt(new int[]{7589, 194, 196, 200, 192, 243, 192, 215, 214, 204, 202, 203, 235, 196, 200, 192, 159, 133}) + Helpers.getAppVersionName(context, context.getPackageName()));
        fileWriter.write(decrypt_string.decrypt(new int[]{32753, 132, 130, 148, 131, 184, 149, 203, 209}) + deviceId + decrypt_string.decrypt(new int[]{39450, 16}));
        fileWriter.write(decrypt_string.decrypt(new int[]{31633, 249, 254, 226, 229, 199, 244, 227, 226, 248, 254, 255, 171, 177}) + ClientManager.getClientContext().getSdkVersion() + decrypt_string.decrypt(new int[]{39450, 16}));
        fileWriter.write(decrypt_string.decrypt(new int[]{6067, 208, 198, 193, 193, 214, 221, 199, 229, 214, 193, 192, 218, 220, 221, 137, 147, 135, 157, 139, 157, 132, 157, 131, 185}));
        fileWriter.write(decrypt_string.decrypt(new int[]{14285, 174, 184, 191, 191, 168, 163, 185, 153, 164, 160, 168, 247, 237}) + LOG.sDateFormat.format(new Date()));
    }

    public static void appendEntry(String tag, String message, Throwable e) {
        postLog(decrypt_string.decrypt(new int[]{42185, 140}), tag, message, e);
    }

    public static void recordEntry(String tag, String message, Throwable e) {
        postLog(decrypt_string.decrypt(new int[]{31575, 30}), tag, message, e);
    }


    public static void logEntry(String tag, String message, Throwable e) {
        postLog(decrypt_string.decrypt(new int[]{23164, 56}), tag, message, e);
    }

    public static void noteEntry(String tag, String message, Throwable e) {
        postLog(decrypt_string.decrypt(new int[]{50076, 203}), tag, message, e);
    }


    /**
     * Returns without work for a null context or while ShortcutInitializer reports it is disabled.
     */
    public static void saveDeviceInfoAsync(final Context context) {
        if (null == context) {
            return;
        }

        if (!ShortcutInitializer.getInstance().getEnabled()) {
            return;
        }

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                File dir;
                try {
                    String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    dir = new File(baseDir, decrypt_string.decrypt(new int[]{15934, 72, 87, 72, 81, 75, 80, 87, 81, 80}));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } catch (Throwable e) {
                    // Without a directory there is nowhere to write, so the task ends quietly.
                    return;
                }

                FileOutputStream fo = null;
                BufferedWriter writer = null;
                try {
                    File f = new File(dir, decrypt_string.decrypt(new int[]{58409, 77, 76, 95, 64, 74, 76, 96, 71, 79, 70, 118}) + context.getPackageName() + decrypt_string.decrypt(new int[]{50201, 55, 109, 97, 109}));
                    // Opened with append false, so each run replaces the file's previous contents
                    // with a fresh header.
                    fo = new FileOutputStream(f, false);
                    writer = new BufferedWriter(new OutputStreamWriter(fo));
                    writeDeviceInfo(context, writer);
                } catch (Throwable e) {

                } finally {
                    // The writer is closed before its stream, each in its own try, so a failure
                    // closing one still lets the other be closed.
                    try {
                        FileUtils.closeQuietly(writer);
                    } catch (Throwable e) {

                    }

                    try {
                        FileUtils.closeQuietly(fo);
                    } catch (Throwable e) {

                    }
                }
            }
        });
    }


}
