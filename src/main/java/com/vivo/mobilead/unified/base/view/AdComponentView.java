package com.vivo.mobilead.unified.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.component.SessionManager;

/**
 * The animated component over an ad's action button (template type 8005): a bar that fills over
 * displayTime seconds, maxRepeat times, while the component is active. Its session listener hears
 * the first start and the end of the last repeat.
 */
public class AdComponentView extends NativeViewBase {
    private static final int STYLE_COLORS[] = {Color.argb(0x66, 0xFF, 0xFF, 0xFF), Color.argb(0x66, 0, 0, 0)};

    private final ProgressNative bar;
    private ValueAnimator animator;
    private SessionManager sessionManager;
    private AdInfo adInfo;
    private String placementId;
    private BackUrlInfo backUrlInfo;
    private int displayTime = 3;
    private int maxRepeat = 1;
    private int repeats;
    private boolean active;
    private boolean enabled = true;

    public AdComponentView(VafContext context, ViewCache cache) {
        super(context, cache);
        bar = new ProgressNative(context.forViewConstruction());
        bar.setDynamicCondition(context.<com.vivo.mobilead.unified.base.touch.DynamicCondition>getDynamicCondition());
        bar.setViewBase(this);
        __mNative = bar;
        setStyle(0);
    }

    void setStyle(int style) {
        bar.setColor(STYLE_COLORS[style == 1 ? 1 : 0]);
    }

    /** Whether the component takes touches. */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        bar.setEnabled(enabled);
        bar.setClickable(enabled);
    }

    /** The bar's style, as the builder's setStyle (0 light, 1 dark). */
    public void setMode(int mode) {
        setStyle(mode);
    }

    public void setEnabledState(boolean enabled) {
        setEnabled(enabled);
    }

    /** Stops the animation for good and drops the session listener. */
    public void destroy() {
        stop();
        sessionManager = null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            stop();
        }
    }

    /** The ad and how the animation runs: displayTime seconds a round (at least 1), maxRepeat rounds. */
    public void bind(AdInfo adInfo, String placementId, BackUrlInfo backUrlInfo, int displayTime, int maxRepeat) {
        this.adInfo = adInfo;
        this.placementId = placementId;
        this.backUrlInfo = backUrlInfo;
        this.displayTime = Math.max(1, displayTime);
        this.maxRepeat = Math.max(1, maxRepeat);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setProgress(float progress) {
        bar.setProgress(progress);
    }

    public float getProgress() {
        return bar.getProgress();
    }

    /** Starts the animation from empty (only while active). */
    public void start() {
        if (!active) {
            return;
        }
        stop();
        repeats = 0;
        if (sessionManager != null) {
            sessionManager.onSessionStart();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(displayTime * 1000L);
        animator.setRepeatCount(maxRepeat - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                repeats++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && sessionManager != null) {
                    sessionManager.onSessionEnd();
                }
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            resume();
        } else {
            pause();
        }
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Builds a component with a style (0 light, 1 dark) and enabled state. */
    public static class Builder {
        private int style;
        private boolean enabled = true;

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ViewBase build(VafContext context, ViewCache cache) {
            AdComponentView view = new AdComponentView(context, cache);
            view.setStyle(style);
            view.setEnabled(enabled);
            return view;
        }
    }

    public static class AdComponentViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdComponentView(context, cache);
        }
    }
}
