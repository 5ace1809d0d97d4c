/*
 * Fires the configured action when a touch gesture ends with enough travel. handle() rereads the
 * direction and threshold params on each call, then hands the first argument, cast to MotionEvent,
 * to onTouch. On down, onTouch records the start point. On up or cancel, it measures the move in
 * dp along the chosen direction and dispatches if the move reaches the threshold. The start point
 * lives in fields, so a down must precede the matching up for the distance to be meaningful.
 */
package com.bytedance.adsdk.ugeno.ln.trigger;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.ValueUtils;
import com.common.decrypt_string;

public class SwipeTrigger extends AttributeValue {
    private float downX;
    private float downY;
    /**
     * Minimum travel in dp. At 0, an up or cancel dispatches at once without measuring, provided a
     * dispatcher is set.
     */
    private int threshold = 0;
    private String direction = decrypt_string.decrypt(new int[]{4990,11,14});

    public SwipeTrigger(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... objects) {
        // Null or empty arguments return false. A first argument that is not a MotionEvent would
        // fail the cast below.
        if (objects == null || objects.length <= 0) {
            return false;
        }

        if (params != null) {
            // An empty direction param falls back to a fixed default string. parseInt is given 0
            // as the threshold fallback.
            direction = TextUtils.isEmpty(params.get(decrypt_string.decrypt(new int[]{1169,245,248,227,244,242,229,248,254,255}))) ?
                    decrypt_string.decrypt(new int[]{51738,123,118,118}) : params.get(decrypt_string.decrypt(new int[]{1169,245,248,227,244,242,229,248,254,255}));
            threshold = ValueUtils.parseInt(params.get(decrypt_string.decrypt(new int[]{56307,151,154,128,135,146,157,144,150})), 0);
        }

        MotionEvent event = (MotionEvent) objects[0];
        return onTouch(widget, event);
    }

    private boolean onTouch(BaseWidget widget, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                int distanceX;
                int distanceY;

                // If threshold is 0 but no dispatcher is set, control falls through to the
                // measurement.
                if (threshold == 0) {
                    if (actionDispatcher != null) {
                        actionDispatcher.dispatch(widget, container, attributes.getActionParams());
                        return true;
                    }
                }

                distanceX = DensityUtils2.pxToDp(context, upX - downX);
                distanceY = DensityUtils2.pxToDp(context, upY - downY);

                int distance;

                // Each named direction picks one signed axis, so that motion that way is positive.
                // For example, a 300 dp move the opposite way gives -300, which fails even a 0
                // threshold. Any other direction uses the straight-line length: dx 30 and dy 40
                // give 50.
                if (direction.equals(decrypt_string.decrypt(new int[]{9288,61,56}))) {
                    distance = -distanceY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{9204,144,155,131,154}))) {
                    distance = distanceY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{10656,204,197,198,212}))) {
                    distance = -distanceX;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{27416,106,113,127,112,108}))) {
                    distance = distanceX;
                } else {
                    // 计算距离
                    distance = (int) Math.abs(Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)));
                }

                // Short moves return false and keep the old down point.
                if (distance < threshold) {
                    return false;
                }

                if (actionDispatcher != null) {
                    // The down point is cleared only when the action is actually dispatched.
                    downX = 0;
                    downY = 0;
                    actionDispatcher.dispatch(widget, container, attributes.getActionParams());
                    return true;
                }
        }
        // Down, move and every other unmatched path return true.
        return true;
    }

}
