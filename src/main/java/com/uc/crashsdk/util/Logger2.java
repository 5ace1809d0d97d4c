/*
 * Routes SDK messages to Android logcat, or to the native logger for the native variants. debug,
 * warn, info and error print only while CrashConfig2.isDebug() is true. nativeInfo, nativeWarn and
 * nativeError have no debug check; they call JNIBridge.nativeLog when
 * CrashSessionManager.nativeAvailable is set, and logcat otherwise.
 */
package com.uc.crashsdk.util;

import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashSessionManager;
import com.uc.crashsdk.JNIBridge;

/**
 * 日志工具类。
 * <p>
 * debug、warn、info、error只在调试模式下输出日志。
 *
 */
public final class Logger2 {

    /**
     * D类日志
     *
     * @param tag
     */
    public static void debug(final String tag) {
        if (CrashConfig2.isDebug()) {
            // The parameter named tag is logged as the message, under a fixed decoded tag.
            Log.d(decrypt_string.decrypt(new int[]{27643, 152, 137, 154, 136, 147, 136, 159, 144}), tag);
        }
    }

    /**
     * W类日志
     *
     * @param tag
     */
    public static void warn(final String tag) {
        if (CrashConfig2.isDebug()) {
            // As in debug, the argument becomes the message and the tag is a fixed decoded string.
            Log.w(decrypt_string.decrypt(new int[]{51156, 183, 166, 181, 167, 188, 167, 176, 191}), tag);
        }
    }

    public static void warn(final String tag, final String msg) {
        if (CrashConfig2.isDebug()) {
            Log.w(tag, msg);
        }
    }

    /**
     * I类日志
     *
     * @param tag
     * @param msg 日志
     */
    public static void info(final String tag, final String msg) {
        if (CrashConfig2.isDebug()) {
            Log.i(tag, msg);
        }
    }

    /**
     * E类日志
     *
     * @param tag
     * @param msg 日志
     * @param e   异常
     */
    public static void error(final String tag, final String msg, final Throwable e) {
        if (CrashConfig2.isDebug()) {
            // A null e selects the overload without a Throwable, so no stack trace is appended.
            if (e == null) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, msg, e);
            }
        }
    }

    /**
     * native可用时通过JNI输出日志，否则直接输出到logcat。
     *
     * @param tag
     * @param msg
     */
    public static void nativeInfo(final String tag, final String msg) {
        if (!CrashSessionManager.nativeAvailable) {
            Log.i(tag, msg);
            return;
        }

        // Passes logcat's INFO priority constant to the native side, together with the tag and
        // message.
        JNIBridge.nativeLog(Log.INFO, tag, msg);
    }

    /**
     * @param tag
     * @param msg 日志
     */
    public static void nativeWarn(final String tag, final String msg) {
        if (!CrashSessionManager.nativeAvailable) {
            Log.w(tag, msg);
            return;
        }

        // Same route as nativeInfo, with the WARN priority.
        JNIBridge.nativeLog(Log.WARN, tag, msg);
    }

    /**
     * @param tag
     * @param msg 日志
     */
    public static void nativeError(final String tag, final String msg) {
        if (!CrashSessionManager.nativeAvailable) {
            Log.e(tag, msg);
            return;
        }

        // Same route as nativeInfo, with the ERROR priority.
        JNIBridge.nativeLog(Log.ERROR, tag, msg);
    }
}
