package com.vivo.mobilead.antifraud.smid;

import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** M15: a device id the process already holds answers requestSmid without a new request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmidManagerTest {

    @After
    public void tearDown() {
        ContextHolder.smid = null;
        VivoAntiFraud.setServerIdCallback(null);
    }

    @Test
    public void heldSmidAnswersTheCallback() throws Exception {
        ContextHolder.smid = "device-42";
        final AtomicReference<String> got = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        SmidManager.getInstance().requestSmid(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                got.set(deviceId);
                latch.countDown();
            }

            @Override
            public void onError(int errorCode) {
                latch.countDown();
            }
        }, false);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(got.get(), got.get() != null && got.get().endsWith("device-42"));
    }
}
