package com.bytedance.sdk.component.log.api.net;

/** The request an asynchronous answer belongs to. */
public interface RequestCall {
    PostRequest getRequest();
}
