package com.ralnevan.insight.entity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/** Extra data of a Java crash: the thread and the crash folder, for the adapter callbacks. */
public final class CrashExtras {
    private CrashExtras() {
    }

    public static JSONArray collect(Throwable throwable, Thread thread, File crashDir) {
        JSONArray extras = new JSONArray();
        try {
            extras.put(new JSONObject()
                    .put("thread", thread == null ? "" : thread.getName())
                    .put("exception", throwable == null ? "" : throwable.getClass().getName())
                    .put("dir", crashDir == null ? "" : crashDir.getName()));
        } catch (Exception ignored) {
        }
        return extras;
    }
}
