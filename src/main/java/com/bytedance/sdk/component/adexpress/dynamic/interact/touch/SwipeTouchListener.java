/*
 * Detects a tap or swipe on a view and calls a TouchCallback once the finger lifts. ACTION_DOWN
 * stores the local start point and ACTION_UP stores the end point. If skipCallback is false, the
 * callback fires straight away on lift. Otherwise the straight-line distance between the two
 * points is converted with DisplayUtils.pxToDp and must exceed touchSlop for the callback to fire.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.interact.TouchCallback;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * 滑动识别
 */
public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Receives onTrigger; may be null, in which case nothing fires and a non-skipping listener
     * falls through to the distance check.
     */
    private final TouchCallback callback;
    /**
     * When false, the distance check is bypassed and any lift fires the callback.
     */
    private final boolean skipCallback;
    /**
     * Coordinates come from getX/getY, so they are relative to the touched view, not the screen.
     */
    private float downY, downX, upX, upY;
    /**
     * Threshold in the units returned by pxToDp, compared with a strict greater-than.
     */
    private final int touchSlop= 10;

    public SwipeTouchListener(TouchCallback callback, boolean skipCallback) {
        this.callback = callback;
        this.skipCallback = skipCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String tag = decrypt_string.decrypt(new int[]{34681, 47, 24, 21, 16, 29, 24, 13, 28, 42, 21, 16, 29, 28, 44, 9,
                45, 22, 12, 26, 17});
        // Only DOWN and UP are handled; MOVE, CANCEL and the rest fall through to return true
        // untouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{44704, 205, 243, 212, 193, 210, 212, 248, 154, 128}),
                        downX,
                        decrypt_string.decrypt(new int[]{45982, 178, 190, 243, 205, 234, 255, 236, 234, 199, 164, 190}) + downY);

                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{6418, 127, 87, 124, 118, 74, 40, 50}), upX,
                        decrypt_string.decrypt(new int[]{4112, 60, 48, 125, 85, 126, 116, 73, 42, 48}) + upY);
                // 不要求滑动距离时，抬起即回调
                if (!skipCallback) {
                    // Lifting with a null callback is not returned early and goes on to the
                    // distance check below.
                    if (callback != null) {
                        callback.onTrigger();
                        LogUtils.logMessage(tag, decrypt_string.decrypt(new int[]{42344, 5, 33, 6, 28, 13, 26, 9, 11, 28, 62, 9, 4, 1,
                                12, 9, 28, 13, 72, 1, 27, 72, 14, 9, 4, 27, 13, 68, 72, 28, 26, 1, 15, 15, 13, 26, 72,
                                5, 33, 6, 28, 13, 26, 9, 11, 28, 36, 1, 27, 28, 13, 6, 13, 26, 70, 7, 6, 33, 6, 28, 13,
                                26, 9, 11, 28, 60, 7, 29, 11, 0, 64, 65}));
                        // Returning here skips the distance calculation entirely.
                        return true;
                    }
                }

                float deltaX = upX - downX;
                float deltaY = upY - downY;
                // Euclidean length of the swipe in pixels; for example a move of 30 px across and
                // 40 px down gives 50.
                float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{32793, 106, 117, 112, 125, 124, 93, 112, 106, 109, 120, 119,
                        122, 124, 73, 97, 35, 57}), distance);
                // The absolute value is taken although sqrt is already non-negative, and the
                // result replaces the pixel distance before the threshold check.
                distance = DisplayUtils.pxToDp(AdContextHolder.getContext(),Math.abs(distance));
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{37269, 230, 249, 252, 241, 240, 209, 252, 230, 225, 244, 251,
                                246, 240, 209, 229, 175}),
                        distance,
                        decrypt_string.decrypt(new int[]{18918, 198, 135, 136, 130, 198}),
                        decrypt_string.decrypt(new int[]{59803, 246, 200, 247, 242, 255, 254, 207, 243, 233, 254, 232,
                                243, 244, 247, 255, 161}),
                        touchSlop);
                // 手指移动距离超过阈值时触发回调
                if (distance > touchSlop) {
                    // A distance of exactly touchSlop does not fire.
                    if (callback != null) {
                        callback.onTrigger();
                        LogUtils.logMessage(tag, decrypt_string.decrypt(new int[]{43216, 164, 162, 185, 183, 183, 181, 162, 240, 189,
                                153, 190, 164, 181, 162, 177, 179, 164, 156, 185, 163, 164, 181, 190, 181, 162, 254,
                                191, 190, 153, 190, 164, 181, 162, 177, 179, 164, 132, 191, 165, 179, 184, 248, 249}));
                    }
                }
                break;
        }
        // Every event is consumed, including DOWN, which Android requires before it delivers the
        // later UP to this listener.
        return true;
    }



}
