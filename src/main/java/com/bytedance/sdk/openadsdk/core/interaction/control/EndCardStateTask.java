/*
 * Opens the ad model's deep link from the view's context and records two entries in the caller's
 * map: one set to true and one holding whether the deep link opened.
 */
package com.bytedance.sdk.openadsdk.core.interaction.control;

import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 广告跳离处理器
 */
public class EndCardStateTask extends BaseAdHandler {

    @Override
    public boolean handleAction(Map<String, Object> map) {
        // Without a view there is no context to open from, so it returns true and leaves the map
        // unchanged.
        if (view == null) return true;
        boolean br = AdRuntimeUtils.openDeepLink(view.getContext(), adModel.getDeepLink());
        map.put(decrypt_string.decrypt(new int[]{38119, 142, 148, 184, 137, 130, 130, 131, 184, 149, 130, 151, 136, 149, 147, 184, 132, 139, 142, 132, 140, 184, 132, 134, 139, 139}), true);
        map.put(decrypt_string.decrypt(new int[]{43692, 207, 195, 194, 218, 201, 222, 216, 243, 222, 201, 223}), br);
        return false;
    }

}
