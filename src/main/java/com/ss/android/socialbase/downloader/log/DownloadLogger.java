/*
 * Static logging helper that writes to Android Logcat when a message's priority reaches a shared
 * threshold. It also passes each message that clears its null check to an optional LogListener,
 * whatever the threshold. The threshold and listener are static, so setLevel affects every caller
 * at once. Most methods prefix the tag through formatTag before handing it on.
 */
package com.ss.android.socialbase.downloader.log;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class DownloadLogger {

    /**
     * Compared with Android's Log priority numbers, 2 for verbose up to 6 for error; the default 4
     * lets info, warn and error reach Logcat and drops debug and verbose.
     */
    private static int level = 4;
    private static LogListener listener = null;

    /**
     * Every callback is a no-op, so a subclass overrides only the ones it needs.
     */
    public abstract static class LogListener {
        public void error(String tag, String msg) {}

        public void debug(String tag, String msg) {}

        public void warn(String tag, String msg) {}

        public void verbose(String tag, String msg) {}

        public void errorWithThrowable(String tag, String msg, Throwable e) {}

        public void info(String tag, String msg) {}
    }

    /**
     * No range check: 7 or more silences Logcat entirely while the listener still receives
     * messages, and 2 or less lets every level through.
     */
    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    /**
     * True only for thresholds 3 and below, the ones that let debug through.
     */
    public static boolean isDebugEnabled() {
        return level <= 3;
    }

    public static void verbose(String tag, String msg) {
        if (msg == null) return;
        if (level <= 2) {
            Log.v(tag, msg);
        }
        if (listener != null) {
            listener.verbose(formatTag(tag), msg);
        }
    }

    public static void debugDefaultTag(String msg) {
        debug(decrypt_string.decrypt(new int[]{21536, 100, 79, 87, 78, 76, 79, 65, 68, 69, 82, 108, 79, 71, 71, 69, 82}), msg);
    }

    /**
     * A non-empty tag gets a fixed prefix; a null or empty tag is replaced by a fixed default, so
     * Logcat never gets an empty tag.
     */
    public static String formatTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return decrypt_string.decrypt(new int[]{43420, 216, 243, 235, 242, 240, 243, 253, 248, 249, 238, 177}) + tag;
        }
        return decrypt_string.decrypt(new int[]{28861, 249, 210, 202, 211, 209, 210, 220, 217, 216, 207, 241, 210, 218, 218, 216, 207});
    }

    public static void debug(String tag, String msg) {
        if (msg == null) return;
        if (level <= 3) {
            Log.d(formatTag(tag), msg);
        }
        if (listener != null) {
            listener.debug(formatTag(tag), msg);
        }
    }

    /** Logs at debug level, with the throwable when there is one. */
    public static void log(String tag, String msg, Throwable e) {
        if (e == null) {
            debug(tag, msg);
        } else {
            debugWithThrowable(tag, msg, e);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable e) {
        // Skipped only when both are null; a null message with a throwable still logs.
        if (msg == null && e == null) return;
        if (level <= 3) {
            Log.d(formatTag(tag), msg, e);
        }
        if (listener != null) {
            listener.debug(formatTag(tag), msg + e);
        }
    }

    public static void info(String tag, String msg) {
        if (msg == null) return;
        if (level <= 4) {
            Log.i(formatTag(tag), msg);
        }
        if (listener != null) {
            listener.info(formatTag(tag), msg);
        }
    }

    public static void infoDefaultTag(String msg) {
        warn(decrypt_string.decrypt(new int[]{28036, 192, 235, 243, 234, 232, 235, 229, 224, 225, 246, 200, 235, 227, 227, 225, 246}), msg);
    }

    public static void warn(String tag, String msg) {
        if (msg == null) return;
        if (level <= 5) {
            Log.w(formatTag(tag), msg);
        }
        if (listener != null) {
            listener.error(formatTag(tag), msg);
        }
    }

    public static void error(String tag, String msg) {
        if (msg == null) return;
        if (level <= 6) {
            Log.e(formatTag(tag), msg);
        }
        if (listener != null) {
            listener.warn(formatTag(tag), msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (msg == null && e == null) return;
        if (level <= 6) {
            Log.e(formatTag(tag), msg, e);
        }
        if (listener != null) {
            listener.errorWithThrowable(formatTag(tag), msg, e);
        }
    }
}
