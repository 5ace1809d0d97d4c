package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * Tells the SDK's parts which client is serving and how it was loaded.
 */
public class ClientManager {
    private static final String VERSION_NAME = "4.8.7.0";
    private static final ClientManager sInstance = new ClientManager();
    private static final ClientContext sClientContext = new ClientContext(VERSION_NAME);

    private volatile ISdkClient client;

    public static ClientManager getInstance() {
        return sInstance;
    }

    public static ClientContext getClientContext() {
        return sClientContext;
    }

    void setClient(ISdkClient client) {
        this.client = client;
    }

    /**
     * The platform app that hosts the plugin side of the SDK.
     */
    public String getPluginPackageName() {
        return ClientPolicyImpl.PLATFORM_PACKAGE;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    /**
     * True when the platform-app client (UnionSdkDelegate) serves the calls, which then talk to
     * the platform over its own session.
     */
    public boolean isConnected() {
        return client instanceof UnionSdkDelegate;
    }

    /**
     * True when the serving client came from a downloaded plugin rather than this SDK.
     */
    public boolean isDynamicEnabled() {
        return client != null && client.getClass().getClassLoader() != ClientManager.class.getClassLoader();
    }
}
