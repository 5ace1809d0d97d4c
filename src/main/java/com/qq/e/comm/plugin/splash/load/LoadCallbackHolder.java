package com.qq.e.comm.plugin.splash.load;

import com.qq.e.comm.plugin.download.DownloadError;

/** Hands the resource outcome to the current listener, if one is still set. */
public class LoadCallbackHolder {
    public volatile LoadListener listener;

    public void onSuccess() {
        LoadListener l = listener;
        if (l != null) {
            l.onSuccess();
        }
    }

    public void onFailure(DownloadError error) {
        LoadListener l = listener;
        if (l != null) {
            l.onFailure(error);
        }
    }
}
