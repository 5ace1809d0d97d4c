package com.vivo.unionsdk.dynamic.stability.record;

/**
 * Timings of one SDK start, in milliseconds.
 */
public class StabilityRecord {
    public long totalTime;
    public long clientLoadTime;
    public long initTime;

    @Override
    public String toString() {
        return "StabilityRecord{totalTime=" + totalTime + ", clientLoadTime=" + clientLoadTime + ", initTime=" + initTime + "}";
    }
}
