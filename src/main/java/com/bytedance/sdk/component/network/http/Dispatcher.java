package com.bytedance.sdk.component.network.http;

import java.util.concurrent.ExecutorService;

/** Runs a client's enqueued calls, at most getMaxRequests at a time. */
public abstract class Dispatcher {
    public abstract ExecutorService getExecutorService();

    public abstract void setMaxRequests(int maxRequests);

    public abstract int getMaxRequests();

    public abstract void setIdleCount(int idleCount);
}
