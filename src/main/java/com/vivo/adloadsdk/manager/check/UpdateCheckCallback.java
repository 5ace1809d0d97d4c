package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.PluginVersion;

/**
 * Answer of an update check: the offered version, or why there is none.
 */
public interface UpdateCheckCallback {
    void onSuccess(PluginVersion info);

    void onFailure(String message, int code);
}
