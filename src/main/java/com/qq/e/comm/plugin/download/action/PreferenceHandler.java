/*
 * Fires a GET request at a URL supplied by the page. handle reads the url and a boolean flag from
 * the params and passes both to HttpRequestUtil.sendGetRequest. It posts no response. One
 * instance, created on first use, is shared through the holder class.
 */
package com.qq.e.comm.plugin.download.action;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONObject;

public class PreferenceHandler extends AbstractAction {

    private PreferenceHandler() {
    }

    private final static class InstanceHolder {
        final static PreferenceHandler INSTANCE = new PreferenceHandler();
    }

    public static PreferenceHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String name() {
        return decrypt_string.decrypt(new int[]{51155, 163, 186, 189, 180});
    }

    @Override
    public void handle(ActionContext context, RouteRequest request) {
        JSONObject params = request.getParams();
        // Null params or a missing url key returns silently.
        if (params == null || !params.has(decrypt_string.decrypt(new int[]{32647, 242, 245, 235}))) {
            return;
        }
        String url = params.optString(decrypt_string.decrypt(new int[]{32647, 242, 245, 235}));
        // The flag defaults to false when the key is absent.
        boolean useJavaScript = params.optBoolean(decrypt_string.decrypt(new int[]{15821, 164, 160, 189}), false);
        // has() accepts a key whose value is an empty string, so this check is what stops an empty
        // URL from being requested.
        if (!TextUtils.isEmpty(url)) {
            HttpRequestUtil.sendGetRequest(url, useJavaScript);
        }
    }
}
