package com.ralnevan.insight.nativecrash;

import com.ralnevan.insight.sysinfo.FileUtils2;

import java.io.File;

import org.json.JSONArray;

/** Lists and merges the files that native crash capture leaves behind. */
public final class NativeCrashFiles {
    private NativeCrashFiles() {
    }

    /** The names of the files in both folders. */
    public static JSONArray collect(File versionDir, File sessionDir) {
        JSONArray names = new JSONArray();
        for (File dir : new File[]{versionDir, sessionDir}) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    names.put(f.getAbsolutePath());
                }
            }
        }
        return names;
    }

    /** The lines of the record file followed by those of the index file; missing files add none. */
    public static JSONArray merge(File record, File index) {
        JSONArray merged = new JSONArray();
        for (File f : new File[]{record, index}) {
            try {
                if (f.isFile()) {
                    JSONArray lines = FileUtils2.readLines(f.getAbsolutePath());
                    for (int i = 0; i < lines.length(); i++) {
                        merged.put(lines.opt(i));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return merged;
    }
}
