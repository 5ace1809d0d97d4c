package com.qq.e.comm.plugin.cache;

/**
 * The per-ad conversion tracker kind of PluginFactory2 (its instances are keyed apart from the click
 * trackers and its stats report position code 3). Nothing in the plugin records
 * conversions into it yet.
 */
public class ConversionTracker implements Tracker {
}
