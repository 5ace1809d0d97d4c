package com.qq.e.comm.plugin.fs.cache;

import java.util.Set;

/**
 * Posted when the download starts; tells every listener of the key.
 */
class NotifyStartTask implements Runnable {

    final DownloadCallback owner;

    NotifyStartTask(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = owner.manager.listeners.get(owner.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onStart();
            }
        }
    }
}
