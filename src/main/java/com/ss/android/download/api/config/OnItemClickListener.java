package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** Told when a download item is clicked. */
public interface OnItemClickListener {
    void onItemClick(DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);
}
