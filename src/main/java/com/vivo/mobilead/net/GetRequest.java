package com.vivo.mobilead.net;

import java.util.Map;

/**
 * A plain GET of a url (tracking links, deep-link pings) whose answer only has to arrive: the
 * body is read and dropped.
 */
public class GetRequest extends BaseRequest<Boolean> {

    public GetRequest(String url, RequestCallback<Boolean> callback) {
        super(1, url, callback);
    }

    @Override
    public Boolean parse(RequestResult result) {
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
