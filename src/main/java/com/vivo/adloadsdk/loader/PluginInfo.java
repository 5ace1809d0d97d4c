package com.vivo.adloadsdk.loader;

import android.content.Context;

import com.vivo.adloadsdk.file.CacheDirs;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;

/**
 * A plugin registered for loading: its entry plus where its code, optimised code and native
 * libraries live, the class prefixes it owns, and its class loader once made.
 */
public class PluginInfo extends DownloadInfo2 {
    public int pluginId;
    public String pluginDir;
    public String libraryPath;
    public String[] extraNames;
    public PluginClassLoader classLoader;

    public PluginInfo(Context context, DownloadInfo2 info) {
        id = info.id;
        title = info.title;
        versionCode = info.versionCode;
        ids = info.ids;
        config = info.config;
        retryCount = info.retryCount;
        checksum = info.checksum;
        state = info.state;
        size = info.size;
        url = info.url;
        coverUrl = info.coverUrl;
        filePath = info.filePath;
        enabled = info.enabled;
        packageName = info.packageName;
        reports = info.reports;
        tags = info.tags;
        finished = info.finished;
        pluginId = info.id;
        pluginDir = CacheDirs.getPluginDir(context, info);
        File lib = new File(pluginDir, "lib");
        lib.mkdirs();
        libraryPath = lib.getPath();
        extraNames = info.tags == null || info.tags.isEmpty() ? null : info.tags.toArray(new String[0]);
    }
}
