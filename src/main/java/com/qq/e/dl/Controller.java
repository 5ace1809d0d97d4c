package com.qq.e.dl;

import com.qq.e.comm.plugin.sensor.TrackerCallback;

/**
 * The host's data provider of a rendered layout: it feeds tracked input into the layout's components
 * while the layout is attached.
 */
public interface Controller extends DataBinder {
    void prepare();

    void enableThreshold();

    @Deprecated
    void addTrackerCallback(TrackerCallback callback);

    @Deprecated
    void removeTrackerCallback(TrackerCallback callback);
}
