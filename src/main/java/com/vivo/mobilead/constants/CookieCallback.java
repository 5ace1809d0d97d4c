package com.vivo.mobilead.constants;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdInfo;

/**
 * A row of an ad's views that is bound to an ad and reports taps: it keeps the screen points of
 * the last touch's down (downX, downY) and up (upX, upY) for the click it reports.
 */
public class CookieCallback extends LinearLayout {

    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public CookieCallback(Context context) {
        this(context, null, 0);
    }

    public CookieCallback(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Shows the ad; the base shows nothing of it. */
    public void bind(AdInfo info, Context context) {
    }
}
