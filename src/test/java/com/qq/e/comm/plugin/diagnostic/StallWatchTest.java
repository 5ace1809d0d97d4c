package com.qq.e.comm.plugin.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * T23: an activity launch starts the main-thread stall watch (ActivityTracer -> ConfigHolder ->
 * MonitorConfig); the watch hooks the main looper's message printer, whose lines mark where each
 * message's dispatch starts and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class StallWatchTest {

    @After
    public void tearDown() {
        ConfigHolder.stop();
        LooperPrinterHook.getInstance(Looper.getMainLooper()).release();
    }

    @Test
    public void launchHooksMainLooperAndMarksEachDispatch() {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        // The stall watch's switch (off unless the config sets it).
        PluginRuntime.getInstance().getDataStore().putValue(
                decrypt_string.decrypt(new int[]{38772, 17, 25, 0, 7}), 1);
        ActivityTracer.getInstance().withLevel(3).start();

        LooperPrinterHook hook = LooperPrinterHook.getInstance(Looper.getMainLooper());
        boolean watching = false;
        for (LooperPrinterHook.DispatchListener l : hook.getListeners()) {
            watching |= l instanceof MonitorConfig;
        }
        assertTrue("the stall watch listens to the main looper", watching);

        final List<String> order = new ArrayList<>();
        hook.addListener(new LooperPrinterHook.DispatchListener() {
            @Override
            public void onDispatchStart() {
                order.add("start");
            }

            @Override
            public void onDispatchEnd() {
                order.add("end");
            }
        });
        // Robolectric's main looper runs messages without printing; print the looper's own lines
        // around one dispatch, through the printer now set on it.
        Printer printer = (Printer) ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        assertTrue(printer instanceof LogForwarder);
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        order.add("run");
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        assertEquals(Arrays.asList("start", "run", "end"), order);
    }
}
