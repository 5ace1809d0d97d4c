package com.bytedance.sdk.component.net.request;

import com.bytedance.sdk.component.engine.config.ServiceConfig;
import com.bytedance.sdk.component.engine.node.Interceptor2;
import com.bytedance.sdk.component.engine.node.NodeListener;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.engine.request.PrimaryNode;
import com.bytedance.sdk.component.net.callback.RequestCallback;
import com.bytedance.sdk.component.net.config.provider.ConfigManagerProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request for one service, named by its config id: execute() runs it through the engine
 * (NetworkRequest2 with the service's config and the params) and tells the callback how it ended.
 * A service no registered config manager knows fails at once.
 */
public class NetworkRequest {
    private final String type;
    private final JSONObject params;
    private final RequestCallback callback;

    private NetworkRequest(Builder builder) {
        this.type = builder.type;
        this.params = builder.params;
        this.callback = builder.callback;
    }

    public String getType() {
        return type;
    }

    public void execute() {
        ServiceConfig config = ConfigManagerProvider.findConfig(type);
        if (config == null) {
            if (callback != null) {
                callback.onFailure(this);
            }
            return;
        }
        Map<String, Object> mapParams = new HashMap<>();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mapParams.put(key, params.opt(key));
            }
        }
        NetworkRequest2 request = new NetworkRequest2(config, params, mapParams);
        request.addNode(new PrimaryNode() {
            @Override
            public NodeListener getListener() {
                return listener;
            }

            @Override
            public Interceptor2 getInterceptor() {
                return null;
            }
        });
        request.execute();
    }

    private final NodeListener listener = new NodeListener() {
        @Override
        public void onStart(NetworkRequest2 request, Map<String, Object> params) {
        }

        @Override
        public void onEnd(NetworkRequest2 request, Map<String, Object> result) {
        }

        @Override
        public void onSuccess(NetworkRequest2 request) {
            if (callback != null) {
                callback.onSuccess(request);
            }
        }

        @Override
        public void onFailure(NetworkRequest2 request, String message) {
            if (callback != null) {
                callback.onFailure(NetworkRequest.this);
            }
        }
    };

    public static class Builder {
        private final String type;
        private JSONObject params;
        private RequestCallback callback;

        public Builder(String type) {
            this.type = type;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder callback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public NetworkRequest build() {
            return new NetworkRequest(this);
        }
    }
}
