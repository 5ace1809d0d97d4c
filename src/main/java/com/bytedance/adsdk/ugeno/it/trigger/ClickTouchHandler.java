package com.bytedance.adsdk.ugeno.it.trigger;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.container.BaseWidget;

/**
 * Turns a touch that goes down and up without moving past the touch slop into the widget's
 * click action. It consumes every event it sees.
 */
public class ClickTouchHandler {
    private final ActionData clickData;
    private final int touchSlop;
    private float downX = Float.NaN;
    private float downY = Float.NaN;

    public ClickTouchHandler(Context context, ActionData clickData) {
        this.clickData = clickData;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onTouch(ActionDispatcher dispatcher, BaseWidget widget, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!Float.isNaN(downX) && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    downX = downY = Float.NaN;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!Float.isNaN(downX) && Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop && dispatcher != null) {
                    dispatcher.dispatch(clickData, widget, widget);
                }
                downX = downY = Float.NaN;
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = downY = Float.NaN;
                break;
            default:
                break;
        }
        return true;
    }
}
