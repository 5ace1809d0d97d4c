package com.bytedance.sdk.openadsdk.core.frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Job 20: the sliding-window limit on ad loads and shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrequencyLimitTest {

    @Test
    public void showsOverTheWindowLimitAreRejectedUntilTheBlockEnds() {
        FrequencyManager shows = FrequencyManager.getInstance();
        for (int i = 0; i < FrequencyManager.MAX_COUNT; i++) {
            assertFalse(shows.isLimited(i < 7 ? "feed" : "splash"));
        }
        // The 11th show inside one minute is rejected and not recorded.
        assertTrue(shows.isLimited("feed"));
        assertTrue(shows.isLimited());
        assertEquals("feed", shows.getLimitInfo());

        // The block lifts on the main looper once the oldest call leaves the window.
        ShadowLooper.idleMainLooper(FrequencyManager.WINDOW_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(shows.isLimited());
    }
}
