package com.bytedance.sdk.component.bridge;

/** A bridge method that takes the raw call and answers later through its Invocation. */
public abstract class AdExtraInfo extends Operation<TrackInfo, Object> {
    protected abstract void handle(TrackInfo call, Invocation invocation) throws Exception;
}
