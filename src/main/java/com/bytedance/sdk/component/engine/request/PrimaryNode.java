package com.bytedance.sdk.component.engine.request;

import com.bytedance.sdk.component.engine.node.RequestNode;

/** The node that owns a request; NetworkRequest2 keeps it in its primary slot. */
public interface PrimaryNode extends RequestNode {
}
