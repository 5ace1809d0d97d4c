package com.qq.e.comm.plugin.fs.cache;

/** Posted when the download is cancelled. */
class NotifyCancelTask extends ListenerTask {

    NotifyCancelTask(DownloadCallback owner) {
        super(owner);
    }

    @Override
    void tell(PreloadManager.PreloadListener listener) {
        listener.onCancel();
    }
}
