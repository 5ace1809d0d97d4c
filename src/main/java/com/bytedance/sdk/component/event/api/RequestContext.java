package com.bytedance.sdk.component.event.api;

import android.content.Context;

import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.request.api.RequestCallback;

import java.util.List;

/**
 * The configuration of one event log, registered in RequestManager under its name: the host's
 * settings, the database that holds the stored events, the batch limits of each store and, when
 * the host sends batches itself, its sender.
 */
public class RequestContext {
    /** A host-side sender; when set, batches go to it instead of the built-in upload. */
    public interface Callback {
        void execute(List<Request2> requests, RequestCallback callback);
    }

    private final String name;
    private final Context context;
    private final ConfigSettings settings;
    private volatile DatabaseConfig databaseConfig;
    private boolean multiProcess;
    private boolean active;
    private int requestType;
    private Callback callback;
    private RangeLimit defaultLimit = RangeLimit.createDefault();
    private RangeLimit customLimit;
    private RangeLimit sqlEventLimit = RangeLimit.createDefault();
    private RangeLimit tableCacheLimit = RangeLimit.createDefault();
    private RangeLimit bufferedLimit = RangeLimit.createDefault();

    public RequestContext(String name, Context context, ConfigSettings settings, DatabaseConfig databaseConfig) {
        this.name = name;
        this.context = context;
        this.settings = settings;
        this.databaseConfig = databaseConfig;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public ConfigSettings getSettings() {
        return settings;
    }

    public DatabaseConfig getDatabaseConfig() {
        return databaseConfig;
    }

    public void setDatabaseConfig(DatabaseConfig databaseConfig) {
        this.databaseConfig = databaseConfig;
    }

    /** Switches sending on or off through the host's settings. */
    public void setEnabled(boolean enabled) {
        if (settings != null) {
            settings.setEnabled(enabled);
        }
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    /** True while sending of a type-two log is held back by the host. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RangeLimit getDefaultLimit() {
        return defaultLimit;
    }

    /** Null unless set; the limited store then falls back to the default limit. */
    public RangeLimit getCustomLimit() {
        return customLimit;
    }

    public RangeLimit getSqlEventLimit() {
        return sqlEventLimit;
    }

    public RangeLimit getTableCacheLimit() {
        return tableCacheLimit;
    }

    public RangeLimit getBufferedLimit() {
        return bufferedLimit;
    }

    /** Sets the limits of the stores: default (normal events), high-priority and the two stats stores. */
    public void setLimits(RangeLimit defaultLimit, RangeLimit customLimit, RangeLimit sqlEventLimit,
                          RangeLimit tableCacheLimit, RangeLimit bufferedLimit) {
        if (defaultLimit != null) this.defaultLimit = defaultLimit;
        this.customLimit = customLimit;
        if (sqlEventLimit != null) this.sqlEventLimit = sqlEventLimit;
        if (tableCacheLimit != null) this.tableCacheLimit = tableCacheLimit;
        if (bufferedLimit != null) this.bufferedLimit = bufferedLimit;
    }
}
