package com.bytedance.sdk.openadsdk.stats.task;

import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;

import java.util.concurrent.Callable;

/**
 * A report whose body is built later, on the reporting thread: call() builds the event.
 */
public abstract class AsyncTask2 implements Callable<JsonSource> {

    @Override
    public abstract JsonSource call() throws Exception;

    /** The built event, or null when building it failed. */
    public JsonSource getEvent() {
        try {
            return call();
        } catch (Throwable t) {
            return null;
        }
    }
}
