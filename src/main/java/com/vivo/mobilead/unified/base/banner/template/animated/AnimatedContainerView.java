package com.vivo.mobilead.unified.base.banner.template.animated;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner container that animates its content in: subclasses play and cancel the animation and
 * report its end to the listener; with animation off they jump to the end state.
 */
public abstract class AnimatedContainerView extends FrameLayout {

    private boolean animationEnable = true;
    /** Told when the entry animation ends; subclasses set and call it. */
    protected Animator.AnimatorListener animatorListener;

    public AnimatedContainerView(Context context) {
        super(context);
    }

    public AnimatedContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
    }

    public boolean isAnimationEnable() {
        return animationEnable;
    }

    /** Puts the ad's content into the container. */
    public void addContent(View content) {
        addView(content);
    }

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    protected abstract void playAnimation();

    protected abstract void cancelAnimation();
}
