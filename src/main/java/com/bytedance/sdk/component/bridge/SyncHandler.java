package com.bytedance.sdk.component.bridge;

/** A bridge method that answers synchronously through invoke. */
public abstract class SyncHandler<P, R> extends Handler2<P, R> {
    @Override
    public abstract R invoke(P input, Cancelable cancelable) throws Exception;
}
