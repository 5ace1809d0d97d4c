package com.bytedance.sdk.openadsdk.core.report;

/**
 * The render status of an ad slot's dynamic view, as its renderers report it: started, rendered
 * (with the time it took, ms) or failed (code and message).
 */
public interface RenderCallback {
    void onRenderStart();

    void onRenderSuccess(long costMillis);

    void onRenderFail(int code, String message);
}
