package com.qq.e.comm.plugin.splash.load;

import com.qq.e.comm.plugin.download.DownloadError;

/** Told whether a splash ad's resources (image or video) are ready. */
public interface LoadListener {
    void onSuccess();

    void onFailure(DownloadError error);
}
