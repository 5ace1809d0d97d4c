package com.qq.e.comm.plugin.fs.cache;

import com.qq.e.comm.plugin.download.DownloadError;

import java.util.Set;

/**
 * Posted on a failed download; tells every listener of the key, which stay registered.
 */
class NotifyErrorTask implements Runnable {

    final DownloadCallback owner;
    private final DownloadError error;

    NotifyErrorTask(DownloadCallback owner, DownloadError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = owner.manager.listeners.get(owner.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onError(error);
            }
        }
    }
}
