package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.text.NativeButtonView;

/**
 * The call-to-action button of a native ad; drawing, sizing and its colours (kept readable against
 * each other) are done by {@link NativeButtonView}.
 */
public class NativeAdButton extends View {

    private final NativeButtonView buttonView;

    public NativeAdButton(Context context) {
        this(context, null);
    }

    public NativeAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new NativeButtonView(this, context);
    }

    /** Replaces the button's default text. */
    public void setText(String text) {
        buttonView.setOverrideText(text);
    }

    public void setTextColor(int color) {
        buttonView.setTextColorRaw(color);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        buttonView.setBackgroundColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buttonView.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(buttonView.getWidthMeasureSpec(), buttonView.getHeightMeasureSpec());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buttonView.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buttonView.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        buttonView.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
