package com.ss.android.download.api.config;

import org.json.JSONObject;

/** The host's settings JSON, layered under every download's own settings. */
public interface ExtraJsonConfig {
    JSONObject getConfigJson();
}
