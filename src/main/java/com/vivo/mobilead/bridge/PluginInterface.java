package com.vivo.mobilead.bridge;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * What the host asks of the ad plugin: report events, check the server for a newer plugin and
 * download one. The plugin (or the SDK when it runs directly) provides the implementation.
 */
public interface PluginInterface {

    /** Answer of an update check: the server's data as JSON text, or why there is none. */
    interface OnPluginUpdateListener {
        void onSuccess(String data);

        void onFailure(String message, int code);
    }

    void reportPlugin(String key, HashMap<String, String> params);

    void reportPlugin(Map<String, String> params);

    void queryNetWorkUpdate(int type, int source, OnPluginUpdateListener listener);

    /** Downloads url to path (expecting size bytes); returns the file, or null when it is not done yet. */
    File downloadPlugin(Context context, String url, String path, long size, PluginDownloadListener listener);
}
