package com.vivo.unionsdk.plugin.install;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.plugin.model.PluginInfo;
import com.vivo.unionsdk.plugin.model.PluginRegistry;
import com.vivo.unionsdk.plugin.model.update.bean.PluginMeta;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a plugin APK the server offers and records it once its checksum matches; the loader
 * installs it on the next start.
 */
public class ApkInstaller {
    private static final String TAG = "ApkInstaller";

    public static void downloadAndInstall(final Context context, final PluginMeta meta) {
        if (meta == null || TextUtils.isEmpty(meta.downloadUrl) || TextUtils.isEmpty(meta.className)) {
            return;
        }
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                File target = new File(context.getFilesDir(), "plugins/" + meta.className.hashCode() + ".apk");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(meta.downloadUrl).openConnection();
                    connection.setConnectTimeout(5000);
                    if (connection.getResponseCode() != 200
                            || !FileUtils.copyToFile(connection.getInputStream(), target, true)) {
                        return;
                    }
                } catch (Exception e) {
                    LOG.e(TAG, "download failed " + meta.downloadUrl, e);
                    return;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (!TextUtils.equals(FileUtils.digest(target, "SHA-256"), meta.checksum)) {
                    LOG.e(TAG, "checksum mismatch, dropped " + target);
                    FileUtils.delete(target);
                    return;
                }
                PluginInfo info = new PluginInfo();
                info.className = meta.className;
                info.version = meta.version;
                info.minVersion = 1;
                info.downloadUrl = target.getAbsolutePath();
                info.checksum = meta.checksum;
                info.size = (int) target.length();
                info.enabled = false;
                PluginRegistry.getInstance(context).updatePlugin(info);
            }
        });
    }
}
