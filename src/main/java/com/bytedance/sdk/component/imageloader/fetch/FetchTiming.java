package com.bytedance.sdk.component.imageloader.fetch;

/** When a fetch started, when its response arrived and when it ended (millis). */
public class FetchTiming {
    private long startTime;
    private long responseTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** When the request was sent (= start time). */
    public long getSendTime() {
        return startTime;
    }

    /** When the response arrived (= response time). */
    public long getReceiveTime() {
        return responseTime;
    }

    /** From start to end, in millis. */
    public long getTotalTime() {
        return endTime - startTime;
    }
}
