package com.qq.e.comm.plugin.fs.cache;

/** Posted when the download starts. */
class NotifyStartTask extends ListenerTask {

    NotifyStartTask(DownloadCallback owner) {
        super(owner);
    }

    @Override
    void tell(PreloadManager.PreloadListener listener) {
        listener.onStart();
    }
}
