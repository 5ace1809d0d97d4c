package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A countdown started again while it runs goes on from the time left, not from its full length.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownHelperTest {

    @Test
    public void startWhileRunningKeepsTheTimeLeft() {
        final int[] finished = new int[1];
        CountDownHelper.CountDownTimer2 timer = new CountDownHelper.CountDownTimer2(5000L, 1000L);
        timer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onCountdownFinish() {
                finished[0]++;
            }
        });
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, finished[0]);
    }
}
