package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The countdown reward page's layout: the video with a countdown text over it. */
public class RewardCountdownLayout extends RewardLayout {

    private final AdModel adModel;
    private final boolean split;
    private final TextView countdownView;

    public RewardCountdownLayout(TTBaseVideoActivity activity, AdModel adModel, boolean split) {
        super(activity);
        this.adModel = adModel;
        this.split = split;
        countdownView = new TextView(activity);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(0x99000000);
        countdownView.setVisibility(View.GONE);
        topView.addView(countdownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END));
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public boolean isSplit() {
        return split;
    }

    /** Shows the countdown with the value (visible is a View visibility). */
    public void updateCountdown(int visible, int value) {
        countdownView.setVisibility(visible);
        countdownView.setText(String.valueOf(value));
    }

    public CharSequence getCountdownText() {
        return countdownView.getText();
    }
}
