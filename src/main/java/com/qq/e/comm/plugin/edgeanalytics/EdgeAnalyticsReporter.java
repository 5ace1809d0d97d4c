package com.qq.e.comm.plugin.edgeanalytics;

/** Submits the edge analytics report run; the mask selects which registered events it covers. */
public class EdgeAnalyticsReporter {

    public static boolean report(int filterMask) {
        EdgeAnalyticsConfig config = EdgeAnalyticsFactory.createReportConfig();
        return EdgeAnalyticsManager.getInstance().submitRequest(config);
    }
}
