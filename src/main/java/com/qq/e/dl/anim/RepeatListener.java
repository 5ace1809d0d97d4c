package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qq.e.dl.config.ActionInfo;

/**
 * Plays an animation repeatCount more times, waiting the entry's loop pause before each repeat;
 * a cancel stops the repeats.
 */
class RepeatListener extends AnimatorListenerAdapter {
    private final ActionInfo model;
    private int played;
    private boolean canceled;
    private long startDelay;

    RepeatListener(ActionInfo model) {
        this.model = model;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        canceled = false;
        if (played == 0) {
            startDelay = animation.getStartDelay();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
        played = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (canceled || played >= model.repeatCount) {
            played = 0;
            animation.setStartDelay(startDelay);
            return;
        }
        played++;
        animation.setStartDelay(model.loops);
        animation.start();
    }
}
