package com.qq.e.comm.plugin.edgeanalytics;

/** An edge-analytics result listener, under the name its callers use. */
public interface AnalyticsCallback extends EdgeAnalyticsListener {
}
