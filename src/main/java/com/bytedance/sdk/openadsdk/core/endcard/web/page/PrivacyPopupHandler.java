/*
 * Shows a privacy popup for an ad and relays the user's answer. handle registers a callback under
 * the bound ad id, asks TTDelegateActivity to open the popup with the bound app manage model, and
 * dispatches start at once, before the user has answered. On confirm, deny or cancel, the callback
 * calls the bound privacy listener and then reports the matching bound event name as an analytics
 * event. All inputs are key-bound fields, read when handle runs or when the popup answers.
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
public class PrivacyPopupHandler implements Component {

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "context")
    private Context context;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "ad_id")
    private String adId;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "material_meta")
    private AdModel materialMeta;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "app_manage_model")
    private String appManageModel;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "privacy_popup_listener")
    private AdDelegateLauncher.Callback2 privacyPopupListener;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "confirm_event")
    private String confirmEvent;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "deny_event")
    private String denyEvent;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "cancel_event")
    private String cancelEvent;

    /**
     * Always returns true and does not read the map argument. The callback goes in before the
     * popup opens, so it exists when the popup answers. dispatchStart marks the launch only.
     */
    @Override
    public boolean handle(Map<String, Object> map, Map<String, Object> callback, NetworkRequest2 call) {
        // 1. 注册回调监听器到AdDelegateLauncher
        AdDelegateLauncher.putCallback(adId, createPopupListener());

        // 2. 启动TTDelegateActivity并传参
        TTDelegateActivity.showPrivacyPopup(context, adId, appManageModel);

        // 3. 调用call.dispatchStart()发起回调
        call.dispatchStart(callback);

        return true;
    }

    /**
     * A new callback is made per handle call. When no listener is bound, each branch returns early
     * and no event is reported. When one is bound, the listener runs first and the event is
     * reported second.
     */
    private AdDelegateLauncher.Callback2 createPopupListener() {
        return new AdDelegateLauncher.Callback2() {
            @Override
            public void onSuccess() {
                if (privacyPopupListener == null) {
                    return;
                }

                privacyPopupListener.onSuccess();
                reportEvent(confirmEvent);
            }

            @Override
            public void onFail() {
                if (privacyPopupListener == null) {
                    return;
                }

                privacyPopupListener.onFail();
                reportEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (privacyPopupListener == null) {
                    return;
                }

                privacyPopupListener.onCancel();
                reportEvent(cancelEvent);
            }
        };
    }

    /**
     * Skips reporting when the ad model is missing or the event name is null or empty; for
     * example, an unbound confirm_event still calls the listener on confirm but sends nothing.
     * Otherwise the ad model and context go into the params beside the ad's event extra.
     */
    private void reportEvent(String event) {
        // 统计处理（如有需要）
        if (materialMeta == null || TextUtils.isEmpty(event)) {
            return;
        }

        Map<String, Object> extendData = new HashMap<>();
        extendData.put(decrypt_string.decrypt(new int[]{25451, 6, 10, 31, 14, 25, 2, 10, 7, 52, 6, 14, 31, 10}), materialMeta);
        extendData.put(decrypt_string.decrypt(new int[]{11904, 227, 239, 238, 244, 229, 248, 244}), context);
        new EventBuilder(event)
                .extra(materialMeta.getEventExtra())
                .params(extendData)
                .build()
                .send();
    }
}
