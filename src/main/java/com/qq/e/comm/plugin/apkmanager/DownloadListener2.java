package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.dispatch.ApkInstaller;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What follows an APK download: a finished file is installed and the callback told the result.
 * Holder.INSTANCE runs a whole task this way (download, then this listener).
 */
public class DownloadListener2 implements ApkDownloadJob.StatusListener {
    private final Context context;
    private final ApkDownloadTask task;
    private volatile ApkTaskRunner.Callback callback;

    public DownloadListener2(Context context, ApkDownloadTask task) {
        this.context = context;
        this.task = task;
    }

    public void setCallback(ApkTaskRunner.Callback callback) {
        this.callback = callback;
    }

    /**
     * Hands on an APK that is already on disk: it goes on as a finished download with
     * ApkFiles.verifyApk's code (0 valid) and message.
     */
    public void setFile(File file) {
        Pair<Integer, String> verified = ApkFiles.verifyApk(file, task.getFileName(), context);
        onResult(verified.first, verified.second, file);
    }

    /** Starts the install of the task's app; false when the file is missing. */
    public boolean install(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        ApkInstaller.installTask(task);
        return true;
    }

    @Override
    public void onResult(int code, String message, File file) {
        ApkTaskRunner.Callback cb = callback;
        boolean installed = false;
        if (code == 0 && (cb == null || !cb.isCancelled())) {
            installed = install(file);
        }
        if (cb != null) {
            cb.onResult(code, message, !installed);
        }
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    public enum Holder implements ApkTaskRunner {
        INSTANCE;

        @Override
        public void execute(ApkTaskRunner.Callback callback, ApkDownloadTask task) {
            Context context = PluginRuntime.getInstance().getAppContext();
            DownloadListener2 listener = new DownloadListener2(context, task);
            listener.setCallback(callback);
            DownloadRequest request = new DownloadRequest(context, task, ApkIntentHelper.buildTaskIntent(context, task),
                    new ReentrantLock());
            new DownloadJob(request, listener, task) {
                @Override
                public void onResult(int code, String message) {
                }
            }.start();
        }
    }
}
