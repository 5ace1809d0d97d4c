package com.ralnevan.insight;

import org.json.JSONArray;

/**
 * A crash callback that can also take the extra data collected with a crash. By default the
 * extras are dropped and the plain callback runs.
 */
public abstract class OomCallbackAdapter implements ICrashCallback, IOOMCallback {
    public void onOomWithExtras(CrashType type, Throwable throwable, Thread thread, long time, JSONArray extras) {
        onCrash(type, throwable, thread, time);
    }

    public void onCrashWithExtras(CrashType type, String stack, Thread thread, JSONArray extras) {
        onCrash(type, stack, thread);
    }

    public void onAnr(CrashType type, String stack, Thread thread, JSONArray extras) {
        onCrash(type, stack, thread);
    }
}
