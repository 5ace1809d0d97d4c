package com.vivo.adloadsdk.activity.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows which plugin owns which class-name prefix, so a component class named by the system can
 * be loaded through that plugin's class loader.
 */
public final class PluginComponentFactory {

    private static final Map<String, Integer> BASE_PATHS = new ConcurrentHashMap<>();

    private PluginComponentFactory() {
    }

    public static void addBasePath(String prefix, int pluginId) {
        if (prefix != null && !prefix.isEmpty()) {
            BASE_PATHS.put(prefix, pluginId);
        }
    }

    /** The id of the plugin owning the class, or -1 when no registered prefix matches. */
    public static int findPluginId(String className) {
        if (className != null) {
            for (Map.Entry<String, Integer> e : BASE_PATHS.entrySet()) {
                if (className.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return -1;
    }
}
