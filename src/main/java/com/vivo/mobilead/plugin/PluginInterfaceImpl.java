package com.vivo.mobilead.plugin;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.SdkInfo;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * What the ad SDK, run directly in the host, offers the plugin loader (com.galbetec.PluginUpdater
 * creates it): update checks through PluginUpdateTask, plugin file downloads, and plugin reports
 * handed to the loader's reporter.
 */
public class PluginInterfaceImpl implements PluginInterface {

    @Override
    public void reportPlugin(String key, HashMap<String, String> params) {
        LightApp.Reporter reporter = LightApp.getInstance().getReport();
        if (reporter != null) {
            reporter.reportEvent(key, params);
        }
    }

    /** A report whose event is named inside its parameters. */
    @Override
    public void reportPlugin(Map<String, String> params) {
        LightApp.Reporter reporter = LightApp.getInstance().getReport();
        if (reporter != null) {
            reporter.reportEvent(null, params);
        }
    }

    /** Asks the update server about a newer plugin than the one loaded; the answer goes to listener. */
    @Override
    public void queryNetWorkUpdate(int type, int source, OnPluginUpdateListener listener) {
        TaskExecutor.submit(new PluginUpdateTask(SdkInfo.VERSION_CODE, LightApp.getInstance().getReadyPlugin().versionCode, listener));
    }

    /** A file already there with size bytes is returned; else it is downloaded in the background. */
    @Override
    public File downloadPlugin(Context context, final String url, final String path, final long size, final PluginDownloadListener listener) {
        final File file = new File(path);
        if (file.isFile() && file.length() == size) {
            return file;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long total = connection.getContentLength() > 0 ? connection.getContentLength() : size;
                    listener.onDownloadStart(0, total);
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    long read = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            listener.onProgressUpdate(total > 0 ? (int) (read * 100 / total) : 0);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    listener.onDownloadComplete(file);
                } catch (Exception e) {
                    listener.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        });
        return null;
    }
}
