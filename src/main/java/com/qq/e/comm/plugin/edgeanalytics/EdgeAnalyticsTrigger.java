package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** Asks the edge analytics manager for a run over the events that the mask selects, for one ad. */
public class EdgeAnalyticsTrigger {

    public static boolean trigger(int filterMask, AdData2 ad) {
        return EdgeAnalyticsManager.getInstance().submitRequest(EdgeAnalyticsFactory.createFromAdWithPayload(ad, null, filterMask));
    }
}
