package com.vivo.adloadsdk.manager.base;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

/**
 * Told when a plugin has been installed and may be loaded.
 */
public interface InstallCallback {
    void onInstalled(DownloadInfo2 info, boolean isPreload);
}
