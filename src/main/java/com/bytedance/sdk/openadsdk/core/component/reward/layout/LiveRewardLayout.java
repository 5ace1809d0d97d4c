package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The live-room reward page's layout: the live content with a loading view while the room opens. */
public class LiveRewardLayout extends RewardLayout {

    private final AdModel adModel;
    private final boolean vertical;
    private final ProgressBar loadingView;

    public LiveRewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean vertical) {
        super(activity);
        this.adModel = adModel;
        this.vertical = vertical;
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }
}
