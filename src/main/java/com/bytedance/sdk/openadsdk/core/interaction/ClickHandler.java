package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The click controller that ad pages create for an ad: the full click chain, with the extra
 * (video and live) steps on, and the page's dislike button kept out of the clickable views.
 */
public class ClickHandler extends ClickController implements View.OnClickListener {
    public ClickHandler(Context context, AdModel adModel, String sourceTag, int sourceId) {
        super(context, adModel, sourceTag, sourceId);
    }

    @Override
    protected boolean isExtraClickEnabled() {
        return true;
    }

    @Override
    public void performClick(View view, com.bytedance.sdk.openadsdk.core.config2.TouchInfo2 touchInfo) {
        if (view != null && view == getDislikeView()) {
            return;
        }
        super.performClick(view, touchInfo);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    public void onClick(View view, int action) {
        onClick(view);
    }
}
