package com.qq.e.comm.plugin.fs.cache;

/** Posted on each progress step; hands on the percent, total and cost. */
class NotifyProgressTask extends ListenerTask {
    private final int percent;
    private final long total;
    private final long cost;

    NotifyProgressTask(DownloadCallback owner, int percent, long total, long cost) {
        super(owner);
        this.percent = percent;
        this.total = total;
        this.cost = cost;
    }

    @Override
    void tell(PreloadManager.PreloadListener listener) {
        listener.onProgress(percent, total, cost);
    }
}
