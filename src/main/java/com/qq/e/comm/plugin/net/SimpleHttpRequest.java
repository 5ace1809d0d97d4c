package com.qq.e.comm.plugin.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/** A plain request whose response is read straight from the connection. */
public class SimpleHttpRequest extends BaseRequest {
    private boolean quicAllowed;

    public SimpleHttpRequest(String url, HttpMethod method, byte[] body) {
        super(url, method, body);
    }

    public SimpleHttpRequest(String url, Map<String, String> form, HttpMethod method) {
        super(url, form, method);
    }

    @Override
    public HttpResponse2 execute(HttpURLConnection connection) throws Exception {
        return new HttpUrlResponse(connection) {
            @Override
            public byte[] getBody() throws IllegalStateException, IOException {
                return readBytes();
            }
        };
    }

    @Override
    public void setQuicAllowed(boolean allowed) {
        this.quicAllowed = allowed;
    }

    @Override
    public boolean isQuicAllowed() {
        return quicAllowed;
    }
}
