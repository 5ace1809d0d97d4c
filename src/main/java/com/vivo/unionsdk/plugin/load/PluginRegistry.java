/*
 * Keeps one process-wide list of plugins and starts them in insertion order. Each start call is
 * isolated, so one failure does not stop the remaining plugins.
 */
package com.vivo.unionsdk.plugin.load;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>插件注册类，负责管理插件的注册和启动</p>
 */
public class PluginRegistry {
    /**
     * The list is never cleared or deduplicated, so a plugin added twice is started twice.
     */
    private List<Plugin> plugins = new ArrayList<>();

    // 单例模式实现，确保全局唯一实例
    public static PluginRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 获取已注册的插件列表
    public List<Plugin> getPlugins() {
        // Returns the live list rather than a copy, so caller changes affect startPlugins.
        return plugins;
    }

    // 私有化构造函数，防止外部直接实例化
    private PluginRegistry() {
    }

    // 添加插件到注册列表中
    public void addPlugin(Plugin plugin) {
        this.plugins.add(plugin);
    }

    // 启动所有注册的插件
    public void startPlugins(Context context) {
        for (Plugin plugin : plugins) {
            try {
                // Catching Throwable also covers Errors thrown by a plugin's start.
                plugin.start(context); // 尝试启动插件
            } catch (Throwable e) {
                LOG.e(decrypt_string.decrypt(new int[]{59017, 196, 230, 237, 252, 229, 236, 196, 232, 231, 232, 238, 236, 251}),
                        decrypt_string.decrypt(new int[]{8236, 65, 67, 72, 89, 64, 73, 12, 69, 66, 69, 88, 12, 73, 94, 94, 67, 94}), e);
                CrashReporter.getInstance().report(e, false); // 记录并报告启动失败
            }
        }
    }

    // 使用静态内部类实现单例模式
    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates exactly one instance.
         */
        private static final PluginRegistry INSTANCE = new PluginRegistry();
    }
}
