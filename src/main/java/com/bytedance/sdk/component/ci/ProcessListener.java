package com.bytedance.sdk.component.ci;

/**
 * Told when each step of a load starts and ends.
 */
public interface ProcessListener {
    void onProcessStart(String step, DataHandler request);

    void onProcessEnd(String step, DataHandler request);
}
