package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;

/**
 * A banner's root view, and the base of the ads' action buttons (a centred text, see setText). Besides the click points it keeps the child the touch went down on
 * (clickTarget, and its index as clickState, -1 for none), so that the banner, which takes the
 * click as a whole, can clear that child's pressed look before reporting.
 */
public class BannerBaseView extends AdContainerLayout {

    protected View clickTarget;
    protected int clickState = -1;

    public BannerBaseView(Context context) {
        this(context, null);
    }

    public BannerBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickTarget = null;
            clickState = -1;
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE && event.getX() >= child.getLeft() && event.getX() < child.getRight()
                        && event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                    clickTarget = child;
                    clickState = i;
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Clears the pressed look of the child at index state (-1: none). */
    protected void applyClickState(int state) {
        prepareClick(state >= 0 && state < getChildCount() ? getChildAt(state) : null);
    }

    /** Clears the pressed look of target, the child the click went down on. */
    protected void prepareClick(View target) {
        if (target != null) {
            target.setPressed(false);
        }
    }

    private android.widget.TextView label;

    /** The button's text view, created on first use and centred in the button. */
    private android.widget.TextView label() {
        if (label == null) {
            label = new android.widget.TextView(getContext());
            label.setGravity(android.view.Gravity.CENTER);
            label.setSingleLine();
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(label, lp);
        }
        return label;
    }

    public void setText(String text) {
        label().setText(text);
    }

    /** Shows the ad's button text. */
    public void setText(com.vivo.ad.model.AdInfo adInfo) {
        label().setText(adInfo == null ? null : adInfo.getButtonText());
    }

    public CharSequence getText() {
        return label().getText();
    }

    public void setTextColor(int color) {
        label().setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        label().setTextSize(unit, size);
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        label().setTypeface(typeface);
    }

    public void setIncludeFontPadding(boolean include) {
        label().setIncludeFontPadding(include);
    }

    /** Lays the button out and draws it again after its text or style changed. */
    public void refresh() {
        label().requestLayout();
        invalidate();
    }

    /** Same as setOnADWidgetClickListener. */
    public void setOnAWClickListener(com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener listener) {
        setOnADWidgetClickListener(listener);
    }

    /** The button's white, bold text. */
    public void applyTextStyle() {
        setTextColor(android.graphics.Color.WHITE);
        setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
    }

    /** Width and height (px) the button takes at least. */
    public void setWidth(int px) {
        setMinimumWidth(px);
    }

    public void setHeight(int px) {
        setMinimumHeight(px);
    }
}
