package com.bytedance.sdk.component.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.dr.executor.QueuedPoolExecutor;
import com.bytedance.sdk.component.threadpool.PoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The shared pools that the SDK's background work runs on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoolRulesTest {

    private static NamedTask task(String name, final Runnable body) {
        return new NamedTask(name) {
            @Override
            public void run() {
                body.run();
            }
        };
    }

    @Test
    public void executeRunsNamedTaskUnderItsNameAndPriority() throws Exception {
        final String[] seen = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        PoolConfig.execute(new NamedTask("report-upload") {
            @Override
            public void run() {
                seen[0] = Thread.currentThread().getName();
                seen[1] = String.valueOf(Thread.currentThread().getPriority());
                done.countDown();
            }
        }, 3);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("report-upload", seen[0]);
        assertEquals("3", seen[1]);
    }

    @Test
    public void queuedPoolGrowsUnderBacklogAndShrinksWhenDrained() throws Exception {
        PoolConfig.setOptimizeEnabled(true);
        final CountDownLatch gate = new CountDownLatch(1);
        QueuedPoolExecutor pool = new QueuedPoolExecutor(1, 16, 20L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
        final CountDownLatch all = new CountDownLatch(4);
        Runnable blocked = new Runnable() {
            @Override
            public void run() {
                try {
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                all.countDown();
            }
        };
        pool.execute(blocked);
        Thread.sleep(200);
        pool.execute(blocked);
        pool.execute(blocked);
        // two queued behind one busy core thread: the next submission raises the core size by 4
        pool.execute(blocked);
        assertEquals(5, pool.getCorePoolSize());
        gate.countDown();
        assertTrue(all.await(5, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 5000;
        while (pool.getCorePoolSize() != PoolManager.INSTANCE.getDefaultCorePoolSize() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(PoolManager.INSTANCE.getDefaultCorePoolSize(), pool.getCorePoolSize());
        pool.shutdownNow();
    }

    @Test
    public void unregisterDropsARegisteredTaskThatHasNotStarted() throws Exception {
        final List<String> ran = new CopyOnWriteArrayList<>();
        final CountDownLatch gate = new CountDownLatch(1);
        int busy = PoolManager.INSTANCE.getDefaultCorePoolSize();
        final CountDownLatch done = new CountDownLatch(busy + 1);
        for (int i = 0; i < busy; i++) {
            PoolConfig.register(task("busy", new Runnable() {
                @Override
                public void run() {
                    try {
                        gate.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    done.countDown();
                }
            }));
        }
        NamedTask dropped = task("dropped", new Runnable() {
            @Override
            public void run() {
                ran.add("dropped");
            }
        });
        PoolConfig.register(dropped);
        PoolConfig.register(task("kept", new Runnable() {
            @Override
            public void run() {
                ran.add("kept");
                done.countDown();
            }
        }));
        PoolConfig.unregister(dropped);
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[kept]", ran.toString());
    }
}
