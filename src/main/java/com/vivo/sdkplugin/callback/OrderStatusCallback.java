package com.vivo.sdkplugin.callback;

/**
 * The platform's status for a launch request: 0 go on, -500 open the platform app, other values
 * failed. Progress reports carry the same codes.
 */
public interface OrderStatusCallback {
    void onStatus(int status);

    default void onProgress(int progress) {
        onStatus(progress);
    }
}
