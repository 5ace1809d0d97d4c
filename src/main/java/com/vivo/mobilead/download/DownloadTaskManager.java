package com.vivo.mobilead.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The live download tasks of advertised apps, one per package name.
 */
public final class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final ConcurrentHashMap<String, DownloadTask2> tasks = new ConcurrentHashMap<>();

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(String packageName, DownloadTask2 task) {
        if (packageName != null && task != null) {
            tasks.put(packageName, task);
        }
    }

    public DownloadTask2 getTask(String packageName) {
        return packageName == null ? null : tasks.get(packageName);
    }

    public void removeTask(String packageName) {
        if (packageName != null) {
            tasks.remove(packageName);
        }
    }
}
