package com.bytedance.sdk.component.engine.executor;

import com.bytedance.sdk.component.engine.inject.AnnotationInjector;
import com.bytedance.sdk.component.engine.node.LoadCallback;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.engine.request.core.Component;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes a NetworkRequest2 to the component registered under the host of its URL: the component
 * gets the request's params (the URL's query merged over the map params) bound into its
 * annotated fields and handles the request.
 */
public class RequestExecutor {
    private static final RequestExecutor INSTANCE = new RequestExecutor();

    private final Map<String, Component> components = new ConcurrentHashMap<>();

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    /** A later registration under the same name replaces the earlier one. */
    public void register(String name, Component component) {
        if (name != null && component != null) {
            components.put(name, component);
        }
    }

    public void execute(String host, NetworkRequest2 request, LoadCallback callback) {
        Component registered = host == null ? null : components.get(host);
        if (registered == null || request == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        AnnotationInjector injector = AnnotationInjector.getInstance();
        Component component = injector.resolveInstance(registered);
        Map<String, Object> params = new HashMap<>();
        if (request.getMapParams() != null) params.putAll(request.getMapParams());
        if (request.getResultParams() != null) params.putAll(request.getResultParams());
        injector.injectAnnotatedFields(component, params);
        request.dispatchStart(params);
        Map<String, Object> result = new HashMap<>();
        boolean handled;
        try {
            handled = component.handle(params, result, request);
        } catch (Throwable t) {
            handled = false;
        }
        request.dispatchEnd(result);
        if (callback != null) {
            if (handled) callback.onSuccess();
            else callback.onFailure();
        }
    }
}
