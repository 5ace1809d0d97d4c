package com.ralnevan.insight.runtime;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.sysinfo.PathUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The log files that the processes of a run write: one per process and time, in the logs folder.
 */
public final class ApkDownloadWorker {
    /** A log file of one process. */
    public static final class FileInfo {
        public final String path;

        FileInfo(String path) {
            this.path = path;
        }
    }

    private ApkDownloadWorker() {
    }

    private static File logDir() {
        File dir = new File(PathUtils.getRootDir(AppContext.getContext()), "logs");
        dir.mkdirs();
        return dir;
    }

    /** The log file of this process for the given time. */
    public static File getLogFile(long time) {
        return new File(logDir(), time + "_" + com.ralnevan.insight.sysinfo.SystemInfoUtils.getProcessName() + ".log");
    }

    /** The log files of that time with the tag in their name, by process name. */
    public static Map<String, FileInfo> getFileMap(long time, String tag) {
        Map<String, FileInfo> map = new HashMap<>();
        File[] files = logDir().listFiles();
        if (files == null) {
            return map;
        }
        String prefix = time + "_";
        for (File f : files) {
            String name = f.getName();
            if (name.startsWith(prefix) && (tag == null || name.contains(tag))) {
                String process = name.substring(prefix.length()).replace(".log", "");
                map.put(process, new FileInfo(f.getName()));
            }
        }
        return map;
    }
}
