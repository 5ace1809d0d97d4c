package com.vivo.mobilead.unified.base.ad.card;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The reward notice of a rewarded ad's ending card: its text pulses gently while the animation
 * runs; a tap on it closes the card (the close listener).
 */
public class RewardView extends TextView {
    private final ObjectAnimator pulse;

    public RewardView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setSingleLine();
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f);
        pulse.setDuration(800);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setRewardText(String text) {
        setText(text);
    }

    public void setCloseListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void pauseAnimation() {
        if (pulse.isStarted()) {
            pulse.pause();
        }
    }

    public void resumeAnimation() {
        if (!pulse.isStarted()) {
            pulse.start();
        } else {
            pulse.resume();
        }
    }

    public boolean isAnimating() {
        return pulse.isRunning() && !pulse.isPaused();
    }
}
