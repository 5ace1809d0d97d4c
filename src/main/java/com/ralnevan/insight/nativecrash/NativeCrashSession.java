package com.ralnevan.insight.nativecrash;

import android.content.Context;

import com.ralnevan.insight.sysinfo.FileUtils2;

import java.io.File;

import org.json.JSONObject;

/**
 * One native crash folder as the native handler leaves it: crash.json (the report) and, while the
 * handler still writes, a lock file. Folders that could not be removed are kept for a retry.
 */
public final class NativeCrashSession {
    private static volatile int recordState;
    private final Context context;
    private File dir;
    private JSONObject cached;

    public NativeCrashSession(Context context) {
        this.context = context;
    }

    /** 1 when a folder was kept for a retry in this run, else 0. */
    public static int getRecordState() {
        return recordState;
    }

    public void setDirectory(File dir) {
        this.dir = dir;
        this.cached = null;
    }

    private File crashFile() {
        return new File(dir, "crash.json");
    }

    /** The report read before, if any. */
    public JSONObject getCachedJson() {
        return cached;
    }

    /** Logs what the folder holds (debug aid). */
    public void dumpState() {
        String[] names = dir == null ? null : dir.list();
        com.ralnevan.insight.IoUtils.logDebug("native crash dir " + dir + ": "
                + (names == null ? 0 : names.length) + " files");
    }

    public boolean hasCrashData() {
        return dir != null && crashFile().isFile() && crashFile().length() > 0;
    }

    /** The handler finished writing (its lock file is gone). */
    public boolean isComplete() {
        return !new File(dir, "lock").exists();
    }

    /** The folder is marked to be dropped. */
    public boolean isIgnored() {
        return new File(dir, "ignore").exists();
    }

    public void parse() {
        try {
            cached = new JSONObject(FileUtils2.readTextFile(crashFile().getAbsolutePath(), "\n"));
        } catch (Exception e) {
            cached = null;
        }
    }

    public JSONObject toJson() {
        return cached;
    }

    public boolean delete() {
        return FileUtils2.deleteRecursively(dir);
    }

    public void keepForRetry() {
        recordState = 1;
    }
}
