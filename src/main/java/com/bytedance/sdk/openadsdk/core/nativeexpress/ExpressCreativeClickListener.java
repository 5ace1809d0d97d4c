package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The click chain for clicks on an express view's creative (action) area. */
public class ExpressCreativeClickListener extends ExpressClickListener {
    public ExpressCreativeClickListener(Context context, AdModel adModel, String sourceTag, int sourceId) {
        super(context, adModel, sourceTag, sourceId);
    }
}
