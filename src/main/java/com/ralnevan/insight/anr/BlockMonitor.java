/*
 * Records how the main looper spends its time by listening to message dispatch start and end
 * through LooperLogHub. Gaps and message runs longer than a timeout become Record entries. Each
 * dispatch calls onTick, which bumps a 16-bit tick counter and, once the time since the last
 * record passes timeoutMs, writes idle, long-message or aggregated records into a 100-slot
 * RingBuffer that recycles evicted records. The sampler runnable compares the tick counter between
 * its runs to spot a main thread stuck in one message and capture its stack. start must run first,
 * since it creates the buffer and installs the listener; collectEvents then turns the buffer,
 * oldest first, into a JSON array.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.TaskScheduler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlockMonitor {
    /**
     * Minimum number of unchanged sampler runs between two stack captures.
     */
    private static int minSampleCount = 2;
    private final TaskScheduler handler;
    private Runnable sampler;
    private RingBuffer buffer;
    private String currentScene;
    private int eventCount = 0;
    private LogListener listener;
    private String lastScene;
    private Listener sampleSink;
    /**
     * Volatile because onTick writes it on the dispatching thread while the sampler reads it from
     * whichever thread runs it.
     */
    private volatile int tickCounter = 0;
    private int bufferSize = 100;
    /**
     * Replaced with 300 by start.
     */
    private int timeoutMs = 200;
    /**
     * Start of the span not yet recorded; -1 until the first tick.
     */
    private long lastStartTime = -1;
    /**
     * Time of the previous dispatch start or end.
     */
    private long lastTickTime = -1;
    private int mainThreadId = -1;
    /**
     * Thread CPU time at the last CPU-measured record; currentThreadTimeMillis is per thread, so
     * deltas hold only while every tick arrives on the same thread.
     */
    private long lastCpuTime = -1;
    private volatile boolean started = false;
    private boolean eventPending = false;
    /**
     * True from dispatchStart to dispatchEnd, that is while a message runs; the sampler captures
     * stacks only then.
     */
    private volatile boolean blocked = false;

    {
        sampler = new Runnable() {
            // Uptime at the end of the previous run; 0 before the first run, which therefore never
            // captures.
            private long lastTick = 0;
            private int lastCounter = -1;
            // Runs in a row that saw the same tick counter; reportedCount holds its value at the
            // last capture.
            private int sameCount = 0;
            private int reportedCount = 0;
            private long changeTime;

            @Override
            public final void run() {
                final long now = SystemClock.uptimeMillis();

                if (currentSink().sample != null) {
                    throw null;
                }
                final StackSample sample = new StackSample();

                if (lastCounter == tickCounter) {
                    sameCount++;
                } else {
                    reportedCount = sameCount = 0;
                    changeTime = now;
                }
                lastCounter = tickCounter;

                // Capture the main thread stack once the tick counter stays unchanged for a while
                if (sameCount > 0 &&
                        (sameCount - reportedCount) >= minSampleCount &&
                        lastTick != 0 &&
                        (now - changeTime > 700) &&
                        blocked) {
                    // With runs every 300 ms and the counter last changing at changeTime 0, runs
                    // at 300, 600 and 900 ms give sameCount 1, 2 and 3; only at 900 ms is the
                    // change older than 700 ms, so the stack is taken, reportedCount becomes 3,
                    // and the next capture needs sameCount 5.
                    sample.stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                    reportedCount = sameCount;
                }
                sample.blocked = blocked;
                // Lateness of this run: time since the previous run finished, minus the 300 ms
                // reschedule delay.
                sample.delayMs = now - lastTick - 300;
                sample.startTime = now;
                // lastTick is set after the optional stack capture, so durationMs covers the work
                // so far and the next run's delay counts from here.
                sample.durationMs = (lastTick = SystemClock.uptimeMillis()) - now;
                sample.tick = tickCounter;

                handler.postDelayed(sampler, 300);

                currentSink().submit(sample);
            }
        };

        sampleSink = new Listener() {
        };
    }

    public BlockMonitor() {
        this.handler = null;
    }

    private static SampleSink currentSink() {
        return null;
    }

    /**
     * Normalizes a scene string through a series of string cuts; null or empty input gives a fixed
     * text.
     */
    public static String cleanStackTrace(String trace) {
        final String token = decrypt_string.decrypt(new int[]{2076, 53});
        final String prefix = decrypt_string.decrypt(new int[]{62134, 150});
        final String tailSeparator = decrypt_string.decrypt(new int[]{21227, 171});
        if (TextUtils.isEmpty(trace)) {
            return decrypt_string.decrypt(new int[]{9362, 231, 252, 249, 252, 253, 229, 252, 178, 255, 247, 225, 225, 243, 245, 247});
        }
        final String tagSeparator = decrypt_string.decrypt(new int[]{6859, 241});
        final String replacement = decrypt_string.decrypt(new int[]{24590});
        // Returned when the cleanup fails part way
        String fallback = trace;
        try {
            // Check tag
            String[] tagArray = trace.split(tagSeparator);
            // String.split takes a regular expression; only an exact two-part split keeps the text
            // after the separator as tags, while no separator or several give the replacement
            // string.
            int tagLength = tagArray.length;
            String tags = tagLength == 2 ? tagArray[1] : replacement;

            String noContent;
            // With both markers present the middle is cut out by joining the text before one
            // delimiter with the text after another. fallback becomes that head first, so if the
            // second delimiter is absent, index 1 throws and the catch returns the head.
            if (trace.contains(decrypt_string.decrypt(new int[]{58685, 70}))
                    && trace.contains(decrypt_string.decrypt(new int[]{17498, 39}))) {
                String head = trace.split(decrypt_string.decrypt(new int[]{54997, 137, 174}))[0];
                fallback = head;
                noContent = head + trace.split(decrypt_string.decrypt(new int[]{19543, 11, 42}))[1];
            } else {
                noContent = trace;
            }

            // Keeps the text before the first tail separator; a separator with nothing after it
            // splits into one part, since split drops trailing empties, so the text stays
            // unchanged.
            if (noContent.contains(tailSeparator)) {
                String[] split = noContent.split(tailSeparator);
                if (split.length > 1) {
                    noContent = split[0];
                }
            }

            // Only for text holding both markers and not ending with the given suffix: the part
            // after the first soName split is kept, then every token occurrence is replaced.
            if (noContent.contains(decrypt_string.decrypt(new int[]{36878, 38})) && noContent.contains(token)
                    && !noContent.endsWith(decrypt_string.decrypt(new int[]{39990, 22, 88, 67, 90, 90}))) {
                String soName = decrypt_string.decrypt(new int[]{10816, 28, 104});
                String[] split = noContent.split(soName);
                if (split.length > 1) {
                    noContent = split[1];
                }
                noContent = noContent.replace(token, replacement);
            }
            // replace swaps every occurrence of prefix, not only the leading one.
            if (noContent.startsWith(prefix)) {
                noContent = noContent.replace(prefix, replacement);
            }
            return noContent + tags;
        } catch (Throwable e) {
            return fallback;
        }
    }

    private void recordEvent(final int type, final long current, String scene) {
        recordEventWithCpu(type, current, scene, true);
    }

    /**
     * Fills a recycled or new record spanning lastStartTime to current, then resets eventCount and
     * moves lastStartTime to current, so consecutive records cover adjoining spans.
     */
    private void recordEventWithCpu(final int type, final long current, String scene, boolean isCpuNeeded) {
        eventPending = true;
        final Record rec = buffer.obtain(type);
        rec.costMs = current - lastStartTime;
        if (isCpuNeeded) {
            final long cpuCurrent = SystemClock.currentThreadTimeMillis();
            rec.cpuTimeMs = cpuCurrent - lastCpuTime;
            lastCpuTime = cpuCurrent;
        } else{
            // lastCpuTime stays put here, so the next measured record's CPU delta also covers this
            // span.
            rec.cpuTimeMs = -1;
        }
        rec.count = eventCount;
        rec.scene = scene;
        rec.pageName = lastScene;
        rec.startTime = lastStartTime;
        rec.endTime = current;
        // Takes the previous tick time, so toJson's end-minus-this value is the length of the last
        // gap or message alone.
        rec.startCpuTime = lastTickTime;
        buffer.add(rec);
        eventCount = 0;
        lastStartTime = current;
    }

    private void onTick(boolean start, long current) {
        // Wraps from 65535 to 0; the sampler only compares values for equality.
        tickCounter = (tickCounter + 1) & 0xFFFF;
        eventPending = false;
        if (lastStartTime < 0) {
            lastStartTime = current;
        }
        if (lastTickTime < 0) {
            lastTickTime = current;
        }
        // The first tick fixes the thread id and the CPU baseline.
        if (mainThreadId < 0) {
            mainThreadId = android.os.Process.myTid();
            lastCpuTime = SystemClock.currentThreadTimeMillis();
        }
        long timeoutMs = this.timeoutMs;
        // With timeoutMs 300, lastStartTime 1000 and lastTickTime 1250, a tick at 1400 has a 400
        // ms span but only a 150 ms last gap, so the messages since 1000 become one type 9 record;
        // with lastTickTime 1050 the last gap alone is 350 ms and gets its own record.
        if (current - lastStartTime > timeoutMs) {
            if ((current - lastTickTime) > timeoutMs) {
                // On a start tick the long gap was idle time and becomes type 1, after counted
                // messages are flushed as type 9 up to lastTickTime. That flush moves
                // lastStartTime to lastTickTime, so the idle record's cost is just the gap, and it
                // skips CPU because the flush already took the CPU delta.
                if (start) {
                    if (eventCount == 0) {
                        recordEvent(1, current, decrypt_string.decrypt(new int[]{14845, 147, 146, 221, 144, 152, 142, 142, 156, 154, 152, 221, 143, 136, 147, 147, 148, 147, 154}));
                    } else {
                        recordEvent(9, lastTickTime, lastScene);
                        recordEventWithCpu(1, current, decrypt_string.decrypt(new int[]{24915, 61, 60, 115, 62, 54, 32, 32, 50, 52, 54, 115, 33, 38, 61, 61, 58, 61, 52}), false);
                    }
                } else {
                    // On an end tick the long gap was the message itself, recorded as type 8 under
                    // currentScene, after earlier messages are flushed up to lastTickTime.
                    if (eventCount == 0) {
                        recordEventWithCpu(8, current, currentScene, true);
                    } else {
                        recordEventWithCpu(9, lastTickTime, lastScene, false);
                        recordEventWithCpu(8, current, currentScene, true);
                    }
                }
            } else {
                recordEvent(9, current, currentScene);
            }
        }
        lastTickTime = current;
    }

    /**
     * Builds a record for the still-open span, measured from the last tick, without storing it or
     * moving any baseline.
     */
    public final Record createEvent(long current) {
        final Record rec = new Record();
        rec.scene = currentScene;
        rec.pageName = lastScene;
        rec.costMs = current - lastTickTime;
        rec.cpuTimeMs = SystemClock.currentThreadTimeMillis() - lastCpuTime;
        rec.count = eventCount;
        return rec;
    }

    /**
     * Only the first call has effect; the 300 ms timeout and the buffer are set before the
     * listener is installed, so onTick never runs without a buffer.
     */
    public final void start() {
        if (started) {
            return;
        }
        started = true;
        final BlockMonitor monitor = this;
        bufferSize = 100;
        timeoutMs = 300;
        buffer = new RingBuffer(100);
        listener = new LogListener() {
            @Override
            public final boolean isEnabled() {
                return true;
            }

            @Override
            public final void dispatchStart(String log) {
                // currentScene is set before onTick, so an aggregated record written at this tick
                // is labelled with the message now starting.
                monitor.blocked = true;
                monitor.currentScene = log;
                super.dispatchStart(log);
                monitor.onTick(true, LogListener.wallStart);
            }

            @Override
            public final void dispatchEnd(String log) {
                // eventCount rises before onTick so the finished message is counted, and
                // currentScene moves to lastScene only after onTick so a type 8 record carries the
                // finished message.
                super.dispatchEnd(log);
                monitor.eventCount++;
                monitor.onTick(false, LogListener.wallStart);
                monitor.lastScene = monitor.currentScene;
                monitor.currentScene = decrypt_string.decrypt(new int[]{58838, 184, 185, 246, 187, 179, 165, 165, 183, 177, 179, 246, 164, 163, 184, 184, 191, 184, 177});
                monitor.blocked = false;
            }
        };

        LooperLogHub.install();
        LooperLogHub.addListener(listener);

        TimelineCollector.setup(TimelineCollector.getDefault());
    }

    /**
     * Numbers records from 1 in buffer order, skipping null entries; a failure returns whatever
     * was already added.
     */
    public final JSONArray collectEvents() {
        JSONArray array = new JSONArray();
        try {
            int index = 0;
            for (Record event: buffer.snapshot()) {
                if (event != null) {
                    array.put(event.toJson().put(decrypt_string.decrypt(new int[]{12905, 0, 13}), ++index));
                }
            }
        } catch (Throwable e) {
            // Return what has been collected so far
        }
        return array;
    }

    /**
     * events grows until capacity; after that head marks the oldest slot, which the next add
     * overwrites.
     */
    static final class RingBuffer {
        private List<Record> events = new ArrayList<>();
        private int capacity;
        private int head;
        private Record spare;

        RingBuffer(int i) {
            this.capacity = i;
        }

        /**
         * Reuses the record evicted by the last add at most once; callers overwrite the fields
         * they need.
         */
        final Record obtain(int type) {
            Record rec;
            if (spare != null) {
                final Record spare = this.spare;
                spare.type = type;
                rec = spare;
                this.spare = null;
            } else {
                rec = new Record();
                rec.type = type;
            }
            return rec;
        }

        /**
         * When full, reading from head to the end and then from 0 to head gives oldest first. With
         * capacity 3, adding A, B and C leaves head 3; adding D sets head to 0, replaces A and
         * moves head to 1, so the snapshot is B, C, D.
         */
        final List<Record> snapshot() {
            final List<Record> records = new ArrayList<>();
            if (events.size() == capacity) {
                for (int i = head; i < events.size(); i++) {
                    records.add(events.get(i));
                }

                for (int j = 0; j < head; j++) {
                    records.add(events.get(j));
                }
            } else {
                for (int i = 0; i < events.size(); i++) {
                    records.add(events.get(i));
                }
            }

            return records;
        }

        final void add(Record record) {
            if (events.size() < capacity) {
                events.add(record);
                head = events.size();
            } else {
                head %= capacity;
                // The evicted record is reset and kept as spare for the next obtain.
                Record rec = events.set(head, record);
                rec.reset();
                spare = rec;
                ++head;
            }
        }
    }

    public interface Listener {
    }

    public final static class Record {

        public String pageName;
        public long startTime;
        long endTime;
        long startCpuTime;
        long costMs;
        long cpuTimeMs;
        int count;
        int type;
        String scene;
        private Placeholder extra;
        private String tag;

        /**
         * The scene goes through cleanStackTrace and count is written under two names; a
         * JSONException stops filling and returns the object built so far.
         */
        public final JSONObject toJson() {
            final JSONObject jo = new JSONObject();

            try {
                jo.put(decrypt_string.decrypt(new int[]{19239, 74, 84, 64}), cleanStackTrace(scene));
                jo.put(decrypt_string.decrypt(new int[]{16920, 123, 104, 109, 92, 109, 106, 121, 108, 113, 119, 118}), cpuTimeMs);
                jo.put(decrypt_string.decrypt(new int[]{12998, 162, 179, 180, 167, 178, 175, 169, 168}), costMs);
                jo.put(decrypt_string.decrypt(new int[]{39774, 42, 39, 46, 59}), type);
                jo.put(decrypt_string.decrypt(new int[]{49019, 24, 20, 14, 21, 15}), count);
                jo.put(decrypt_string.decrypt(new int[]{27433, 68, 76, 90, 90, 72, 78, 76, 106, 70, 92, 71, 93}), count);
                jo.put(decrypt_string.decrypt(new int[]{41782, 90, 87, 69, 66, 114, 67, 68, 87, 66, 95, 89, 88}), endTime - startCpuTime);
                jo.put(decrypt_string.decrypt(new int[]{47151, 92, 91, 78, 93, 91}), startTime);
                jo.put(decrypt_string.decrypt(new int[]{875, 14, 5, 15}), endTime);
                jo.put(decrypt_string.decrypt(new int[]{58182, 36, 42, 41, 37, 45, 25, 51, 51, 47, 34}), null);
                jo.put(decrypt_string.decrypt(new int[]{65431, 228, 245, 251, 248, 244, 252, 200, 226, 226, 254, 243}), null);
                jo.put(decrypt_string.decrypt(new int[]{53623, 21, 18, 27, 24, 25, 16, 40, 17, 5, 22, 26, 18}), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jo;
        }

        /**
         * Clears only some fields; recordEventWithCpu sets the time fields again when the record
         * is reused.
         */
        final void reset() {
            type = -1;
            count = -1;
            costMs = -1;
            scene = null;
            tag = null;
            extra = null;
            pageName = null;
        }
    }

    public final static class Placeholder {
    }

    /**
     * One sampler observation: tick counter, lateness, whether a message was running, run start,
     * run length and the main-thread stack when one was captured.
     */
    final static class StackSample {
        int tick;
        long delayMs;
        boolean blocked;
        long startTime;
        long durationMs;
        StackTraceElement[] stackTrace;

        private StackSample() {
        }
    }

    final static class SampleSink {
        private int index;
        StackSample sample;

        final void submit(StackSample sample) {
            throw null;
        }
    }
}
