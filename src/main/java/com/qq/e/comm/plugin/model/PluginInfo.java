package com.qq.e.comm.plugin.model;

/** The type of the plugin object that PluginEnableChecker loads from the downloaded dex. */
public interface PluginInfo {
}
