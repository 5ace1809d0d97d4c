package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** Told of the actions taken on an ad download (opened, market, funnel steps). */
public interface DownloadCallbacks {
    void onDownloadAction(Context context, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, String action, int code);
}
