package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;

/** The click chain of an express view: a click handler that knows the view it serves. */
public class ExpressClickListener extends ClickHandler {
    protected NativeExpressView expressView;

    public ExpressClickListener(Context context, AdModel adModel, String sourceTag, int sourceId) {
        super(context, adModel, sourceTag, sourceId);
    }

    public void setExpressView(NativeExpressView expressView) {
        this.expressView = expressView;
    }
}
