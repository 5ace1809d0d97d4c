package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.ci.image.ImageRequest;

/**
 * One step of an image load. A step hands the load on by queueing the next step on the request.
 */
public interface RequestHandler {
    String getName();

    void process(ImageRequest request);
}
