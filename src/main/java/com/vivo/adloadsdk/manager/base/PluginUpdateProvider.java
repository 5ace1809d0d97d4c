package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.PluginDownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.PluginVersion;

import java.io.File;

/**
 * The host's plugin updater: asks the server for a newer plugin, downloads an offered version and
 * hears when that version is installed.
 */
public interface PluginUpdateProvider {
    /** Checks for an update of the given type; the answer goes to callback. */
    void checkUpdate(int type, UpdateCheckCallback callback);

    /** Downloads the offered version to {@code info.filePath}; returns the file once it is there. */
    File download(Context context, PluginVersion info, PluginDownloadCallback listener);

    /** The offered version has been installed. */
    void onInstalled(PluginVersion info);
}
