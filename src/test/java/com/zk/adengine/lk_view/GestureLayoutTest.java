package com.zk.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zk.adengine.TestEngines;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.Touchable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Clicks that the gesture layout hands to the items under a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GestureLayoutTest {

    @Test
    public void tapsOnTwoItemsClickEachOnce() {
        AdLayoutEngine engine = TestEngines.create();
        GestureLayout layout = new GestureLayout(engine);
        Item first = new Item(0, 50);
        Item second = new Item(50, 100);
        engine.activeItems.add(first);
        engine.activeItems.add(second);

        tap(layout, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        tap(layout, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(1, first.clicks);
        assertEquals(1, second.clicks);
    }

    private static void tap(GestureLayout layout, float x) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static class Item implements Touchable {
        final float left;
        final float right;
        int clicks;

        Item(float left, float right) {
            this.left = left;
            this.right = right;
        }

        public boolean isDisabled() {
            return false;
        }

        public boolean containsPoint(float x, float y) {
            return x >= left && x < right;
        }

        public void onTouchDown(float x, float y) {
        }

        public void onTouchMove(float x, float y) {
        }

        public void onTouchUp(float x, float y) {
        }

        public void onTouchCancel(float x, float y) {
        }

        public void onClick() {
            clicks++;
        }

        public void performDoubleClick() {
        }
    }
}
