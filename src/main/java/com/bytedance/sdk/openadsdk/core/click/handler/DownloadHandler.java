package com.bytedance.sdk.openadsdk.core.click.handler;

import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;

/** A DownloadItem as the click routing and the download manager hold it. */
public interface DownloadHandler extends DownloadItem {
    /** Told when the handler's state changes; every method has an empty default. */
    interface DownloadHandlerListener {
        default void onStateChanged(int status) {
        }
    }

    void setHandlerListener(DownloadHandlerListener listener);
}
