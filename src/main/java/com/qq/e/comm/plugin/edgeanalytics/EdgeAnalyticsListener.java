package com.qq.e.comm.plugin.edgeanalytics;

/** The listener an edge-analytics request is configured with. */
public interface EdgeAnalyticsListener extends AccountStore {
}
