/*
 * Recognises a tap on a view group and reports it through a TouchCallback. ACTION_DOWN snapshots
 * the group's on-screen rectangle, the raw press point and the press time. ACTION_UP ignores
 * presses that started outside that rectangle. It then fires for small moves only if the press was
 * short or almost motionless, and fires unconditionally when both axes moved at least touchSlop.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.interact.TouchCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;

/**
 * 点击识别
 */
public class TapTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the press, so they can be compared with the screen-space
     * rectangle.
     */
    private float mX;
    private float mY;
    private long startTime = 0;
    //移动距离阈值
    private static int defaultSlop = 10;
    /**
     * Starts at defaultSlop and is replaced only by a positive constructor argument; 0 or a
     * negative value keeps 10.
     */
    private int touchSlop = defaultSlop;
    /**
     * Screen rectangle of the view group captured on each DOWN.
     */
    private RectF fillRect = new RectF();
    /**
     * Press duration in milliseconds below which a small move still counts as a tap.
     */
    private final int longTapTime = 200;
    /**
     * Per-axis pixel movement below which a press counts as a tap whatever its duration.
     */
    private final int tapSlop = 3;

    private TouchCallback listener;

    public TapTouchListener(TouchCallback listener, int slop, ViewGroup viewGroup) {
        this.listener = listener;
        if (slop > 0) {
            touchSlop = slop;
        }

        if (viewGroup != null){
            // The reference is stored only once the posted runnable runs, so until then
            // viewRef.get() returns null.
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    viewRef = new SoftReference<>(viewGroup);
                }
            });
        }
    }

    /**
     * Soft reference, so the group can be cleared; a cleared or not-yet-set reference yields an
     * empty rectangle.
     */
    private SoftReference<ViewGroup>  viewRef = new SoftReference<>(null);

    /**
     * Builds a rectangle from the view's screen position and size; a null view gives an all-zero
     * rectangle.
     */
    private RectF getViewRect(View view) {
        if (view == null) return new RectF();

        int[] p = new int[2];
        view.getLocationOnScreen(p);
        return new RectF(p[0], p[1], p[0] + view.getWidth(), p[1] + view.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Refreshed on every press so the later containment test uses the group's current
                // position.
                fillRect = getViewRect(viewRef.get());
                mX = event.getRawX();
                mY = event.getRawY();
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //按下位置不在视图区域内时不处理
                if (fillRect != null && !fillRect.contains(mX, mY)) {
                    // An empty rectangle contains no point, so if the group was not yet stored or
                    // has been cleared, every UP returns here.
                    return false;
                }
                float eventRawX = event.getRawX();
                float eventRawY = event.getRawY();
                // Per-axis movement in pixels between press and release.
                float stepx = Math.abs(eventRawX - mX);
                float stepy = Math.abs(eventRawY - mY);
                // True when at least one axis moved less than touchSlop.
                if (stepx < touchSlop || stepy < touchSlop) {
                    long downTime = System.currentTimeMillis() - startTime;
                    String sb = decrypt_string.decrypt(new int[]{7451, 127, 33}) + downTime +
                            decrypt_string.decrypt(new int[]{38146, 34, 99, 56}) + stepx +
                            decrypt_string.decrypt(new int[]{7919, 207, 141, 213}) + stepy;
                    LogUtils.logMessage(decrypt_string.decrypt(new int[]{25506, 206, 203, 207, 203, 214, 214, 205, 215, 193, 202}), sb);
                    //按下时间短或几乎未移动时回调
                    if ((downTime) < longTapTime || stepx < tapSlop && stepy < tapSlop) {
                        // With touchSlop 10, moving 5 px and 50 px fires if held 150 ms, but does
                        // not fire if held 500 ms because 5 is not below tapSlop.
                        if (listener != null) listener.onTrigger();
                    }
                } else {
                    // Reached when both axes moved at least touchSlop, for example 20 px and 15
                    // px, and the callback fires without a time check.
                    if (listener != null) listener.onTrigger();
                }
                break;
        }
        // UP outside the rectangle returns false; every other path consumes the event.
        return true;
    }

}
