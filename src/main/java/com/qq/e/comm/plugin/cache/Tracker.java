package com.qq.e.comm.plugin.cache;

/** A per-request helper that PluginFactory2 creates once for each request and class. */
public interface Tracker {
}
