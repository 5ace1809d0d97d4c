package com.qq.e.comm.plugin.nativeadunified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * T6: a touch on a unified native ad's child view is a click only when it went down and came up
 * inside the view; the touch is always consumed.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentTouchListenerTest {
    private View child;
    private ParentTouchListener listener;
    private int clicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginRuntime.getInstance().start(activity.getApplication(), new JSONObject());
        FrameLayout container = new FrameLayout(activity);
        child = new View(activity);
        container.addView(child, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(container);
        child.layout(0, 0, 100, 50);
        child.setOnClickListener(v -> clicks++);
        listener = new ParentTouchListener(container);
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return listener.onTouch(child, MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void downAndUpInsideClick() {
        assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue(touch(MotionEvent.ACTION_UP, 90, 40));
        assertEquals(1, clicks);
    }

    @Test
    public void leavingTheViewOrCancelDropsTheClick() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 150, 10);
        touch(MotionEvent.ACTION_UP, 20, 10);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_CANCEL, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertEquals(0, clicks);
    }
}
