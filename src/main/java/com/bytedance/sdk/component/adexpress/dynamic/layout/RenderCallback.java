/*
 * Contract for a render listener: set the layout handler first, then pass render requests to it.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.render.DynamicLayoutHandler;
import com.bytedance.sdk.component.adexpress.render.AdRequest;

public interface RenderCallback {
    void setDynamicRoot(DynamicLayoutHandler dynamicRoot);

    void onRenderRequest(AdRequest request);
}
