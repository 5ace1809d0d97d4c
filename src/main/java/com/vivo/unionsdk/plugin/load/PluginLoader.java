/*
 * Turns a map of keys to class names into plugin instances. For each key with a fixed prefix and a
 * non-empty value, the class is loaded by reflection, instantiated through its no-argument
 * constructor and added to the singleton PluginRegistry. A failure on one entry is logged and
 * reported without stopping the loop. After the loop, every registered plugin is started,
 * including plugins added by earlier calls.
 */
package com.vivo.unionsdk.plugin.load;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * <p>插件加载器类，负责插件的加载和管理。</p>
 */
public class PluginLoader {
    /**
     * 加载插件并启动。
     *
     * @param context 上下文对象，用于访问应用资源和环境
     * @param plugins 插件列表，以键值对的形式存储，键为插件标识，值为插件类的全名
     */
    public static void loadPlugins(Context context, Map<String, String> plugins) {
        // 遍历插件列表
        for (String key : plugins.keySet()) {
            // 检查插件标识是否有效
            if (!TextUtils.isEmpty(key) && key.startsWith(decrypt_string.decrypt(new int[]{49758, 13, 26, 21, 1, 19, 17, 26, 11, 18, 27, 1}))) {
                // 获取插件类的全名
                String pluginClassName = plugins.get(key);
                // Map.get may return null; null and empty values are both skipped silently.
                if (!TextUtils.isEmpty(pluginClassName)) {
                    try {
                        // 加载插件类并创建实例
                        Class<?> pluginClass = Class.forName(pluginClassName);
                        // A class that is not a Plugin fails here with ClassCastException, which
                        // is caught below.
                        Plugin plugin = (Plugin) pluginClass.newInstance();
                        // 将插件添加到注册表
                        PluginRegistry.getInstance().addPlugin(plugin);
                    } catch (Exception | LinkageError t) {
                        // A LinkageError such as NoClassDefFoundError is wrapped so logging and
                        // reporting receive an Exception.
                        Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
                        // 记录加载插件失败的错误信息，并上报异常
                        String errorMsg = decrypt_string.decrypt(new int[]{45272, 181, 183, 188, 173, 180, 189, 248, 255}) + pluginClassName
                                + decrypt_string.decrypt(new int[]{51970, 37, 34, 107, 108, 107, 118, 34, 103, 112, 112, 109, 112});
                        LOG.e(decrypt_string.decrypt(new int[]{45370, 119, 85, 94, 79, 86, 95, 118, 85, 91, 94, 95, 72}), errorMsg, e);
                        CrashReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // 启动所有插件
        PluginRegistry.getInstance().startPlugins(context);
    }
}
