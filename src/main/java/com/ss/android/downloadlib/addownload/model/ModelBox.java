package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** The holder a download button hands to its starter. */
public class ModelBox extends DownloadInfo2 {

    public ModelBox() {
    }

    public ModelBox(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        super(id, model, eventConfig, controller);
    }
}
