package com.bytedance.sdk.component.network.impl.sdk;

import com.bytedance.sdk.component.httpclient.core.TransportClient;
import com.bytedance.sdk.component.network.http.Dispatcher;

import java.util.concurrent.ExecutorService;

/** The okhttp transport's own dispatcher, seen through the SDK's interface. */
public class SdkDispatcher extends Dispatcher {
    private final okhttp3.Dispatcher dispatcher;

    SdkDispatcher(TransportClient client) {
        this.dispatcher = client.dispatcher();
    }

    @Override
    public ExecutorService getExecutorService() {
        return dispatcher.executorService();
    }

    @Override
    public void setMaxRequests(int maxRequests) {
        dispatcher.setMaxRequests(maxRequests);
    }

    @Override
    public int getMaxRequests() {
        return dispatcher.getMaxRequests();
    }

    /** okhttp keeps idle connections in its pool, not threads; nothing to set. */
    @Override
    public void setIdleCount(int idleCount) {
    }
}
