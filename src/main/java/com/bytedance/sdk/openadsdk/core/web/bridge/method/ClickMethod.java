package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.openadsdk.core.AdOpener;

import java.util.Map;

/** Clicks the ad: opens the request's url, or the ad's own page. */
public class ClickMethod extends BridgeMethod {
    @FieldBinding(key = "url")
    private String url;

    @FieldBinding(key = "event_tag")
    private String eventTag;

    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (materialMeta == null) {
            return false;
        }
        boolean opened = AdOpener.open(context, url, materialMeta, (Integer) null, eventTag, params);
        result.put("opened", opened);
        return opened;
    }
}
