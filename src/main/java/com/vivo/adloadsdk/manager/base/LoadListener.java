package com.vivo.adloadsdk.manager.base;

/**
 * Told how loading the ad plugin ended.
 */
public interface LoadListener {
    void onLoadSuccess(int pluginId);

    void onLoadFailed(int code, String message);
}
