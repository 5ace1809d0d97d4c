package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.text.AdTextView;

/**
 * A fixed compliance text the media places in a native ad (app name, version, developer, links).
 * Its text size and colour may be set before it is attached; drawing and link taps are done by
 * {@link AdTextView}.
 */
public class FixedText extends View {

    /** A tappable part of the text (privacy, permissions). */
    public abstract static class CustomClickableSpan extends ClickableSpan {
    }

    /** Text size in dp; 0 keeps the default. */
    public float size;
    /** Text colour; 0 keeps the default. */
    public int color;
    private final AdTextView textView;

    public FixedText(Context context) {
        this(context, null);
    }

    public FixedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AdTextView(this, context);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textView.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(textView.getWidthMeasureSpec(), widthMeasureSpec),
                resolveSize(textView.getHeightMeasureSpec(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textView.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return textView.onTouchEventFixedText(event) || super.onTouchEvent(event);
    }
}
