package com.bytedance.sdk.component.log.api.net;

import java.util.Map;

/** The answer to a PostRequest. */
public interface HttpResponse {
    boolean isSuccessful();

    int getCode();

    String getMessage();

    String getBody();

    Map<String, String> getHeaders();
}
