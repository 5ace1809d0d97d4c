package com.qq.e.comm.plugin.fs.cache;

/** Posted when the downloader finishes; hands on whether it succeeded. */
class NotifyFinish2Task extends ListenerTask {
    private final boolean success;

    NotifyFinish2Task(DownloadCallback owner, boolean success) {
        super(owner);
        this.success = success;
    }

    @Override
    void tell(PreloadManager.PreloadListener listener) {
        listener.onFinish2(success);
    }
}
