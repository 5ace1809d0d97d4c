/*
 * Registers a task factory so that each bridge call under one fixed name gets a new handler, which
 * passes the call's JSON params to the controller's forwardEvent. The controller is held weakly,
 * so once it has been collected the call is answered with an empty result instead.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.openadsdk.core.AdWebController;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Forwards the page's parameters to the ad web controller.
 */
public class EventForwardHandler extends Task<JSONObject, JSONObject> {

    /** Weak reference to ad web controller */
    private WeakReference<AdWebController> pageRef;

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client, AdWebController page) {
        // Each call gets its own task, and each task makes its own weak reference to the same
        // controller captured here.
        Task.Factory factory = new Factory() {
            @Override
            public Task create() {
                return new EventForwardHandler(page);
            }
        };
        client.registerTaskFactory(com.common.decrypt_string.decrypt(new int[]{30439, 137, 130, 144, 164, 139, 142, 132, 140, 162, 145, 130, 137, 147}), factory);
    }

    public EventForwardHandler(AdWebController page) {
        this.pageRef = new WeakReference<>(page);
    }

    @Override
    protected void execute(JSONObject param, Cancelable cancelable) throws Exception {
        AdWebController page = pageRef.get();
        if (page == null) {
            deliverEmpty();
            return;
        }
        page.forwardEvent(param);
    }

    @Override
    protected void onCancel() {
    }
}
