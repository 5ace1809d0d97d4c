package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.FileCacheManager;

import java.util.Map;

/**
 * Downloads an image by GET into the primary file cache under its url.
 */
public class RequestParams extends BaseRequest<RequestParams.Result> {

    /** Whether the image reached the cache. */
    public static class Result {
        public boolean success;
    }

    public RequestParams(String url, RequestCallback<Result> callback) {
        super(1, url, callback);
    }

    @Override
    public Result parse(RequestResult result) {
        Result r = new Result();
        r.success = result != null && result.body != null && FileCacheManager.getInstance().putPrimary(getUrl(), result.body);
        return r;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
