package com.bytedance.sdk.component.log.api.net;

import com.bytedance.sdk.component.request.dispatch.Response2;

import org.json.JSONObject;

import java.util.List;

/** Uploads batches of events, or one JSON object, to the log server. */
public interface UploadHandler<T> {
    Response2 send(List<T> list);

    Response2 uploadJson(JSONObject json);
}
