package com.bytedance.sdk.component.eventlog.api.config;

import android.content.Context;

import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.policy.RangeLimit;

/**
 * Builds the RequestContext of an event log as the host SDK describes it: the batch limit applies
 * to normal events, the memory limit to high-priority events, the disk limit to the stats stores.
 */
public class ConfigBuilder {
    private String key;
    private Context context;
    private ConfigSettings config;
    private DatabaseConfig databaseSource;
    private RangeLimit batchLimit;
    private RangeLimit memoryLimit;
    private RangeLimit diskLimit;
    private boolean mainProcess = true;
    private boolean batchUploadEnabled = true;

    public ConfigBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public ConfigBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ConfigBuilder setConfig(ConfigSettings config) {
        this.config = config;
        return this;
    }

    public ConfigBuilder setDatabaseSource(DatabaseConfig databaseSource) {
        this.databaseSource = databaseSource;
        return this;
    }

    public ConfigBuilder setBatchLimit(RangeLimit batchLimit) {
        this.batchLimit = batchLimit;
        return this;
    }

    public ConfigBuilder setMemoryLimit(RangeLimit memoryLimit) {
        this.memoryLimit = memoryLimit;
        return this;
    }

    public ConfigBuilder setDiskLimit(RangeLimit diskLimit) {
        this.diskLimit = diskLimit;
        return this;
    }

    /** A log built outside the main process hands its work to the main process. */
    public ConfigBuilder setMainProcess(boolean mainProcess) {
        this.mainProcess = mainProcess;
        return this;
    }

    /** Without batch upload every normal event is sent as soon as it is stored. */
    public ConfigBuilder setBatchUploadEnabled(boolean batchUploadEnabled) {
        this.batchUploadEnabled = batchUploadEnabled;
        return this;
    }

    public RequestContext build() {
        Context appContext = context == null ? null : context.getApplicationContext();
        RequestContext requestContext = new RequestContext(key, appContext != null ? appContext : context, config, databaseSource);
        RangeLimit normal = batchLimit;
        if (normal != null && !batchUploadEnabled) {
            normal = RangeLimit.create(1, normal.getMax());
        }
        requestContext.setLimits(normal, null, memoryLimit, diskLimit, diskLimit);
        requestContext.setMultiProcess(!mainProcess);
        return requestContext;
    }
}
