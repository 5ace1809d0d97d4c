package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The SDK's process-wide context: the application context that the host hands in at init, the
 * server settings, the ad server client, and the plugins and providers that the host registers.
 */
public final class AdSdkContext {

    /** Answers a live-stream plugin's question for a piece of information by id. */
    public interface InfoProvider {
        Object getInfo(int id);
    }

    /** Told of the events that ad web pages send. */
    public interface EventManager {
        void onAdEvent(Object renderInfo, JSONObject event);
    }

    private static volatile Context context;
    private static final Map<Integer, Object> plugins = new ConcurrentHashMap<>();
    private static volatile InfoProvider infoProvider = new InfoProvider() {
        @Override
        public Object getInfo(int id) {
            return null;
        }
    };
    private static volatile EventManager eventManager = new EventManager() {
        @Override
        public void onAdEvent(Object renderInfo, JSONObject event) {
        }
    };

    private AdSdkContext() {
    }

    public static Context getContext() {
        return context;
    }

    /** Keeps the application context of the one given. */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    public static AdConfigManager getSettings() {
        return AdConfigManager.getInstance();
    }

    public static AdConfigManager getConfigManager() {
        return AdConfigManager.getInstance();
    }

    public static AdConfigManager getConfig() {
        return AdConfigManager.getInstance();
    }

    public static AdConfigManager getSdkSettings() {
        return AdConfigManager.getInstance();
    }

    public static AdManager getInstance() {
        return AdManager.getInstance();
    }

    public static AdManager get() {
        return AdManager.getInstance();
    }

    public static AdManager getAdManager() {
        return AdManager.getInstance();
    }

    public static AdManager getAdCallback() {
        return AdManager.getInstance();
    }

    public static AdManager getNetApi() {
        return AdManager.getInstance();
    }

    /** The plugin the host registered under id (10003 is the video engine), or null. */
    public static Object getPlugin(int id) {
        return plugins.get(id);
    }

    public static void registerPlugin(int id, Object plugin) {
        if (plugin == null) {
            plugins.remove(id);
        } else {
            plugins.put(id, plugin);
        }
    }

    public static InfoProvider getInfoProvider() {
        return infoProvider;
    }

    public static void setInfoProvider(InfoProvider provider) {
        if (provider != null) {
            infoProvider = provider;
        }
    }

    public static EventManager getEventManager() {
        return eventManager;
    }

    public static void setEventManager(EventManager manager) {
        if (manager != null) {
            eventManager = manager;
        }
    }
}
