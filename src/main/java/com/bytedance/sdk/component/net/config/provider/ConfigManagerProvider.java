package com.bytedance.sdk.component.net.config.provider;

import com.bytedance.sdk.component.engine.config.ConfigManager;
import com.bytedance.sdk.component.engine.config.ServiceConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service config managers, each under its name: the host that its services' URLs go to.
 */
public final class ConfigManagerProvider {
    private static final Map<String, ConfigManager> MANAGERS = new ConcurrentHashMap<>();

    private ConfigManagerProvider() {
    }

    /** A later manager of the same name replaces the earlier one. */
    public static void register(ConfigManager manager) {
        if (manager != null && manager.getName() != null) {
            MANAGERS.put(manager.getName(), manager);
        }
    }

    /** The manager for this host, or null. */
    public static ConfigManager get(String host) {
        return host == null ? null : MANAGERS.get(host);
    }

    /** The service config with this id in any registered manager, or null. */
    public static ServiceConfig findConfig(String id) {
        if (id == null) {
            return null;
        }
        for (ConfigManager manager : MANAGERS.values()) {
            ServiceConfig config = manager.getConfig(id);
            if (config != null) {
                return config;
            }
        }
        return null;
    }
}
