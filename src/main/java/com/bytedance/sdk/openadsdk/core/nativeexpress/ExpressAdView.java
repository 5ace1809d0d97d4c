package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * A view that renders an express (template) ad; the dynamic renderer and the page's JS-bridge
 * controller are handed the one they render for.
 */
public interface ExpressAdView {
}
