/*
 * Reveals its children in a horizontal band that opens from the vertical center outward. draw
 * clips to a rectangle computed from progress, paints the icon drawable and the children inside
 * it, and caps the band's top and bottom with the edge drawable. playAnimation drives progress
 * from its current value to 1 and reports its end to the listener given to setAnimatorListener.
 * Disabling animation jumps progress straight to 1.
 */
package com.vivo.mobilead.unified.base.banner.template.animated;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.util.DrawableUtil;

public class ScrollHintView extends AnimatedContainerView {

    private final Drawable edgeDrawable;
    private final Drawable icon;
    /**
     * Reused across draws; each frame rewrites all four sides in place.
     */
    private final Rect clipBounds = new Rect();

    /**
     * At 0 only a band 12% of the width tall around the center shows, and at 1 the full height
     * shows.
     */
    private float progress = 0;

    public ScrollHintView(Context context) {
        this(context, null);
    }

    @Override
    public void cancelAnimation() {
        // cancel runs before the listener is removed, so a running animator still sends it the
        // cancel and end callbacks; progress stays where it stopped.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeListener(animatorListener);
            progressAnimator = null;
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            setProgress(1);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // Moves the listener onto an existing animator and keeps it for the animators
        // playAnimation creates later.
        if (progressAnimator != null) {
            progressAnimator.removeListener(animatorListener);
            progressAnimator.addListener(listener);
        }
        animatorListener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    private ValueAnimator progressAnimator;

    @Override
    public void playAnimation() {
        // Skipped while running or once fully open, so repeated calls neither restart nor reverse
        // the reveal.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }
        if (progress >= 1) {
            return;
        }
        // Starting from the current progress means a reveal cut short by cancelAnimation resumes
        // where it stopped, taking another 200 ms.
        progressAnimator = ValueAnimator.ofFloat(progress, 1);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.addListener(animatorListener);
        Path path = new Path();
        // The path starts at the origin and ends at (1,1), as PathInterpolator requires.
        path.cubicTo(0, 0, .5f, .78f, 1f, 1f);
        progressAnimator.setInterpolator(new PathInterpolator(path));
        progressAnimator.setDuration(200);
        progressAnimator.start();
    }

    public ScrollHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.edgeDrawable = DrawableUtil.getDrawable(context, decrypt_string.decrypt(new int[]{5140, 98, 125, 98, 123, 75, 121, 123, 112, 97, 120, 113, 75, 113, 108, 100, 102, 113, 103, 103, 75, 103, 119, 102, 123, 120, 120, 113, 102, 58, 100, 122, 115}));
        this.icon = PluginResoures.getInstance().getDrawable(context, R.drawable.bg_novel_scroll);
        // Color 0 is fully transparent, so the view's own background adds nothing under the icon.
        setBackgroundColor(0);
    }

    private void drawIcon(Canvas canvas) {
        // The icon is inset 5% on the left and right: at width 400 it spans x 20 to 380, over the
        // full height.
        int inset = (int) (getWidth() * .05);
        icon.setBounds(inset, 0, getWidth() - inset, getHeight());
        icon.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        int height = getHeight();
        int width = getWidth();
        int centerY = height >> 1;
        int edgeHeight = (int) (width * 0.06f);
        // 从中间向上下两侧展开
        clipBounds.top = (int) ((centerY - edgeHeight) * (1 - progress));
        clipBounds.bottom = (int) ((centerY - edgeHeight) * progress + (centerY + edgeHeight));
        clipBounds.left = 0;
        clipBounds.right = width;
        canvas.clipRect(clipBounds);
        drawIcon(canvas);
        // The children draw after the icon and inside the same clip, so they cover it; the edge
        // strips then draw on top of both.
        super.draw(canvas);
        //draw edge
        edgeDrawable.setBounds(
                clipBounds.left,
                clipBounds.top,
                clipBounds.right,
                clipBounds.top + edgeHeight
        );
        edgeDrawable.draw(canvas);

        edgeDrawable.setBounds(
                clipBounds.left,
                clipBounds.bottom - edgeHeight,
                clipBounds.right,
                clipBounds.bottom
        );
        edgeDrawable.draw(canvas);
        // Restoring to the saved count drops the clip, so later drawing on this canvas is not
        // clipped.
        canvas.restoreToCount(save);
    }
}
