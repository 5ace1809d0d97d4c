package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

/**
 * A last check a caller may run on a plugin before it is installed.
 */
public interface PluginChecker {
    boolean check(DownloadInfo2 info);
}
