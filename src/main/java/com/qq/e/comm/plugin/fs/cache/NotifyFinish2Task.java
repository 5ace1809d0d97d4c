package com.qq.e.comm.plugin.fs.cache;

import java.util.Set;

/**
 * Posted when the downloader finishes; hands on whether it succeeded.
 */
class NotifyFinish2Task implements Runnable {

    final DownloadCallback owner;
    private final boolean success;

    NotifyFinish2Task(DownloadCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = owner.manager.listeners.get(owner.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onFinish2(success);
            }
        }
    }
}
