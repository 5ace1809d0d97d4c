package com.qq.e.comm.plugin.fs.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.adconfig.AdData2;

/**
 * A layout the viewer can drag around inside its parent (a floating ad element). A touch that
 * moves less than the touch slop stays a click for the children; the layout never leaves the
 * parent's bounds.
 */
public class DraggableLayout extends FrameLayout {
    private final int touchSlop;
    private AdData2 adData;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DraggableLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The ad this element shows; dragging is only offered once an ad is set. */
    public void setup(AdData2 adData) {
        this.adData = adData;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (adData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(startTranslationX + event.getRawX() - downX, startTranslationY + event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            float minX = -getLeft();
            float maxX = parent.getWidth() - getRight();
            float minY = -getTop();
            float maxY = parent.getHeight() - getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
