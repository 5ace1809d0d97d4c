package com.vivo.mobilead.unified.base.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M8: a tap on a click view reaches its AdWidgetClickListener with the tap's points and area. */
@RunWith(RobolectricTestRunner.class)
public class ClickViewTest {

    @Test
    public void tapReportsClickInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClickTrackingView view = new ClickTrackingView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        final AdClickInfo[] got = new AdClickInfo[1];
        view.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo info) {
                got[0] = info;
            }
        });
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 30, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        assertEquals(10, got[0].downX);
        assertEquals(40, got[0].upY);
        assertTrue(got[0].clickFlag);
        assertEquals("1", got[0].jump);
        assertEquals(200 * 100, got[0].area);
    }
}
