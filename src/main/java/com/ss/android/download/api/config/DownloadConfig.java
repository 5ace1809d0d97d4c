package com.ss.android.download.api.config;

import java.io.File;
import java.util.Map;

/** Told when a downloaded file is ready under its final name. */
public interface DownloadConfig {
    void onFileReady(String url, String mimeType, File file, Map<String, Object> extra);
}
