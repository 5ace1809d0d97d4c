package com.vivo.adloadsdk.activity.base;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginInfo;

/**
 * The host context as the plugin sees it: everything from the host, but classes from the plugin.
 */
public class PluginContext extends ContextWrapper {

    private PluginInfo pluginInfo;
    private ClassLoader classLoader;

    public PluginContext() {
        super(null);
    }

    public void init(PluginInfo pluginInfo, Context base, PluginClassLoader classLoader) {
        this.pluginInfo = pluginInfo;
        this.classLoader = classLoader;
        attachBaseContext(base);
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader != null ? classLoader : super.getClassLoader();
    }
}
