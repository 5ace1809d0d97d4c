package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's assets and builds the plugins. The plugin config maps a plugin type (1 user,
 * 2 pay, 3 push, 4 share, 5 analytics, 6 download) to the class that implements it; the params
 * assets hold the developer parameters.
 */
public class PluginFactory {
    public static final String PLUGIN_CONFIG_ASSET = "ydsdk_plugin_config.properties";
    public static final String SDK_PARAMS_ASSET = "ydsdk_developer_config.properties";
    public static final String ENCRYPT_PARAMS_ASSET = "ydsdk_encrypt_config.properties";

    private static final PluginFactory instance = new PluginFactory();

    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        return instance;
    }

    public SDKParams getSDKParams(Context context) {
        return new SDKParams(readAsset(context, SDK_PARAMS_ASSET));
    }

    public SDKParams getEncryptSDKParams(Context context) {
        return new SDKParams(readAsset(context, ENCRYPT_PARAMS_ASSET));
    }

    /**
     * Replaces the known plugins with those the plugin config names; entries whose key is not a
     * number are skipped.
     */
    public synchronized void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        for (Map.Entry<String, String> entry : readAsset(context, PLUGIN_CONFIG_ASSET).entrySet()) {
            try {
                supportedPlugins.put(Integer.parseInt(entry.getKey().trim()), entry.getValue().trim());
            } catch (NumberFormatException e) {
                YDLogger.getInstance().e("plugin config: bad type " + entry.getKey());
            }
        }
        YDLogger.getInstance().i("plugins: " + supportedPlugins);
    }

    /**
     * Builds the plugin of the given type: through its (Activity) constructor with the SDK's
     * current activity, else its no-argument constructor. Null when the config names none or the
     * class can't be built.
     */
    public Object initPlugin(int type) {
        String className;
        synchronized (this) {
            className = supportedPlugins.get(type);
        }
        if (className == null || className.isEmpty()) {
            YDLogger.getInstance().i("no plugin of type " + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> withActivity = null;
            try {
                withActivity = clazz.getDeclaredConstructor(Activity.class);
            } catch (NoSuchMethodException e) {
                // falls back to the no-argument constructor
            }
            if (withActivity != null) {
                withActivity.setAccessible(true);
                return withActivity.newInstance(YDSDK.getInstance().getContext());
            }
            Constructor<?> plain = clazz.getDeclaredConstructor();
            plain.setAccessible(true);
            return plain.newInstance();
        } catch (Throwable e) {
            YDLogger.getInstance().e("plugin " + className + " of type " + type + " not built: " + e);
            return null;
        }
    }

    private static Map<String, String> readAsset(Context context, String name) {
        Map<String, String> result = new HashMap<>();
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(name)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            YDLogger.getInstance().e("asset " + name + ": " + e.getMessage());
            return result;
        }
        for (String key : properties.stringPropertyNames()) {
            result.put(key, properties.getProperty(key));
        }
        return result;
    }
}
