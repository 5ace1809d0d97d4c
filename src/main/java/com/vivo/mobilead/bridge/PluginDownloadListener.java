package com.vivo.mobilead.bridge;

import java.io.File;

/**
 * Progress of a plugin file download run by the ad plugin for the host.
 */
public interface PluginDownloadListener {
    void onDownloadStart(long current, long total);

    void onDownloadComplete(File file);

    void onError(int code, String message);

    void onPaused();

    void onProgressUpdate(int percent);
}
