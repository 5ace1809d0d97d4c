package com.bytedance.sdk.component.cache.api;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;

import java.util.List;
import java.util.Map;

/** One registered event log as RequestManager hands it out. */
public interface ConfigHolder {
    CacheController getLoader();

    ConfigSettings getSettings();

    RequestContext getConfig();

    void setCallback(DatabaseConfig databaseConfig);

    void setEnabled(boolean enable);

    /** Starts dispatching. */
    void load();

    /** Stops dispatching. */
    void preload();

    void loadRequest(Request2 request);

    void track(String tag, List<String> event, boolean dispatch, Map<String, String> extra);

    void flush();

    void dispatchEvent(String event);
}
