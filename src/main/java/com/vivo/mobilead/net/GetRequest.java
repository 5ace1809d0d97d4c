package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.FileCacheManager;

import java.util.Map;

/**
 * A GET of an ad's material (button pictures, deep-link and size-matched material links) whose
 * body is stored in the secondary file cache under its url, where the ad's views look for it.
 * A {@link #ping} only has to arrive: its body is read and dropped (reports).
 */
public class GetRequest extends BaseRequest<Boolean> {

    private boolean cache = true;

    public GetRequest(String url, RequestCallback<Boolean> callback) {
        super(1, url, callback);
    }

    /** A GET whose answer is not kept. */
    public static GetRequest ping(String url) {
        GetRequest request = new GetRequest(url, null);
        request.cache = false;
        return request;
    }

    @Override
    public Boolean parse(RequestResult result) {
        if (cache) {
            return result != null && result.body != null && FileCacheManager.getInstance().putSecondary(getUrl(), result.body);
        }
        if (result != null && result.body != null) {
            try {
                HttpUtils.readAllBytes(result.body);
            } catch (Exception ignored) {
            }
        }
        return Boolean.TRUE;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
