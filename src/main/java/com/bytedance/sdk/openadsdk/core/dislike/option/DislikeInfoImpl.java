package com.bytedance.sdk.openadsdk.core.dislike.option;

import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeInfo;

/** An ad's dislike options (its DislikeGroup) as handed to the host. */
public class DislikeInfoImpl implements DislikeInfo {
    private final DislikeGroup group;

    public DislikeInfoImpl(DislikeGroup group) {
        this.group = group;
    }

    public DislikeGroup getGroup() {
        return group;
    }
}
