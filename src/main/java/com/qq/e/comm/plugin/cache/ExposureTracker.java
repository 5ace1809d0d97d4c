package com.qq.e.comm.plugin.cache;

/**
 * The per-ad exposure tracker kind of PluginFactory2 (its instances are keyed apart from the click
 * trackers and its stats report position code 2). Nothing in the plugin records
 * exposures into it yet.
 */
public class ExposureTracker implements Tracker {
}
