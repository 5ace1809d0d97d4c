package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

import java.util.Map;

/** Answers the ad's state: its id, interaction type and whether it is an app download. */
public class AdStatusMethod extends BridgeMethod {
    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (materialMeta == null) {
            return false;
        }
        result.put("ad_id", materialMeta.getAdId());
        result.put("interaction_type", materialMeta.getInteractionType());
        result.put("is_download", AdRuntimeUtils.isDownloadType(materialMeta));
        return true;
    }
}
