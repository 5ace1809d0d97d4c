package com.bytedance.sdk.openadsdk.core.ugeno.render2;

/**
 * The ugeno render data handed along with a confirm page request. Its callers only pass it on
 * (AdDelegateLauncher to TTDelegateActivity), so it holds nothing yet.
 */
public class UgenoRenderInfo {
}
