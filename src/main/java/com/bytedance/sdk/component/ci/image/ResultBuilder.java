package com.bytedance.sdk.component.ci.image;

import com.bytedance.sdk.component.ci.ImageResponse;

import java.util.Map;

/** Builds the response a load's callback receives. */
public class ResultBuilder {

    public ImageResponse build(ImageRequest request, Object value, Map<String, String> headers, boolean fromCache) {
        return new ImageResponse(value, request.getImageUrl(), headers, fromCache);
    }
}
