package com.qq.e.comm.plugin.fs.cache;

import com.qq.e.comm.plugin.download.DownloadError;

/** Posted on a failed download. */
class NotifyErrorTask extends ListenerTask {
    private final DownloadError error;

    NotifyErrorTask(DownloadCallback owner, DownloadError error) {
        super(owner);
        this.error = error;
    }

    @Override
    void tell(PreloadManager.PreloadListener listener) {
        listener.onError(error);
    }
}
