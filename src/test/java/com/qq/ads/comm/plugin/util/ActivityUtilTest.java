package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A view tree whose root has no activity of its own finds the activity of any child, not only of
 * the first child's subtree.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTest {

    @Test
    public void activityOfALaterChildIsFound() {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(app);
        FrameLayout first = new FrameLayout(app);
        View view = new View(app);
        first.addView(view);
        root.addView(first);
        root.addView(new View(activity));

        assertSame(activity, ActivityUtil.getActivityFromView(view));
    }
}
