package com.bytedance.sdk.component.router.request.builder;

import com.bytedance.sdk.component.engine.executor.RequestExecutor;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.router.registry.actions.ActionRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes an action type to the engine component registered under that name
 * (RequestExecutor.register), with the registered action object as its JSON params and the given
 * params. With no component under that name nothing runs. The ad meta is kept as given (where the
 * components expect it is not known).
 */
public class RouteRequest {
    private final String actionType;
    private String meta;
    private Map<String, Object> params;

    public RouteRequest(String actionType) {
        this.actionType = actionType;
    }

    public RouteRequest setMeta(String meta) {
        this.meta = meta;
        return this;
    }

    public RouteRequest setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public RouteRequest build() {
        return this;
    }

    public void execute() {
        Map<String, Object> map = params != null ? new HashMap<>(params) : new HashMap<String, Object>();
        NetworkRequest2 request = new NetworkRequest2(new StringBuilder(actionType == null ? "" : actionType),
                ActionRegistry.get(), map);
        RequestExecutor.getInstance().execute(actionType, request, null);
    }
}
