package com.qq.e.comm.plugin.fs.cache;

import java.util.Set;

/**
 * A preload event posted to the main thread: tells every listener registered for the download's
 * key (the listeners stay registered).
 */
abstract class ListenerTask implements Runnable {

    final DownloadCallback owner;

    ListenerTask(DownloadCallback owner) {
        this.owner = owner;
    }

    abstract void tell(PreloadManager.PreloadListener listener);

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = owner.manager.listeners.get(owner.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                tell(listener);
            }
        }
    }
}
