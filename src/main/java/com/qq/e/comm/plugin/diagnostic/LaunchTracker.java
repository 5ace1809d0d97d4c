package com.qq.e.comm.plugin.diagnostic;

import com.qq.e.comm.plugin.cache4.ReportManager;

/** Records one activity launch the SDK makes, by type, when it is submitted. */
public class LaunchTracker {
    private int type;

    public static LaunchTracker create() {
        return new LaunchTracker();
    }

    public LaunchTracker setType(int type) {
        this.type = type;
        return this;
    }

    public void submit() {
        ReportManager.report(2300010, null, Integer.valueOf(type));
    }
}
