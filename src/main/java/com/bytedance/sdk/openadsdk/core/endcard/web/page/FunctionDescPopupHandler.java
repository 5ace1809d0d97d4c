/*
 * Shows a function description popup for an ad and reports what the user picks. handle registers a
 * callback under the bound ad id, asks TTDelegateActivity to show the popup with the bound app
 * manage model, and then dispatches start on the request right away. Because of that order, the
 * request reports start as soon as the popup is launched, before the user answers. When the popup
 * later reports confirm, deny or cancel, the registered callback forwards the result to the bound
 * listener and then sends the matching bound event name as an analytics event. All inputs are
 * key-bound fields, read either in handle or when the popup answers.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web.page;

import android.content.Context;

import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.bridge.runtime.event.EventBuilder;
import com.bytedance.sdk.component.engine.request.core.Component;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

@com.bytedance.sdk.component.engine.annotation.ComponentMeta
public class FunctionDescPopupHandler implements Component {

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "context")
    private Context context;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "ad_id")
    private String adId;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "material_meta")
    private AdModel materialMeta;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "app_manage_model")
    private String appManageModel;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "function_desc_popup_listener")
    private AdDelegateLauncher.Callback2 functionDescPopupListener;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "confirm_event")
    private String confirmEvent;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "deny_event")
    private String denyEvent;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "cancel_event")
    private String cancelEvent;

    /**
     * Ignores the incoming map and always returns true. The callback is registered before the
     * popup is launched, so it is in place by the time the popup can answer. dispatchStart reports
     * only that the launch happened, not the user's choice.
     */
    @Override
    public boolean handle(Map<String, Object> map, Map<String, Object> callback, NetworkRequest2 call) {
        // 1. 注册回调监听器到AdDelegateLauncher
        AdDelegateLauncher.putCallback(adId, createPopupListener());

        // 2. 启动TTDelegateActivity并传参
        TTDelegateActivity.showFunctionDescPopup(context, adId, appManageModel);

        // 3. 调用call.dispatchStart()发起回调
        call.dispatchStart(callback);

        return true;
    }

    /**
     * A new callback is built on each handle call. Each branch returns early when no listener is
     * bound, so in that case no event is reported either. Otherwise the listener runs first and
     * the event is sent after it.
     */
    private AdDelegateLauncher.Callback2 createPopupListener() {
        return new AdDelegateLauncher.Callback2() {
            @Override
            public void onSuccess() {
                if (functionDescPopupListener == null) {
                    return;
                }

                functionDescPopupListener.onSuccess();
                reportEvent(confirmEvent);
            }

            @Override
            public void onFail() {
                if (functionDescPopupListener == null) {
                    return;
                }

                functionDescPopupListener.onFail();
                reportEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (functionDescPopupListener == null) {
                    return;
                }

                functionDescPopupListener.onCancel();
                reportEvent(cancelEvent);
            }
        };
    }

    /**
     * Sends nothing when the ad model is missing or the event name is null or empty; for example,
     * an unbound deny_event means a deny is passed to the listener but never reported. Otherwise
     * the ad model and context go into the params next to the ad's own event extra.
     */
    private void reportEvent(String event) {
        if (materialMeta == null || event == null || event.isEmpty()) {
            return;
        }
        Map<String, Object> extendData = new HashMap<>();
        extendData.put(decrypt_string.decrypt(new int[]{22089, 36, 40, 61, 44, 59, 32, 40, 37, 22, 36, 44, 61, 40}), materialMeta);
        extendData.put(decrypt_string.decrypt(new int[]{55582, 125, 113, 112, 106, 123, 102, 106}), context);
        new EventBuilder(event)
                .extra(materialMeta.getEventExtra())
                .params(extendData)
                .build()
                .send();
    }
}
