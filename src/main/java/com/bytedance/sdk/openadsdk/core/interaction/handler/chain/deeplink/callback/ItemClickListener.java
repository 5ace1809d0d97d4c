package com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** Told when the user picks the download item of an ad, with the download's model, event config and controller. */
public interface ItemClickListener {
    void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController);
}
