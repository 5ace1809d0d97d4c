/*
 * Meets LightApp's update-provider contract using a PluginInterface created lazily through
 * PluginHelper.createPluginInstance. checkUpdate asks the plugin for a network query and parses
 * the reply into a PluginVersion. download has the plugin fetch the file, relays progress to the
 * caller's callback and reports the outcome through PluginReporter. The checking flag allows one
 * query per instance at a time: it is set under the instance lock and cleared by the failure
 * branch, the catch block or either listener method. updateTime keeps the value from the last
 * parsed reply for getUpdateTime.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.entity.PluginVersion;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

public class PluginUpdater implements com.vivo.adloadsdk.manager.base.PluginUpdateProvider {
    /**
     * Passed to createPluginInstance on each attempt to create the plugin.
     */
    private Application application;

    /**
     * Created on the first check that gets a PluginInterface and reused afterwards; download
     * depends on it being set.
     */
    private PluginInterface plugin;

    /**
     * Cleared inside listener callbacks that do not hold the instance lock, so volatile makes the
     * cleared value visible to the next checkUpdate.
     */
    private volatile boolean checking;

    /**
     * Holds 0 until a reply is parsed.
     */
    private volatile long updateTime;

    public PluginUpdater(Application application) {
        this.application = application;
    }

    @Override
    public void checkUpdate(final int type, final com.vivo.adloadsdk.manager.check.UpdateCheckCallback callback) {
        synchronized (this) {
            try {
                // A call made while a query is running returns without touching its callback, so
                // only the first caller hears the result.
                if (checking) {
                    return;
                }
                checking = true;
                if(plugin == null){
                    Object object = PluginHelper.createPluginInstance(application);
                    // instanceof also rejects null, so a failed creation lands in the else branch,
                    // which resets checking so a later call can try again.
                    if(object instanceof PluginInterface){
                        plugin = (PluginInterface)object;
                    } else {
                        checking = false;
                        VADLog.e(decrypt_string.decrypt(new int[]{24196, 210, 237, 242, 235, 219, 212, 232, 241,
                                        227, 237, 234, 192, 235, 243, 234, 232, 235, 229, 224}),
                                decrypt_string.decrypt(new int[]{21488, 160, 156, 133, 151, 153, 158, 185, 158,
                                        132, 149, 130, 150, 145, 147, 149, 208, 153, 157, 128, 156, 149, 157, 149,
                                        158, 132, 145, 132, 153, 159, 158, 208, 153, 131, 208, 158, 159, 132, 208,
                                        145, 158, 208, 153, 158, 131, 132, 145, 158, 147, 149, 208, 159, 150, 208,
                                        160, 156, 133, 151, 153, 158, 185, 158, 132, 149, 130, 150, 145, 147, 149}));
                        if (callback != null) {
                            callback.onFailure(decrypt_string.decrypt(new int[]{15127, 71, 123, 98, 112, 126, 121, 94,
                                    121, 99, 114, 101, 113, 118, 116, 114, 55, 121, 120, 99, 55, 113, 120,
                                    98, 121, 115}), -1);
                        }
                        return;
                    }
                }
                // Only the two listener methods or the catch below clear checking, so the next
                // query can start only after the plugin calls back or this call throws.
                plugin.queryNetWorkUpdate(type, 1, new PluginInterface.OnPluginUpdateListener() {
                    @Override
                    public void onFailure(String s, int i) {
                        checking = false;
                        String msg = decrypt_string.decrypt(new int[]{44485, 170, 171, 131,
                                164, 172, 169, 176, 183, 160, 229, 168, 182, 162, 229, 248,
                                229}) + s + decrypt_string.decrypt(new int[]{23312, 48,
                                115, 127, 116, 117, 48, 45, 48}) + i;
                        VADLog.e(decrypt_string.decrypt(new int[]{50576, 198, 249, 230, 255,
                                209, 244, 221, 241, 254, 241, 247, 245, 226}), msg);
                        if (callback != null) {
                            callback.onFailure(s, i);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        checking = false;
                        VADLog.d(decrypt_string.decrypt(new int[]{9860, 210, 237, 242, 235,
                                219, 212, 232, 241, 227, 237, 234, 192, 235, 243, 234, 232,
                                235, 229, 224}), s);
                        // An empty reply ends the query quietly: checking is already cleared, the
                        // callback gets neither success nor failure, and updateTime is unchanged.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        PluginVersion info = new PluginVersion();
                        info.parse(s);
                        // updateTime is set before the callback runs, so getUpdateTime read inside
                        // onSuccess already returns the new value.
                        updateTime = info.getUpdateTime();
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    }
                });
            } catch (Exception e) {
                // Resetting the flag here keeps an exception from plugin creation or from starting
                // the query from blocking later checks; the callback is not told.
                checking = false;
                VADLog.print(decrypt_string.decrypt(new int[]{24949, 35, 28, 3, 26, 52, 17, 56, 20, 27,
                        20, 18, 16, 7}), e);
            }
        }
    }

    @Override
    public File download(Context context, final PluginVersion info, final com.vivo.adloadsdk.manager.check.PluginDownloadCallback listener) {
        // Returns null until a check has created the plugin, so a download needs an earlier
        // checkUpdate call.
        if(plugin != null){
            // The result is whatever File the plugin returns, and the listener built here carries
            // info into each callback.
            return plugin.downloadPlugin(context, info.url, info.filePath, info.size, new PluginDownloadListener() {
                // 下载之前目标文件是否已存在
                final boolean existed;

                {
                    // This initializer runs when the listener is constructed, which happens before
                    // downloadPlugin is called, so existed describes the file as it was before the
                    // download.
                    File f = new File(info.filePath);
                    existed = f.exists();
                }

                @Override
                public void onDownloadStart(long current, long total) {
                    if (listener != null) {
                        listener.onDownloadStart(current, total);
                    }
                }

                @Override
                public void onDownloadComplete(File cur) {
                    // Success is reported with code 1 before the caller's listener hears of it;
                    // onError runs in the reverse order. id and versionCode are turned into
                    // strings by joining them to a short fixed prefix.
                    PluginReporter.getInstance().reportDownload(
                            decrypt_string.decrypt(new int[]{24785}) + info.id,
                            info.name,
                            decrypt_string.decrypt(new int[]{24785}) + info.versionCode,
                            1,
                            decrypt_string.decrypt(new int[]{62711}),
                            info.md5,
                            existed
                    );
                    if (listener != null) {
                        // The caller receives info, not the File the plugin passed in.
                        listener.onDownloadComplete(info);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    // Code 0 marks failure, so the reporter includes the plugin's message.
                    PluginReporter.getInstance().reportDownload(
                            decrypt_string.decrypt(new int[]{27874}) + info.id,
                            info.name,
                            decrypt_string.decrypt(new int[]{27874}) + info.versionCode,
                            0,
                            message,
                            info.md5,
                            existed
                    );
                }

                @Override
                public void onPaused() {
                    if (listener != null) {
                        listener.onPaused();
                    }
                }

                @Override
                public void onProgressUpdate(int readed) {
                    if (listener != null) {
                        listener.onProgressUpdate(readed);
                    }
                }
            });
        }
        return null;

    }

    /**
     * Installation needs no further action here.
     */
    @Override
    public void onInstalled(PluginVersion info) {
    }

    /**
     * Returns 0 until a check has parsed a reply.
     */
    public long getUpdateTime() {
        return updateTime;
    }

}
