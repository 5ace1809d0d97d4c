package com.uc.crashsdk.util;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashSessionManager;
import com.uc.crashsdk.JNIBridge;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Small helpers of the crash SDK: context, data dir, quiet close, file reads and writes, logging. */
public final class CrashUtils {
    private static final String TAG = "crashsdk";
    private static volatile Context context;

    private CrashUtils() {
    }

    /** Gives the SDK the application context; the data dir and lifecycle rest on it. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getDataDir() {
        return context.getApplicationInfo().dataDir;
    }

    public static String getSourceDir() {
        return context.getApplicationInfo().sourceDir;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(StringBuffer s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable e) {
                logError(e);
            }
        }
    }

    public static void logError(Throwable t) {
        if (CrashConfig2.isDebug()) {
            logErrorAlways(t);
        }
    }

    public static void logErrorAlways(Throwable t) {
        Log.w(TAG, "error", t);
    }

    /** Parses a decimal number; a malformed or negative value gives 0. */
    public static long parseNonNegativeLong(String s) {
        try {
            long v = Long.parseLong(s.trim());
            return v < 0 ? 0L : v;
        } catch (Throwable e) {
            return 0L;
        }
    }

    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static byte[] readBytes(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable e) {
            logError(e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Reads at most maxBytes (all when maxBytes <= 0); trims the text when asked. Null on failure. */
    public static String readString(File file, int maxBytes, boolean trim) {
        byte[] data = readBytes(file);
        if (data == null) {
            return null;
        }
        int len = maxBytes > 0 ? Math.min(maxBytes, data.length) : data.length;
        String s = new String(data, 0, len, StandardCharsets.UTF_8);
        return trim ? s.trim() : s;
    }

    /** The first line of a small file, trimmed. */
    public static String readHead(File file) {
        String s = readString(file, 256, false);
        if (s == null) {
            return null;
        }
        int nl = s.indexOf('\n');
        return (nl >= 0 ? s.substring(0, nl) : s).trim();
    }

    /** The trimmed text of the file at path, or the default when it is missing or empty. */
    public static String readFileOrDefault(String path, String defValue, boolean trim) {
        String s = readString(new File(path), 0, trim);
        return isEmpty(s) ? defValue : s;
    }

    public static boolean writeBytes(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (Throwable e) {
            logError(e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeString(File file, String s) {
        return writeBytes(file, s.getBytes(StandardCharsets.UTF_8));
    }

    /** Pushes the debug flag to native once it is loaded. */
    public static void syncToNative() {
        if (CrashSessionManager.nativeAvailable) {
            JNIBridge.set(18, CrashConfig2.isDebug());
        }
    }

    /** Task 800: flushes the log settings to native. */
    public static void handleMessage(int code) {
        if (code == 800) {
            syncToNative();
        }
    }
}
