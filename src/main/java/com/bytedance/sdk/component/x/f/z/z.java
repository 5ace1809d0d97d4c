/*
 * Static logging helpers that write to android.util.Log only when the config looked up by a key
 * string has logging switched on. Level 100 is the exception and is printed regardless. The
 * overloads that take a ci object pass its ci() value as that key and drop the message when the
 * object is null. The lookup goes through u_2.ln to a ci result and then to its it() config. That
 * config decides whether to log through f() and gives the tag base through z().
 */
package com.bytedance.sdk.component.x.f.z;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.cache.u_2;
import com.bytedance.sdk.component.x.u.ci;
import com.bytedance.sdk.component.x.u.it;
import com.common.decrypt_string;

public class z {

    /**
     * Returns false when the key is empty or null, when no result is found, or when the result has
     * no config. So any missing piece silences logs below level 100.
     */
    private static boolean isLogEnabled(String configResultKey) {
        ci parseResult = findParseResult(configResultKey);
        if (parseResult == null) {
            return false;
        }

        it config = parseResult.it();
        if (config == null) {
            return false;
        }

        return config.f();
    }

    /**
     * Returns null whenever the config chain is incomplete, and log then falls back to a fixed
     * tag.
     */
    private static String getTagBase(String configResultKey) {
        ci parseResult = findParseResult(configResultKey);
        if (parseResult == null) {
            return null;
        }

        it config = parseResult.it();
        if (config == null) {
            return null;
        }

        return config.z();
    }

    private static ci findParseResult(String configResultKey) {
        // Empty or null keys return early without a lookup.
        if (TextUtils.isEmpty(configResultKey)) {
            return null;
        }

        return u_2.ln(configResultKey);
    }

    public static void debug(String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(null, message, requestContext.ci(), Log.DEBUG);
    }


    public static void info(String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(null, message, requestContext.ci(), Log.INFO);
    }


    public static void warn(String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(null, message, requestContext.ci(), Log.WARN);
    }


    public static void error(String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(null, message, requestContext.ci(), Log.ERROR);
    }

    public static void errorAlways(String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        // Level 100 is not an android.util.Log level. log treats it as forced and prints it
        // through Log.e.
        log(null, message, requestContext.ci(), 100);
    }

    public static void debug(String keyMessage, String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(keyMessage, message, requestContext.ci(), Log.DEBUG);
    }


    public static void info(String keyMessage, String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(keyMessage, message, requestContext.ci(), Log.INFO);
    }


    public static void warn(String keyMessage, String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(keyMessage, message, requestContext.ci(), Log.WARN);
    }


    public static void error(String keyMessage, String message, ci requestContext) {
        if (requestContext == null) {
            return;
        }
        log(keyMessage, message, requestContext.ci(), Log.ERROR);
    }


    /**
     * log takes its key message first, so the first argument here becomes the tag suffix and the
     * second becomes the logged text.
     */
    public static void info(String message, String keyMessage, String configResultKey) {
        log(message, keyMessage, configResultKey, Log.INFO);
    }


    // Level 100 is always printed, other levels only when logging is enabled for the key
    private static void log(String keyMessage, String message, String configResultKey, int level) {
        try {
            // isLogEnabled and getTagBase each repeat the lookup, so every printed message
            // resolves the key twice.
            if (isLogEnabled(configResultKey) || level == 100) {
                String logTag = getTagBase(configResultKey);
                if (logTag == null) {
                    logTag = decrypt_string.decrypt(new int[]{35204});
                }
                // The tag is the base followed by a fixed suffix and then a non-empty keyMessage.
                // For example, a base of A and a keyMessage of B give A, then the suffix, then B.
                logTag = logTag + decrypt_string.decrypt(new int[]{46083, 111, 108, 100});
                if (!TextUtils.isEmpty(keyMessage)) {
                    logTag += keyMessage;
                }
                // Levels with no case here, such as Log.ASSERT, pass the check but print nothing.
                switch (level) {
                    case Log.ERROR:
                    case 100:
                        Log.e(logTag, message);
                        break;
                    case Log.WARN:
                        Log.w(logTag, message);
                        break;
                    case Log.INFO:
                        Log.i(logTag, message);
                        break;
                    case Log.DEBUG:
                        Log.d(logTag, message);
                        break;
                    case Log.VERBOSE:
                        Log.v(logTag, message);
                        break;
                }
            }
        } catch (Exception e) {
            // Logging errors are printed and swallowed, so a failed log never reaches the caller.
            e.printStackTrace();
        }
    }
}
