package com.vivo.unionsdk.session;

/**
 * A session with the platform app opened by a plugin-loaded client for one authentication.
 */
public interface PluginConnection {
    interface ConnectCallback extends AccountInfo.ConnectCallback {
    }
}
