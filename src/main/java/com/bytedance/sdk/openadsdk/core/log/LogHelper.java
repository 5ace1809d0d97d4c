/*
 * Gives the SDK one static place to reach its AdLogger, fetched lazily from AdSdkManager and kept
 * in a static field. Each forwarding method goes through getLogger and checks the result first, so
 * early calls are dropped rather than failing. reportJson signals such a drop by returning false.
 * init also starts SdkInitializer with the given cache configuration, but only once a logger
 * exists.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.content.Context;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.common.decrypt_string;
import com.logging.sdk.core.api.AdLogger;

import org.json.JSONObject;

/**
 * Static entry points that forward to the SDK logger; every call does nothing while no logger is available.
 */
public class LogHelper {
    /**
     * This field is set on the first non-null fetch and never reset, not even by close or release,
     * so later calls keep forwarding to that same instance.
     */
    private static AdLogger cachedLogger;

    private static AdLogger getLogger() {
        // A null result is not remembered, so each call asks AdSdkManager again until it returns a
        // logger.
        if (cachedLogger == null) {
            cachedLogger = AdSdkManager.getInstance().getLogger();
        }
        return cachedLogger;
    }

    public static void init(CacheConfig logConfig) {
        String tag = decrypt_string.decrypt(new int[] {52189, 156, 158, 145});
        // Both branches log under the same tag, but only the branch with a logger goes on to
        // SdkInitializer.init, so init is skipped entirely when called too early.
        if (getLogger() == null) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[] {8360, 219, 205, 218, 222, 193, 203, 205, 136, 193, 219, 136, 198, 221, 196, 196}));
            return;
        }
        LogUtils.log(tag, decrypt_string.decrypt(new int[] {61027, 16, 6, 17, 21, 10, 0, 6, 67, 10, 16, 67, 13, 12, 23, 67, 13, 22, 15, 15}));
        SdkInitializer.init(logConfig);
    }

    public static void flush() {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.flush();
    }

    public static void setLevel(int level) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.setLevel(level);
    }

    public static void debug(String module, String message) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.debug(module, message);
    }

    public static void info(String module, String message) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.info(module, message);
    }

    public static void warn(String module, String message) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.warn(module, message);
    }

    public static void error(String module, String message) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.error(module, message);
    }

    public static void debugWithThrowable(String module, String message, Throwable t) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.debugWithThrowable(module, message, t);
    }

    public static void verbose(String module, String message) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.verbose(module, message);
    }

    public static void infoWithThrowable(String module, String message, Throwable t) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.infoWithThrowable(module, message, t);
    }

    public static void logThrowable(String module, Throwable t) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.logThrowable(module, t);
    }

    /**
     * The logger stays cached after close, so later calls still reach the closed instance.
     */
    public static void close() {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.close();
    }

    /**
     * This returns true as soon as the JSON is handed to the logger; it does not reflect whether
     * the logger's report succeeded.
     */
    public static boolean reportJson(Context context, JSONObject job) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return false;
        }
        logger.reportJson(context, job);
        return true;
    }

    public static void report(Context context, String title, String content) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.report(context, title, content);
    }

    public static void print(String message) {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.print(message);
    }

    /**
     * As with close, release leaves the cached reference in place.
     */
    public static void release() {
        AdLogger logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.release();
    }
}
