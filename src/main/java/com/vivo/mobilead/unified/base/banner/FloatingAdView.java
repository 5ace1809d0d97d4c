/*
 * Shows a floating ad widget that always measures as a 60dp square: a rounded container with the
 * ad image in the centre, an info bar along the bottom and a close button at the top-right.
 * Touches that move past the system touch slop are taken from the children by
 * onInterceptTouchEvent and handled in onTouchEvent, which passes step-by-step deltas to the
 * DragListener and swallows events while a drag lasts. Shorter touches fall through to the normal
 * click handling of the image and close button. While the view is attached, a pre-draw listener
 * reports exposure on each pass in which the view is shown. updateContent picks the image source
 * and the info-bar text size, and setAdClickListener decides how clicks on the image are routed.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.FeedbackIndicatorView;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callbacks.ExposureListener;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;

import java.io.File;

public final class FloatingAdView extends FrameLayout {

    public interface DragListener {
        void onDrag(float dx, float dy);
    }

    /**
     * Set once a move passes the slop and cleared on up or cancel; while it is true, onTouchEvent
     * returns true without calling super, so no press or click is started.
     */
    private boolean dragging = false;
    /**
     * Raw screen coordinates of the current reference point: the down position at first, then
     * moved to each move event that passed the slop, so every delta sent to the listener is
     * measured from the last reported point.
     */
    private float downX;
    private float downY;
    /**
     * Distance in pixels, taken from ViewConfiguration in the constructor, that a finger must
     * travel on either axis before the gesture counts as a drag.
     */
    private float touchSlop;
    private DragListener dragListener;
    private RelativeLayout closeContainer;
    private AdImageView adImage;     // 广告素材图片/icon
    private FeedbackIndicatorView infoBar; // 底部信息栏

    private boolean exposureEnabled = true;

    private ExposureListener exposureListener;

    /**
     * Returns true so drawing always goes ahead; the callback runs on every pre-draw pass while
     * the view is shown, so it can fire many times for one display.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (exposureEnabled) {
                if (isShown()) {
                    if (exposureListener != null) {
                        exposureListener.onExposure();
                    }
                }
            }
            return true;
        }
    };


    /**
     * Delegates with null attributes and zero style values so that every instance goes through the
     * same setup.
     */
    public FloatingAdView(Context context) {
        this(context, null, 0, 0);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow keeps the exposure check active
        // only while the view sits in a window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public FloatingAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        initViews();
    }

    /**
     * Children are added in order image, info bar, close button; FrameLayout draws later children
     * on top, so the close button stays above the image it overlaps.
     */
    private void initViews() {
        int cornerSize = DensityUtils.dp2px(getContext(), 8);
        int borderWidth = DensityUtils.dp2px(getContext(), 1);
        int adSize = DensityUtils.dip2px(getContext(), 60);

        // 背景
        GradientDrawable backgroundDrawable = new GradientDrawable();
        // An 8dp radius matches the rounded image corners and the rounded bottom corners of the
        // info bar.
        backgroundDrawable.setCornerRadius(cornerSize);
        setBackground(backgroundDrawable);
        setContentDescription(decrypt_string.decrypt(new int[]{63134, 247, 253, 241, 240, 221, 241, 240, 234, 255, 247, 240, 251, 236}));

        // 广告素材图片/icon
        adImage = new AdImageView(getContext(), cornerSize);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setContentDescription(decrypt_string.decrypt(new int[]{45443, 234, 224, 236, 237, 202, 238, 226, 228, 230}));
        LayoutParams adImageLayoutParams = new LayoutParams(adSize, adSize);
        adImageLayoutParams.gravity = Gravity.CENTER;
        addView(adImage, adImageLayoutParams);

        // 底部信息栏
        infoBar = new FeedbackIndicatorView(getContext());
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left;
        // the first four zeros leave the top square and round only the bottom corners, which sit
        // on the container's bottom edge.
        infoBar.setBackgroundColorRadii(Color.parseColor(decrypt_string.decrypt(new int[]{13227, 136, 157, 157, 155, 155, 155, 155, 155, 155})), new float[]{0f, 0f, 0f, 0f, cornerSize, cornerSize, cornerSize, cornerSize});
        infoBar.setTextStyle(10, Color.WHITE);
        LayoutParams infoBarLayoutParams = new LayoutParams(adSize, LayoutParams.WRAP_CONTENT);
        infoBarLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(infoBar, infoBarLayoutParams);

        // 关闭按钮
        GradientDrawable closeIconContainerDrawable = new GradientDrawable();
        // Only the top-right pair uses the 8dp radius, matching the container corner where this
        // button is placed; the other three corners use the 1dp value.
        closeIconContainerDrawable.setCornerRadii(new float[]{borderWidth, borderWidth, cornerSize, cornerSize, borderWidth, borderWidth, borderWidth, borderWidth});
        closeIconContainerDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{13227, 136, 157, 157, 155, 155, 155, 155, 155, 155})));

        // The 4.33dp padding on each side around a 6.67dp icon makes the tappable container about
        // 15.33dp square.
        int closeIconPadding = DensityUtils.dp2px(getContext(), 4.33f);
        int closeIconSize = DensityUtils.dp2px(getContext(), 6.67f);

        closeContainer = new RelativeLayout(getContext());
        closeContainer.setPadding(closeIconPadding, closeIconPadding, closeIconPadding, closeIconPadding);
        closeContainer.setBackground(closeIconContainerDrawable);
        closeContainer.setContentDescription(decrypt_string.decrypt(new int[]{59660, 111, 96, 99, 127, 105, 79, 99, 98, 120, 109, 101, 98, 105, 126}));
        ImageView closeIconView = new ImageView(getContext());
        closeIconView.setContentDescription(decrypt_string.decrypt(new int[]{12842, 73, 70, 69, 89, 79, 99, 71, 75, 77, 79}));
        closeIconView.setImageDrawable(DrawableUtil.getDrawable(getContext(), decrypt_string.decrypt(new int[]{60714, 92, 67, 92, 69, 117, 71, 69, 78, 95, 70, 79, 117, 76, 70, 69, 75, 94, 67, 73, 69, 68, 117, 73, 70, 69, 89, 79, 4, 90, 68, 77})));
        RelativeLayout.LayoutParams closeIconViewLayoutParams = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
        closeContainer.addView(closeIconView, closeIconViewLayoutParams);

        LayoutParams closeIconContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeIconContainerLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

        addView(closeContainer, closeIconContainerLayoutParams);
    }

    /**
     * Both this method and onTouchEvent record the down point, because a child that handles the
     * down keeps onTouchEvent from seeing it. Returning true on a move past the slop takes the
     * rest of the gesture away from the child, which gets a cancel, and sends later events to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super first; the view's own size is then set to 60dp square
        // whatever the parent's spec allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(DensityUtils.dip2px(getContext(), 60), DensityUtils.dip2px(getContext(), 60));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example with slop 8: down at x=100, move to x=110 gives dx=10, so onDrag(10, 0)
                // fires and the reference moves to 110; a later move to x=112 gives dx=2, below
                // the slop, so nothing is sent until the finger travels 8px further.
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    dragging = true;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(dx, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends the drag, so the next gesture starts out as a possible click again.
                dragging = false;
                break;
            default:
                break;
        }

        // 拖动中直接消费事件
        if(!dragging){
            consume = super.onTouchEvent(event);
        }

        return consume;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The listener goes on the padded container, not on the small icon, so the whole padded area
     * responds.
     */
    public void setCloseListener(OnClickListener l) {
        closeContainer.setOnClickListener(l);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * When the strategy's click data is longer than 18 characters, the image gets a wrapper that
     * hands adInfo and the caller's listener to AdClickUtil.handleClick and drops the AdClickInfo
     * from the image. With null adInfo, a null strategy or empty click data, the caller's listener
     * is set directly.
     */
    public void setAdClickListener(final AdWidgetClickListener adWidgetClickListener, final AdInfo adInfo) {
        if (getContext() != null && adInfo != null && adInfo.getStrategy() != null && !TextUtils.isEmpty(adInfo.getStrategy().getClickData())) {//点击处理特殊逻辑
            if(adInfo.getStrategy().getClickData().length() > 18){
                this.adImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo adClickInfo) {
                        AdClickUtil.handleClick(getContext(), adInfo, adWidgetClickListener);
                    }
                });
            }else{
                this.adImage.setOnADWidgetClickListener(adWidgetClickListener);
            }
        } else {
            this.adImage.setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    public void updateContent(Bitmap defaultIcon, byte[] dspIcon, File dspPortrait, String cacheKey, String adTag, String desc) {
        // The default bitmap is used only when both DSP sources are null; if either is present,
        // both go to setImageData, even when one of them is null.
        if (dspIcon == null && dspPortrait == null) {
            adImage.setImageBitmap(defaultIcon);
        } else {
            adImage.setImageData(dspIcon, dspPortrait);
        }

        // Null tag or description counts as length 0 in the text-size rule below.
        int tagLength = adTag == null ? 0 : adTag.length();
        int descLength = desc == null ? 0 : desc.length();

        // logo
        Bitmap logo = FileCacheManager.getInstance().getBitmap(cacheKey);
        infoBar.setContent(logo, adTag, desc);
        // Text drops from 10 to 7 when desc is longer than 6, or when there is no logo and tag
        // plus desc is longer than 6. With tag 2 and desc 5 that total is 7, so the text shrinks
        // without a logo and stays 10 with one. A later call with shorter text restores 10.
        if ((descLength > 6) || (logo == null && (tagLength + descLength) > 6)) {
            infoBar.setTextStyle(7, Color.WHITE);
        } else {
            infoBar.setTextStyle(10, Color.WHITE);
        }
    }

}
