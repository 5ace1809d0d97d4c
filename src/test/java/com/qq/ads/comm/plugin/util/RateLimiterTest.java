package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A spent limiter lets calls through again as time refills its tokens, also when the calls come
 * more often than one token's time.
 */
@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {

    @Test
    public void tokensRefillBetweenFrequentCalls() {
        // 60 a minute: one token a second.
        RateLimiter limiter = new RateLimiter(60);
        assertFalse(limiter.tryAcquire());
        for (int i = 0; i < 60; i++) {
            assertFalse(limiter.tryAcquire());
        }
        assertTrue(limiter.tryAcquire());

        // Ten calls half a second apart span five seconds, so five tokens come back.
        int allowed = 0;
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (!limiter.tryAcquire()) {
                allowed++;
            }
        }
        assertEquals(5, allowed);
    }
}
