package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** Told when the user clicks an ad item or the ad's app is opened. */
public interface EventListener {
    void onEvent(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    void onEvent(Context context, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, String first, String second);
}
