package com.bytedance.sdk.openadsdk.core.ugeno.render2;

/**
 * The reward part of a dynamic (ugeno or web) page that the page's script can show and hide
 * (the resume/pause reward countdown bridge calls).
 */
public interface RewardController {
    void show();

    void hide();
}
