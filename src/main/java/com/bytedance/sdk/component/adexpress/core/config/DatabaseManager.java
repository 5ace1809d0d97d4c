package com.bytedance.sdk.component.adexpress.core.config;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdContextHolder;

/** Holds what the host SDK gives express rendering; null until the host sets it. */
public class DatabaseManager {
    /** Gives the context to measure and inflate with. */
    public interface ContextProvider {
        Context getContext();
    }

    /** The screen the host lays templates out for. */
    public interface DisplayConfig {
        int getScreenWidth();
    }

    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private volatile SdkConfig config;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    private volatile ContextProvider contextProvider;

    /** The host's provider, else one giving AdContextHolder's context. */
    public ContextProvider getContextProvider() {
        ContextProvider p = contextProvider;
        if (p != null) {
            return p;
        }
        return new ContextProvider() {
            @Override
            public Context getContext() {
                return AdContextHolder.getContext();
            }
        };
    }

    public void setContextProvider(ContextProvider provider) {
        this.contextProvider = provider;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    private volatile DisplayConfig displayConfig;

    /** Null unless the host sets one; layouts then use the device's screen width. */
    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }
}
