package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.PluginVersion;

/**
 * Progress of a plugin download.
 */
public interface PluginDownloadCallback {
    void onDownloadStart(long current, long total);

    /** The version's file is complete at {@code info.filePath}. */
    void onDownloadComplete(PluginVersion info);

    void onError(int code, String message);

    void onPaused();

    void onProgressUpdate(int percent);
}
