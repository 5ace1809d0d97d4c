package com.ralnevan.insight.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockMonitorTest {

    @Test
    public void slowMainThreadMessageIsRecorded() throws Exception {
        BlockMonitor monitor = new BlockMonitor();
        monitor.start();
        assertEquals(0, monitor.collectEvents().length());

        LooperLogHub.dispatch(true, ">>>>> Dispatching to Handler (slow) {1} null: 0");
        Thread.sleep(450);
        LooperLogHub.dispatch(false, "<<<<< Finished to Handler (slow) {1} null");

        JSONArray events = monitor.collectEvents();
        assertTrue(events.length() > 0);
        // The monitor's timeline heard the same message.
        assertTrue(TimelineCollector.collect(android.os.SystemClock.uptimeMillis()).toString().contains("(slow)"));
    }

    @Test
    public void fullBufferKeepsTheNewestRecordsOldestFirst() {
        BlockMonitor.RingBuffer buffer = new BlockMonitor.RingBuffer(3);
        for (int type = 1; type <= 4; type++) {
            buffer.add(buffer.obtain(type));
        }
        List<BlockMonitor.Record> records = buffer.snapshot();
        assertEquals(3, records.size());
        assertEquals(2, records.get(0).type);
        assertEquals(4, records.get(2).type);
    }

    @Test
    public void fastMessagesAreNotRecorded() {
        BlockMonitor monitor = new BlockMonitor();
        monitor.start();
        for (int i = 0; i < 5; i++) {
            LooperLogHub.dispatch(true, ">>>>> Dispatching to Handler (fast) {1} null: 0");
            LooperLogHub.dispatch(false, "<<<<< Finished to Handler (fast) {1} null");
        }
        assertEquals(0, monitor.collectEvents().length());
    }
}
