// Stand-in for the live-streaming metrics SDK (outside code that is not served): the event field
// values and the metrics record of a live-room click, turned into report JSON.
package com.bytedance.android.metrics;

public class LiveMetricsBuilder {
    private final LiveMetrics metrics = new LiveMetrics();

    public LiveMetricsBuilder roomId(long roomId) {
        metrics.roomId = roomId;
        return this;
    }

    public LiveMetricsBuilder anchorId(String anchorId) {
        metrics.anchorId = anchorId;
        return this;
    }

    public LiveMetricsBuilder requestId(String requestId) {
        metrics.requestId = requestId;
        return this;
    }

    public LiveMetricsBuilder enterFromMerge(EnterFromMerge value) {
        if (value != null) metrics.enterFromMerge = value;
        return this;
    }

    public LiveMetricsBuilder enterMethod(EnterMethod value) {
        if (value != null) metrics.enterMethod = value;
        return this;
    }

    public LiveMetricsBuilder actionType(ActionType value) {
        if (value != null) metrics.actionType = value;
        return this;
    }

    public LiveMetricsBuilder duration(long duration) {
        metrics.duration = duration;
        return this;
    }

    public LiveMetrics build() {
        return metrics;
    }
}
