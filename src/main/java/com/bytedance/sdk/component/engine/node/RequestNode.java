package com.bytedance.sdk.component.engine.node;

/** A party to a NetworkRequest2: it hears the request's progress and may rewrite its input. */
public interface RequestNode {
    NodeListener getListener();

    Interceptor2 getInterceptor();
}
