package com.vivo.adloadsdk.activity;

import android.app.Application;
import android.content.ContextWrapper;

import com.vivo.adloadsdk.Logger2;
import com.vivo.adloadsdk.loader.PluginInfo;

/**
 * The plugin's application object: the host application under the plugin's class loader. It is
 * created once per plugin and started on the main thread.
 */
public class PluginApplication extends ContextWrapper {

    private final PluginInfo pluginInfo;
    private volatile ClassLoader classLoader;
    private volatile boolean created;

    public PluginApplication(Application host, PluginInfo pluginInfo, ClassLoader classLoader) {
        super(host);
        this.pluginInfo = pluginInfo;
        this.classLoader = classLoader;
    }

    public void onCreate() {
        created = true;
        Logger2.info("PluginApplication", "plugin " + pluginInfo.getPluginId() + " started");
    }

    public boolean isCreated() {
        return created;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}
