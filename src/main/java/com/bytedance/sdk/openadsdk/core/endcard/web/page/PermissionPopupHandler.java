/*
 * Shows a permission popup for an ad and relays the user's answer. handle first stores a callback
 * under the bound ad id, then has TTDelegateActivity open the popup with the bound app manage
 * model, then dispatches start on the request without waiting for the answer. When the popup
 * reports confirm, deny or cancel, the callback passes it to the bound permission listener and
 * afterwards reports the matching bound event name. Every input is a key-bound field, read either
 * during handle or when the popup answers.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web.page;

import android.content.Context;
import android.text.TextUtils;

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
public class PermissionPopupHandler implements Component {

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "context")
    private Context context;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "ad_id")
    private String adId;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "material_meta")
    private AdModel materialMeta;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "app_manage_model")
    private String appManageModel;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "permission_popup_listener")
    private AdDelegateLauncher.Callback2 permissionPopupListener;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "confirm_event")
    private String confirmEvent;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "deny_event")
    private String denyEvent;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "cancel_event")
    private String cancelEvent;

    /**
     * The map argument is unused and the result is always true. Registering before showing means
     * the callback is present when the popup can first answer. The dispatched start signals the
     * launch, not the user's choice.
     */
    @Override
    public boolean handle(Map<String, Object> map, Map<String, Object> callback, NetworkRequest2 call) {
        // 1. 注册回调监听器到AdDelegateLauncher
        AdDelegateLauncher.putCallback(adId, createPopupListener());

        // 2. 启动TTDelegateActivity并传参
        TTDelegateActivity.showPermissionPopup(context, adId, appManageModel);

        // 3. 调用call.dispatchStart()发起回调
        call.dispatchStart(callback);

        return true;
    }

    /**
     * Built fresh for each handle call. Without a bound listener, every branch returns before
     * reporting, so nothing is sent for that answer. With one, the listener is called before the
     * event goes out.
     */
    private AdDelegateLauncher.Callback2 createPopupListener() {
        return new AdDelegateLauncher.Callback2() {
            @Override
            public void onSuccess() {
                if (permissionPopupListener == null) {
                    return;
                }

                permissionPopupListener.onSuccess();
                reportEvent(confirmEvent);
            }

            @Override
            public void onFail() {
                if (permissionPopupListener == null) {
                    return;
                }

                permissionPopupListener.onFail();
                reportEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (permissionPopupListener == null) {
                    return;
                }

                permissionPopupListener.onCancel();
                reportEvent(cancelEvent);
            }
        };
    }

    /**
     * Stops when the ad model is missing or the event name is null or empty; for example, an empty
     * cancel_event lets a cancel reach the listener but reports nothing. Otherwise the ad model
     * and context are added as params along with the ad's event extra.
     */
    private void reportEvent(String event) {
        // 统计处理（如有需要）
        if (materialMeta == null || TextUtils.isEmpty(event)) {
            return;
        }

        Map<String, Object> extendData = new HashMap<>();
        extendData.put(decrypt_string.decrypt(new int[]{28633, 180, 184, 173, 188, 171, 176, 184, 181, 134, 180, 188, 173, 184}), materialMeta);
        extendData.put(decrypt_string.decrypt(new int[]{11025, 114, 126, 127, 101, 116, 105, 101}), context);
        new EventBuilder(event)
                .extra(materialMeta.getEventExtra())
                .params(extendData)
                .build()
                .send();
    }
}
