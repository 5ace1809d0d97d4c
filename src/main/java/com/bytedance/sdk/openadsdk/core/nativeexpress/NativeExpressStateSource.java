package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;

/**
 * A native (express or video) ad object that can hand the page it opens the state of its video
 * (position, playing, ...), so the page can continue from there.
 */
public interface NativeExpressStateSource {
    ProcessState getProcessState();
}
