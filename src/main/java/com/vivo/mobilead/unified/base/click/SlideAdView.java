/*
 * Touch frame that, when sliding is enabled, keeps ancestor views from intercepting a gesture
 * between press and release. This lets a slide inside it run without being taken over by a
 * scrolling parent. Every event is still dispatched normally through the base class.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.TouchFrame;
import com.vivo.mobilead.nnative.viewcallback.S14View;

public class SlideAdView extends TouchFrame implements S14View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;
    /**
     * Defaults to false, so the interception control stays off until setSlideEnable(true) is
     * called.
     */
    private boolean slideEnabled;

    public SlideAdView(Context context) {
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{22666, 187});
        keyTwo = decrypt_string.decrypt(new int[]{24716, 191});
        keyThree = decrypt_string.decrypt(new int[]{19579, 79});
    }

    public void setSlideEnable(boolean enabled) {
        this.slideEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // While sliding is enabled, keep parents from intercepting the gesture until release.
        if (this.slideEnabled && motionEvent != null) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press blocks parent interception and a
            // release lifts the block; any other action leaves the current setting in place.
            if (motionEvent.getAction() == 0) {
                requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.getAction() == 1) {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        // Runs whether or not sliding is enabled, so normal dispatch is never skipped.
        return super.dispatchTouchEvent(motionEvent);
    }
}
