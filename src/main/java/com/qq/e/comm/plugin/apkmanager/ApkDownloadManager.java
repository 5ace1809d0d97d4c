package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.List;

/**
 * The stored APK tasks as the install reminders and the SDK's start see them: lists by state from
 * the task database, saving a changed task, and resuming unfinished downloads.
 */
public class ApkDownloadManager {
    private static final ApkDownloadManager INSTANCE = new ApkDownloadManager();

    public static ApkDownloadManager getInstance() {
        return INSTANCE;
    }

    private ApkTaskDbHelper db() {
        return ApkTaskDbHelper.getInstance(PluginRuntime.getInstance().getAppContext());
    }

    public List<ApkDownloadTask> getAllTasks() {
        return db().getTaskListByState();
    }

    public List<ApkDownloadTask> getPendingTasks() {
        return db().getDownloadingTasks();
    }

    public List<ApkDownloadTask> getCompletedTasks() {
        return db().getCompletedTasks();
    }

    public int updateTask(ApkDownloadTask task) {
        return task == null ? 0 : db().saveTask(task);
    }

    /** Records a task's new state in the store and, when the task is stored, in its row. */
    public void setStatus(String fileName, int state) {
        StateStore.getInstance().setState(fileName, state);
        ApkDownloadTask task = db().getTaskByKey(fileName);
        if (task != null) {
            task.setStatus(state);
            db().saveTask(task);
        }
    }

    /** Starts again the downloads that were running when the app last stopped. */
    public void resume() {
        List<ApkDownloadTask> pending = getPendingTasks();
        if (pending == null) {
            return;
        }
        for (ApkDownloadTask task : pending) {
            DownloadManager2.getInstance().startDownload(task);
        }
    }
}
