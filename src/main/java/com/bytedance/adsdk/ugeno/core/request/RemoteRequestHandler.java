/*
 * Decides for each action whether to fetch remote data before handing the action to the next
 * ActionDispatcher, so it works as one link in a chain of dispatchers. dispatch checks
 * shouldRequest. If that check fails, the action has no JSON, or the request fails, the action
 * goes to next unchanged. On success the stored data is rebuilt from the response's service
 * config, with optional pre- and post-request actions, and a PendingRender holding the data, frame
 * and callback is set on the response as its Loader; its load forwards everything to next. The
 * caller sets the enabled, version, params and cancelled fields beforehand, and they are read at
 * dispatch time and response time.
 */
package com.bytedance.adsdk.ugeno.core.request;

import android.util.Log;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.sdk.component.engine.node.Loader;
import com.bytedance.sdk.component.net.callback.RequestCallback;
import com.bytedance.sdk.component.engine.config.ConfigManager;
import com.bytedance.sdk.component.engine.config.ServiceConfig;
import com.bytedance.sdk.component.net.config.provider.ConfigManagerProvider;
import com.bytedance.sdk.component.net.request.NetworkRequest;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程数据请求处理器，支持根据配置决定是否进行远程数据请求
 */
public class RemoteRequestHandler implements ActionDispatcher {
    /**
     * Starts true. Requests also need non-null params and a version that passes the check in
     * shouldRequest.
     */
    private boolean enabled = true;
    // 远程数据请求参数
    private JSONObject requestParams;
    // 远程版本号,标示支持远程数据请求的版本
    private String version;

    // 远程数据请求是否已经取消
    private boolean cancelled = false;

    /**
     * The dispatcher that follows this one; it may be null, and then forwarded actions and events
     * are dropped without notice.
     */
    private ActionDispatcher next;

    public RemoteRequestHandler(ActionDispatcher dispatcher) {
        next = dispatcher;
    }


    /**
     * 设置远程数据请求参数
     */
    public void setRequestParams(JSONObject json) {
        this.requestParams = json;
    }

    /**
     * 设置远程数据请求版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 设置是否启用远程数据请求
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 判断是否需要执行远程数据请求
     *
     * @return true: 需要执行远程请求，false: 不需要
     */
    public boolean shouldRequest() {
        // All four conditions must hold. The version check uses String.compareTo, so it is
        // lexicographic: a stored "10" sorts before "9", and any longer string that starts with
        // the constant passes.
        return enabled && version != null && decrypt_string.decrypt(new int[]{50452,39}).compareTo(version) <= 0 && requestParams != null;
    }

    /**
     * 设置远程数据请求是否已取消
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void dispatch(ActionData data, Frame anim,  Callback2 callback) {
        if (shouldRequest()) {
            requestRemote(data, anim, callback);
        } else {
            passThrough(data, anim, callback);
        }
    }

    @Override
    public void onEvent(BaseWidget widget, String event, EventConfig.EventAction action) {
        if (null == next) {
            return;
        }
        next.onEvent(widget, event, action);
        // The log is written only after forwarding, and is skipped when next is null.
        Log.d(decrypt_string.decrypt(new int[]{4227,214,196,230,237,198,245,230,237,247}), decrypt_string.decrypt(new int[]{7409,158,159,164,182,148,159,180,135,148,159,133,203,209}));
    }

    /**
     * Forwards the action unchanged; with no next dispatcher the action and its callback are
     * dropped.
     */
    private void passThrough(ActionData data, Frame anim, Callback2 callback) {
        if (null == next) {
            return;
        }
        next.dispatch(data, anim, callback);
    }


    /**
     * 执行远程数据请求。
     */
    private void requestRemote(ActionData data, Frame anim, Callback2 callback) {
        // Each request keeps its own PendingRender, so a later request does not overwrite the
        // stored data, frame and callback of an earlier one.
        final PendingRender render = new PendingRender();
        // The field also tracks the newest render, which getPendingRender returns.
        pendingRender = render;
        render.setData(data);
        render.setFrame(anim);
        render.setCallback(callback);

        // If the action carries no JSON, nothing is requested and the action is forwarded
        // directly.
        JSONObject jsonObject = data.getJson();
        if (jsonObject == null) {
            passThrough(data, anim, callback);
            return;
        }
        // The builder gets one string field of the action's JSON; optString yields an empty string
        // when the key is missing.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(jsonObject.optString(decrypt_string.decrypt(new int[]{32115,7,10,3,22})));
        // The handler's requestParams go with the request; shouldRequest has already ensured they
        // are non-null.
        NetworkRequest.Builder requestBuilder = builder.params(requestParams);
        // 执行远程数据请求
        requestBuilder.callback(new RequestCallback() {
            @Override
            public void onFailure(NetworkRequest request) {
                // 请求失败时直接交给下一个分发器
                passThrough(data, anim, callback);
            }

            @Override
            public void onSuccess(NetworkRequest2 response) {
                // The render captured here is used rather than the field, so overlapping requests
                // keep their own data.
                onResponse(response, render);
            }
        }).build().execute();
    }

    /**
     * 远程请求成功
     */
    private void onResponse(NetworkRequest2 response) {
        // Uses whatever render the field holds at that moment, creating an empty one if there is
        // none.
        onResponse(response, getPendingRender());
    }

    private void onResponse(NetworkRequest2 response, PendingRender pendingRender) {
        // After setCancelled(true) the response is dropped: the render is not set as the
        // response's loader and nothing is forwarded.
        if (cancelled) {
            return;
        }
        ActionData pendingData = pendingRender.pendingData;
        ActionData result = buildResult(pendingData, response);
        pendingRender.setData(result);
        // The response gets the render as its Loader; calling its load forwards the rebuilt data
        // with the original frame and callback.
        response.setLoader(pendingRender);
    }

    /**
     * 根据请求响应构建新的 ActionData
     */
    protected ActionData buildResult(ActionData data, NetworkRequest2 response) {
        // Missing input, or data without a widget, returns the original object, so load later
        // forwards it unchanged.
        if (data == null || response == null) {
            return data;
        }
        ActionData actionData = new ActionData();
        BaseWidget widget = data.getWidget();
        if (widget == null) {
            return data;
        }

        actionData.setExtra(data.getExtra());
        ServiceConfig serviceConfig = response.getConfig();
        // This call also sets the widget on actionData as a side effect. If serviceConfig is null,
        // the JSON is empty and the widget stays unset.
        JSONObject resultJson = buildJsonParams(widget, actionData, serviceConfig);
        //1.Pre-request
        ConfigManager configManager = ConfigManagerProvider.get(response.getHost2());
        // The manager is looked up by the response's host, and a fresh empty map is passed on each
        // call.
        List<ServiceConfig> requestList = configManager.filterPreRequests(serviceConfig, widget.getJsonData(), new HashMap<>());
        actionData.setJson(resultJson);
        if (!requestList.isEmpty()) {
            // Only the first matching config is used. A null first entry returns at once, which
            // skips the post-request step as well.
            ServiceConfig preRequestConfig = requestList.get(0);
            if (preRequestConfig == null) {
                return actionData;
            }
            //构造ActionData
            ActionData preRequestData = new ActionData();
            JSONObject preRequestJson = buildJsonParams(widget, preRequestData, preRequestConfig);
            preRequestData.setJson(preRequestJson);
            preRequestData.setWidget(widget);
            actionData.setPreRequest(preRequestData);
        }
        //2.Post-request
        List<ServiceConfig> postRequestList = configManager.filterPostRequests(serviceConfig, widget.getJsonData(), new HashMap<>());
        if (!postRequestList.isEmpty()) {
            ServiceConfig postRequestConfig = postRequestList.get(0);
            if (postRequestConfig == null) {
                return actionData;
            }
            //构造ActionData2
            ActionData postRequestData = new ActionData();
            JSONObject postRequestJson = buildJsonParams(widget, postRequestData, postRequestConfig);
            postRequestData.setJson(postRequestJson);
            postRequestData.setWidget(widget);
            actionData.setPostRequest(postRequestData);
        }
        return actionData;
    }

    private JSONObject buildJsonParams(BaseWidget widget, ActionData actionData, ServiceConfig config) {
        try {
            // Example: id "a1" and headers {"h":"v"} give the id entry plus "h":"v". Headers are
            // put after the id, so a header with the same key as the id entry replaces it.
            JSONObject resultJson = new JSONObject();
            if (config == null) {
                return resultJson;
            }
            Map<String, String> version = config.getHeaders();
            String id = config.getId();
            actionData.setWidget(widget);
            resultJson.put(decrypt_string.decrypt(new int[]{14480,228,233,224,245}), id);
            if (version != null && !version.isEmpty()) {
                for (Map.Entry<String, String> entry : version.entrySet()) {
                    resultJson.put(entry.getKey(), entry.getValue());
                }
            }
            return resultJson;
        } catch (JSONException e) {
            // 构建失败时返回空对象
        }
        // Reached only after a JSONException; the partly filled object is discarded.
        return new JSONObject();
    }

    private volatile PendingRender pendingRender;

    private PendingRender getPendingRender() {
        if (pendingRender != null) {
            return pendingRender;
        }
        // Double-checked locking on the volatile field; the lock is the class object, so it is
        // shared by every handler instance.
        synchronized (PendingRender.class) {
            if (pendingRender != null) {
                return pendingRender;
            }
            pendingRender = new PendingRender();
        }
        return pendingRender;
    }

    /**
     * Holds one action's data, frame and callback until load is called; on success setData is
     * called again with the rebuilt data.
     */
    class PendingRender implements Loader {
        public void setData(ActionData data) {
            this.pendingData = data;
        }

        public void setFrame(Frame pendingFrame) {
            this.pendingFrame = pendingFrame;
        }

        public void setCallback(Callback2 callback) {
            this.pendingCallback = callback;
        }

        private Frame pendingFrame;
        Callback2 pendingCallback;
        private ActionData pendingData;

        @Override
        public void load() {
            // Forwards through the outer handler's next dispatcher, so a null next drops the
            // action.
            passThrough(pendingData, pendingFrame, pendingCallback);
        }

    }
}
