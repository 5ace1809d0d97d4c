/*
 * Gates Android logging behind a static enabled flag and a numeric level. As initialised, enabled
 * is false, so every call returns before logging anything.
 */
package com.bytedance.sdk.component.lb.log;

import android.util.Log;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class Logger2 {
    /**
     * A lower level admits more output. verbose needs a level of 2 or less and info needs 4 or
     * less, so the starting value 4 admits info but not verbose.
     */
    private static int level = 4;
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void verbose(String msg) {
        verboseTagged(decrypt_string.decrypt((new int[]{736, 174, 133, 148, 172, 143, 135})), msg);
    }

    public static void verboseTagged(String tag, String msg) {
        if (!enabled) {
            return;
        } else if (msg == null) {
            return;
        } else if (level <= 2) {
            Log.v(LogUtils.formatTag(tag), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (!enabled) {
            return;
        } else if (msg == null) {
            return;
        } else if (level <= 4) {
            Log.i(LogUtils.formatTag(tag), msg);
        }
    }

}
