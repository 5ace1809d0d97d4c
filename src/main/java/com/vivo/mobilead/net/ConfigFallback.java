package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.FileCacheManager;

import java.util.Map;

/**
 * Fetches one material by GET and stores its body in the primary file cache under its url.
 */
public class ConfigFallback extends BaseRequest<Boolean> {

    public ConfigFallback(String url, RequestCallback<Boolean> callback) {
        super(1, url, callback);
    }

    @Override
    public Boolean parse(RequestResult result) throws AdException {
        if (result == null || result.body == null || !FileCacheManager.getInstance().putPrimary(getUrl(), result.body)) {
            throw new AdException(402122, "material could not be cached");
        }
        return Boolean.TRUE;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
