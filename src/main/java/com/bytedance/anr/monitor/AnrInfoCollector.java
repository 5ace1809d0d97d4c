/*
 * Captures the main thread's current stack as JSON, and fetches the platform's error-state record
 * for a process, formatting it only when it belongs to this process. The two static helpers share
 * no state and can be called in either order.
 */
package com.bytedance.anr.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.bytedance.crash.info.ProcessMemoryReporter;
import com.bytedance.crash.info.ThrowableWrapper;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AnrInfoCollector {

    /**
     * The separate flag is not read, so the result always has two keys: one holding the constant
     * 1, and one holding the main thread's stack rendered as a single string.
     */
    public static JSONObject buildStackJson(boolean separate) throws JSONException {

        StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
        JSONObject ret = new JSONObject();
        ret.put(decrypt_string.decrypt(new int[]{
                22117, 17, 13, 23, 0, 4, 1, 58, 11, 16, 8, 7, 0, 23
        }), 1);
        String fileInfo = ThrowableWrapper.stackTraceToString(stackTraceElements);
        ret.put(decrypt_string.decrypt(new int[]{
                16704, 45, 33, 41, 46, 19, 52, 33, 35, 43, 6, 50, 47, 45, 20, 50, 33, 35, 37
        }), fileInfo);
        return ret;
    }

    static String getProcessErrorInfo(Context context, int delay) {
        final ActivityManager.ProcessErrorStateInfo stateInfo = ProcessMemoryReporter.waitForErrorState(context, delay);
        // The pid check discards records that belong to other processes. A null return therefore
        // means either that no record arrived or that the record was not ours.
        if (stateInfo != null && android.os.Process.myPid() == stateInfo.pid) {
            return ProcessErrorFormatter.format(stateInfo);
        }
        return null;
    }
}
