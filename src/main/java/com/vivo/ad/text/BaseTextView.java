package com.vivo.ad.text;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;

/**
 * Draws and measures text for a host view that hands its own calls on to it.
 */
public abstract class BaseTextView {

    protected final View host;

    protected BaseTextView(View host) {
        this.host = host;
    }

    public abstract void draw(Canvas canvas);

    public abstract void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public abstract void onDraw(Canvas canvas, String text);

    /** A tap on the host goes to the text's links when it has them. */
    public void onTouchEvent(MotionEvent event) {
        if (this instanceof ComplianceViewInterface) {
            ((ComplianceViewInterface) this).onTouchEventFixedText(event);
        }
    }
}
