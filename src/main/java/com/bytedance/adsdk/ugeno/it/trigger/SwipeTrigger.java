/*
 * Turns a touch sequence into a click action or a swipe action. A down event records the start
 * point. An up event, or a cancel after a recorded down, measures the move: a small move
 * dispatches the click action when clicks are enabled, and a move in the configured direction that
 * reaches the dp threshold dispatches the swipe action. reset clears the start point after each
 * decision, so a later cancel without a new down is ignored.
 */
package com.bytedance.adsdk.ugeno.it.trigger;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.common.decrypt_string;

public class SwipeTrigger {

    private Context context;
    private ActionData swipeData;
    private ActionData clickData;
    /**
     * Float.MIN_VALUE is the marker for no recorded down event, and reset restores it.
     */
    private float startX = Float.MIN_VALUE;
    private float startY = Float.MIN_VALUE;
    /**
     * The minimum move in dp for a swipe. It stays 0 when swipe data is null or the key is absent,
     * and 0 makes every up that is not a click a swipe.
     */
    private int threshold = 0;
    private String direction;

    private boolean clickEnabled;

    public SwipeTrigger(Context context, ActionData swipe, ActionData click, boolean clickEnabled) {
        this.context = context;
        this.swipeData = swipe;
        this.clickData = click;
        this.clickEnabled = clickEnabled;

        init();
    }

    public SwipeTrigger(Context context, ActionData swipe, boolean clickEnabled) {
        this.context = context;
        this.swipeData = swipe;
        this.clickEnabled = clickEnabled;
        init();
    }

    private void init() {
        if(swipeData == null) {
            return;
        }

        threshold = swipeData.getJson().optInt(decrypt_string.decrypt(new int[]{57427, 32, 63, 58, 55, 54, 7, 59, 33, 54, 32, 59, 60, 63, 55}));
        direction = swipeData.getJson().optString(decrypt_string.decrypt(new int[]{4846, 157, 130, 135, 138, 139, 170, 135, 156, 139, 141, 154, 135, 129, 128}));
    }

    public void reset() {
        startX = Float.MIN_VALUE;
        startY = Float.MIN_VALUE;
    }

    public boolean handleTouch(ActionDispatcher dispatcher, BaseWidget widget, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel with no recorded start returns false, so the event is not claimed.
                if( (startX == Float.MIN_VALUE || startY == Float.MIN_VALUE)) {
                    return false;
                }
                // cancel with a recorded start point is handled like ACTION_UP
            case MotionEvent.ACTION_UP:
                float endX = event.getX();
                float endY = event.getY();

                // A move of at most 10 px on both axes counts as a click, and this is checked
                // before any swipe rule. For example, down at (100,100) and up at (106,92) is a
                // click.
                if(clickEnabled && Math.abs(endX - startX) <= 10 && Math.abs(endY - startY) <= 10 && dispatcher != null) {
                    reset();
                    dispatcher.dispatch(clickData, widget, widget);
                    return true;
                }

                // With a threshold of 0, direction is not checked at all.
                if(threshold == 0 && dispatcher != null){
                    reset();
                    dispatcher.dispatch(swipeData, widget, widget);
                    return true;
                }

                float moveX = endX - startX;
                float moveY = endY - startY;
                // The move is converted to dp so the threshold does not depend on screen density.
                int moveXDp = DensityUtils2.toDp(context, moveX);
                int moveYDp = DensityUtils2.toDp(context, moveY);
                    int distance;
                    // Each named direction turns the move into a signed distance that is positive
                    // when moving that way. For this first one the y move is negated, so a move of
                    // -40 dp in y, toward the top, gives a distance of 40.
                    if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{4392, 93, 88}))) {
                        distance = -moveYDp;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{4260, 192, 203, 211, 202}))) {
                        distance = moveYDp;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{42999, 155, 146, 145, 131}))) {
                        distance = -moveXDp;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{38152, 122, 97, 111, 96, 124}))) {
                        distance = moveXDp;
                    } else {
                        // Any other direction uses the straight-line length; moves of 30 and 40 dp
                        // give 50.
                        distance = (int) Math.abs(Math.sqrt(Math.pow(moveXDp, 2) + Math.pow(moveYDp, 2)));
                    }

                    // A move that is too short or goes the opposite way returns false and clears
                    // the start point.
                    if(distance < threshold) {
                        reset();
                        return false;
                    }

                    if(dispatcher != null) {
                        reset();
                        dispatcher.dispatch(swipeData, widget, widget);
                        return true;
                    } else {
                        reset();
                        return true;
                    }
        }

        // Down and every action not handled above return true.
        return true;
    }

    /** What the widget calls for each touch: the same as handleTouch. */
    public boolean onTouch(ActionDispatcher dispatcher, BaseWidget widget, MotionEvent event) {
        return handleTouch(dispatcher, widget, event);
    }
}
