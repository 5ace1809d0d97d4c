package com.qq.e.comm.plugin.fs.cache;

import java.util.Set;

/**
 * Posted on each progress step; hands the percent, total and cost to every listener of the key.
 */
class NotifyProgressTask implements Runnable {

    final DownloadCallback owner;
    private final int percent;
    private final long total;
    private final long cost;

    NotifyProgressTask(DownloadCallback owner, int percent, long total, long cost) {
        this.owner = owner;
        this.percent = percent;
        this.total = total;
        this.cost = cost;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = owner.manager.listeners.get(owner.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onProgress(percent, total, cost);
            }
        }
    }
}
