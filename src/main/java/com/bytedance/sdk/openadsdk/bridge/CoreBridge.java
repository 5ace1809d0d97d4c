/*
 * Static hooks through which the SDK passes URLs and encoded request data to the bridge
 * BridgeDispatcher last registered, each under a fixed call id. When no bridge is registered, each
 * hook returns early and the SDK proceeds with its own values.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.openadsdk.core.request.AdRequest;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有需要回调的都封装在这里
 */
public final class CoreBridge extends AbstractBridge {
    public static BridgeInvoker currentBridge;

    @Override
    public String getBridgeName() {
        return decrypt_string.decrypt(new int[]{19767, 89, 82, 67});
    }

    /**
     * 0x01 回调获取修改后的链接及需要添加到request的header
     */
    public static String resolveUrl(AbstractRequest request, String url) {
        BridgeInvoker wrapper = BridgeDispatcher.getBridge(decrypt_string.decrypt(new int[]{1781, 155, 144, 129}));
        if (wrapper == null) {
            return url;
        }
        // The cast to Map happens at this assignment, so a result of another type throws here, and
        // resolveUrl has no catch around it.
        Map<String, Object> result = wrapper.<Map<String, Object>>call(1, url);
        if (result == null) {
            return url;
        }
        // A non-empty string under this key replaces the URL; an absent or empty one keeps the
        // caller's URL.
        String modifiedUrl = (String) result.get(decrypt_string.decrypt(new int[]{3579, 142, 137, 151}));
        if (!TextUtils.isEmpty(modifiedUrl)) {
            url = modifiedUrl;
        }
        // Each header entry is added to the request, even when the URL itself is left unchanged.
        Map<String, String> headers = (Map<String, String>) result.get(decrypt_string.decrypt(new int[]{32033, 73, 68, 64, 69, 68, 83}));
        if (headers != null) {
            for (String key : headers.keySet()) {
                request.putHeader(key, headers.get(key));
            }
        }
        return url;
    }

    /**
     * 0x02 上报编码后的广告请求
     */
    public static void reportRequest(AdRequest adRequest) {
        String bridgeName = decrypt_string.decrypt(new int[]{17978, 84, 95, 78});
        try {
            BridgeInvoker wrapper = BridgeDispatcher.getBridge(bridgeName);
            if (wrapper == null) {
                return;
            }
            // The request JSON is encoded and passed to call id 2 as a single string value in a
            // one-entry map; any failure, including a null adRequest, is swallowed by the catch.
            Object encoded = EncodeUtils.encode(adRequest.toJson().toString());
            String encodedString = encoded.toString();
            Map<String, Object> params = new HashMap<>();
            String key = decrypt_string.decrypt(new int[]{38059, 201, 196, 207, 210});
            params.put(key, encodedString);
            wrapper.call(2, params);
        } catch (Throwable ignored) {
            // 上报失败时忽略
        }
    }

    /**
     * 0x03 json请求的上报
     */
    public static void reportJson(JSONObject json) {
        String bridgeName = decrypt_string.decrypt(new int[]{11654, 232, 227, 242});
        try {
            BridgeInvoker wrapper = BridgeDispatcher.getBridge(bridgeName);
            // A null json returns before encoding; otherwise the same encode-and-wrap path as
            // reportRequest is used, with call id 3.
            if (wrapper == null || json == null) {
                return;
            }
            Object encoded = EncodeUtils.encode(json.toString());
            String encodedString = encoded.toString();
            Map<String, Object> params = new HashMap<>();
            String key = decrypt_string.decrypt(new int[]{33927, 229, 232, 227, 254});
            params.put(key, encodedString);
            wrapper.call(3, params);
        } catch (Throwable ignored) {
            // 上报失败时忽略
        }
    }

}
