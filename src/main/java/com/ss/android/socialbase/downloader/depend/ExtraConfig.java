package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

/** The host's global download settings as JSON. */
public interface ExtraConfig {
    JSONObject getConfigJson();
}
