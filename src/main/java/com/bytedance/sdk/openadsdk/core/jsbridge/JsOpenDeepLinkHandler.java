/*
 * Opens a deep link requested from JavaScript. It reads a URL and a fallback URL from the
 * parameters and hands both, with the stored Context, to TTDelegateActivity.open. It always
 * returns null, so the page gets no data back, and errors are logged rather than thrown.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsOpenDeepLinkHandler extends Handler2<JSONObject, JSONObject> {
    private Context context;
    private AdModel adInfo;

    public JsOpenDeepLinkHandler(Context context, AdModel adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable callback) throws Exception {
        // Catching Throwable keeps any failure from reaching the bridge, whether it comes from
        // reading params (including null params) or from launching the activity; only the message
        // is logged.
        try {
            // optString returns an empty string for a missing key, which the isEmpty check below
            // treats the same as an empty value.
            String url = params.optString(decrypt_string.decrypt(new int[]{30705, 134, 148, 147, 174, 132, 131, 157}));
            String fallbackUrl = params.optString(decrypt_string.decrypt(new int[]{34606, 89, 75, 76, 113, 90, 71, 90, 66, 75}));
            // With no primary URL, nothing is opened.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // An absent or empty fallback is replaced by a fixed default value before the call to
            // open.
            if (TextUtils.isEmpty(fallbackUrl)) {
                fallbackUrl = decrypt_string.decrypt(new int[]{9869});
            }
            TTDelegateActivity.open(context, url, fallbackUrl);
        } catch (Throwable e) {
            LogUtils.e(decrypt_string.decrypt(new int[]{47634, 93, 98, 119, 124, 92, 119, 101, 69, 119, 112, 66, 115, 117, 119, 95, 119, 102, 122, 125, 118}), decrypt_string.decrypt(new int[]{47670, 91, 83, 66, 94, 89, 82, 12}) + e.getMessage());
        }
        return null;
    }

    /**
     * Creates one handler instance per registration, bound to the given context and ad.
     */
    public static void register(ComponentClient client, Context context, AdModel adInfo) {
        JsOpenDeepLinkHandler handler = new JsOpenDeepLinkHandler(context, adInfo);
        client.register(decrypt_string.decrypt(new int[]{11842, 45, 50, 39, 44, 12, 39, 53, 1, 45, 47, 47, 45, 44, 21, 39, 32, 18, 35, 37, 39}), handler);
    }
}
