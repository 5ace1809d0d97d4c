package com.ss.android.downloadlib;

import com.ss.android.download.api.config.ApiProvider;

/** Where a host's own DownloadApi provider would be kept; none unless the host registers one. */
public class ApiRegistry {
    private static final ApiRegistry INSTANCE = new ApiRegistry();

    private volatile ApiProvider provider;

    public static ApiRegistry getInstance() {
        return INSTANCE;
    }

    public ApiProvider getProvider() {
        return provider;
    }
}
