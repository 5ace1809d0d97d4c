package com.bytedance.adsdk.ugeno.event.trigger;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bytedance.adsdk.ugeno.ln.trigger.AttributeValue;

/**
 * The tap trigger: a touch that goes up close to where it went down fires the event's actions.
 */
public class AdExtraInfo extends AttributeValue {
    private float downX = Float.NaN;
    private float downY = Float.NaN;

    public AdExtraInfo(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... objects) {
        if (objects == null || objects.length == 0 || !(objects[0] instanceof MotionEvent)) {
            return false;
        }
        MotionEvent event = (MotionEvent) objects[0];
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = !Float.isNaN(downX) && Math.abs(event.getX() - downX) <= slop
                        && Math.abs(event.getY() - downY) <= slop;
                downX = downY = Float.NaN;
                if (tap && actionDispatcher != null) {
                    actionDispatcher.dispatch(widget, container, attributes.getActions());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                downX = downY = Float.NaN;
                return false;
            default:
                return true;
        }
    }
}
