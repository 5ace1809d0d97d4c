/*
 * Shows content on two stacked, padded card images that animate apart. buildViews adds frontFrame
 * and then backFrame, each holding a card bitmap scaled by scale, and addContent places the
 * content inside backFrame. playAnimation animates the property named by key to +5 on backFrame
 * and to -5 on frontFrame over duration milliseconds, reporting the end of backFrame's animator to
 * the stored listener. Only the constructor taking scale builds the cards; without them addContent
 * and playAnimation do nothing.
 */
package com.vivo.mobilead.unified.base.banner.template.animated;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;

/**
 * 卡片式外层容器，做了双层卡片
 */
public class TiltCardView extends AnimatedContainerView {

    private FrameLayout frontFrame;
    private FrameLayout backFrame;
    /**
     * Multiplies every dp size here; it is 0 until the scale constructor sets it, which happens
     * before buildViews runs.
     */
    private float scale;

    /**
     * Milliseconds for both animators; disabling animation sets it to 0, and that also applies to
     * every later playAnimation call.
     */
    private int duration = 200;

    private ObjectAnimator frontAnimator;
    private ObjectAnimator backAnimator;

    /**
     * scale must be assigned before buildViews, because every size and bitmap scale computed there
     * reads it.
     */
    public TiltCardView(Context context, float scale) {
        this(context, null);
        this.scale = scale;
        buildViews();
    }

    /**
     * The result is the source size times scale in both directions, with filtering; for example, a
     * 100 x 200 bitmap at scale 1.5 becomes 150 x 300.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void buildViews() {
        // At scale 1 each card image is 268 x 479.3 dp, with 24 dp of frame padding on every side.
        int padding = DensityUtils.dip2px(getContext(), 24 * scale);
        int width = DensityUtils.dip2px(getContext(), 268 * scale);
        int height = DensityUtils.dip2px(getContext(), 479.3f * scale);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        frontFrame = new FrameLayout(getContext());
        Bitmap bitmap = scaleBitmap(DrawableUtil.getBitmap(getContext(), decrypt_string.decrypt(new int[]{29842, 228, 251, 228, 253, 205, 255, 253, 246, 231, 254, 247, 205, 240, 251, 232, 205, 231, 251, 205, 247, 234, 226, 224, 247, 225, 225, 205, 240, 253, 253, 249, 255, 243, 224, 249, 205, 240, 245, 205, 240, 230, 255, 188, 226, 252, 245})), scale);
        ImageView frontImageView = new ImageView(getContext());
        frontImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        frontImageView.setImageBitmap(bitmap);
        frontFrame.addView(frontImageView);
        frontImageView.setLayoutParams(layoutParams);
        frontFrame.setPadding(padding, padding, padding, padding);
        addView(frontFrame);
        Bitmap bitmap1 = scaleBitmap(DrawableUtil.getBitmap(getContext(), decrypt_string.decrypt(new int[]{62055, 17, 14, 17, 8, 56, 10, 8, 3, 18, 11, 2, 56, 5, 14, 29, 56, 18, 14, 56, 2, 31, 23, 21, 2, 20, 20, 56, 5, 8, 8, 12, 10, 6, 21, 12, 56, 5, 0, 56, 18, 23, 73, 23, 9, 0})), scale);
        layoutParams = new FrameLayout.LayoutParams(width, height);
        backFrame = new FrameLayout(getContext());
        ImageView backImageView = new ImageView(getContext());
        backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        backImageView.setImageBitmap(bitmap1);
        backFrame.addView(backImageView);
        backImageView.setLayoutParams(layoutParams);
        backFrame.setPadding(padding, padding, padding, padding);
        // Added last, so backFrame draws above frontFrame; it is also the frame that receives
        // content.
        addView(backFrame);
    }

    @Override
    protected void cancelAnimation() {
        // Only frontAnimator carries the listener. Because removal follows cancel, a running
        // animator still delivers its cancel and end callbacks.
        if (frontAnimator != null) {
            frontAnimator.cancel();
            frontAnimator.removeListener(animatorListener);
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        // Zero duration makes this call jump to the end values, and the listener on frontAnimator
        // still gets the end callback that MaterialAdView uses to show content.
        if (!enable) {
            duration = 0;
            playAnimation();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is only stored here; playAnimation attaches it when creating the animator,
        // so setting it after the animation starts has no effect on that animation.
        animatorListener = listener;
    }

    @Override
    public void addContent(View content) {
        if (backFrame == null || content == null) {
            return;
        }
        // The content gets 35.6 dp times scale above and below inside its own frame, layered over
        // backFrame's card image.
        int vmin = DensityUtils.dip2px(getContext(), 35.6f * scale);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(content);
        frame.setPadding(0, vmin, 0, vmin);
        backFrame.addView(frame);
    }

    /**
     * This constructor does not build the cards, so both frames stay null and addContent and
     * playAnimation return early.
     */
    public TiltCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void playAnimation() {
        // Returns while running, so a second call cannot restart or stack the animators.
        if (frontAnimator != null && frontAnimator.isStarted()) {
            return;
        }
        // 已经倾斜或没有卡片时不再播放
        if (frontFrame == null || frontFrame.getRotation() == 5) {
            return;
        }
        if (frontFrame.getRotation() == -5) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{60150, 132, 153, 130, 151, 130, 159, 153, 152});
        // Each frame renders into a hardware layer while it animates.
        backFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        // frontAnimator drives backFrame to +5 and carries the listener, while backAnimator drives
        // frontFrame to -5, so the two cards move in opposite directions.
        frontAnimator = ObjectAnimator.ofFloat(backFrame, key, 0, 5);
        frontAnimator.setDuration(duration);
        frontAnimator.addListener(animatorListener);
        frontFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        backAnimator = ObjectAnimator.ofFloat(frontFrame, key, 0, -5);
        backAnimator.setDuration(duration);
        frontAnimator.start();
        backAnimator.start();
    }
}
