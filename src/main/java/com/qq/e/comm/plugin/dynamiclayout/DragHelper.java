package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns a view into a small floating box that the user can drag: activate() shrinks it to the set
 * size at the origin; a tap on the box releases it (the owner restores the page), a drag that
 * leaves the box mostly off its parent hides it. State 0 is idle, 1 shown as a box, 2 dragging.
 */
class DragHelper {

    interface DragListener {
        void onHide();

        void onRelease();
    }

    static final int STATE_IDLE = 0;
    static final int STATE_ACTIVE = 1;
    static final int STATE_DRAGGING = 2;

    private final View view;
    private final int touchSlop;
    private int width;
    private int height;
    private Point origin = new Point();
    private DragListener listener;
    private int state = STATE_IDLE;
    private float downX;
    private float downY;
    private float startTx;
    private float startTy;

    DragHelper(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    DragHelper setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    DragHelper setOrigin(Point origin) {
        this.origin = origin == null ? new Point() : origin;
        return this;
    }

    DragHelper setListener(DragListener listener) {
        this.listener = listener;
        return this;
    }

    int getState() {
        return state;
    }

    /** Shows the view as the box: scaled to the size, its top-left corner at the origin. */
    void activate() {
        int w = view.getWidth();
        int h = view.getHeight();
        float sx = w > 0 && width > 0 ? width * 1f / w : 1f;
        float sy = h > 0 && height > 0 ? height * 1f / h : 1f;
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(sx);
        view.setScaleY(sy);
        view.setTranslationX(origin.x - view.getLeft());
        view.setTranslationY(origin.y - view.getTop());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
        state = STATE_ACTIVE;
    }

    /** Back to the view as the layout placed it; no listener is told. */
    void cancel() {
        view.setOnTouchListener(null);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0);
        view.setTranslationY(0);
        state = STATE_IDLE;
    }

    boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_IDLE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = view.getTranslationX();
                startTy = view.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (state == STATE_ACTIVE && Math.hypot(dx, dy) > touchSlop) {
                    state = STATE_DRAGGING;
                }
                if (state == STATE_DRAGGING) {
                    view.setTranslationX(startTx + dx);
                    view.setTranslationY(startTy + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    state = STATE_ACTIVE;
                    if (isMostlyOutside()) {
                        cancel();
                        if (listener != null) {
                            listener.onHide();
                        }
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    cancel();
                    if (listener != null) {
                        listener.onRelease();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private boolean isMostlyOutside() {
        View parent = (View) view.getParent();
        if (parent == null) {
            return false;
        }
        float left = view.getLeft() + view.getTranslationX();
        float top = view.getTop() + view.getTranslationY();
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;
        return centerX < 0 || centerY < 0 || centerX > parent.getWidth() || centerY > parent.getHeight();
    }
}
