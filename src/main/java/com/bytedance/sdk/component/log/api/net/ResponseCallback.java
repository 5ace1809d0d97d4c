package com.bytedance.sdk.component.log.api.net;

import java.io.IOException;

public interface ResponseCallback {
    void onResponse(RequestCall call, HttpResponse response);

    void onFailure(RequestCall call, IOException e);
}
