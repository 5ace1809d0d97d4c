package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** The model, event config and controller a DownloadWaitHandler waits with. */
public class DownloadModelBundle {
    public DownloadModel downloadInfo;
    public DownloadEventConfig model;
    public DownloadController controller;
}
