package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * T3: a splash whose ad does not come in time times out before it is hidden; a timeout that would
 * come after the hide is not scheduled, and a cancelled splash hears nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashSchedulerTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private CountDownLatch hidden;

    @Before
    public void setUp() {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        hidden = new CountDownLatch(1);
    }

    private SplashScheduler.TaskListener listener() {
        return new SplashScheduler.TaskListener() {
            @Override
            public void onTimeout() {
                heard.add("timeout");
            }

            @Override
            public void onHide() {
                heard.add("hide");
                hidden.countDown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onCountdownFinish() {
            }
        };
    }

    @Test
    public void timeoutComesBeforeTheHide() throws Exception {
        SplashScheduler scheduler = new SplashScheduler();
        scheduler.init(new SplashHolder(null, 5000L, 300, 50), listener());
        scheduler.scheduleAll();
        assertTrue(hidden.await(5, TimeUnit.SECONDS));
        assertEquals(2, heard.size());
        assertEquals("timeout", heard.get(0));
        assertEquals("hide", heard.get(1));
    }

    @Test
    public void timeoutAfterTheHideIsNotScheduled() throws Exception {
        SplashScheduler scheduler = new SplashScheduler();
        scheduler.init(new SplashHolder(null, 5000L, 50, 300), listener());
        scheduler.scheduleAll();
        assertTrue(hidden.await(5, TimeUnit.SECONDS));
        Thread.sleep(400);
        assertEquals(1, heard.size());
        assertEquals("hide", heard.get(0));
    }

    @Test
    public void cancelledSplashHearsNothing() throws Exception {
        SplashScheduler scheduler = new SplashScheduler();
        scheduler.init(new SplashHolder(null, 5000L, 100, 50), listener());
        scheduler.scheduleAll();
        scheduler.cancel();
        Thread.sleep(300);
        assertTrue(heard.isEmpty());
        assertTrue(scheduler.isInvalid());
    }
}
