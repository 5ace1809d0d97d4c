package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

/** Names and defaults of the download engine; the tag fields are filled in at start-up. */
public final class DownloaderConstants {
    /** The MIME type of Android packages. */
    public static final String MIME_TYPE = "application/vnd.android.package-archive";
    /** Bytes per second a throttled download may take on Wi-Fi. */
    public static final long LIMIT_SPEED_BYTES = 1024L * 1024L;
    /** The time slice over which throttling spreads its byte quota (at most 1000). */
    public static final long LIMIT_SPEED_INTERVAL_MS = 100L;
    /** Settings used when the host gives none. */
    public static final JSONObject defaultSettings = new JSONObject();

    public static volatile String defaultTag;
    public static volatile String defaultTagUpper;
    public static volatile String sdkName = "downloader";
    public static volatile String defaultSignature;
    public static volatile String BRAND_KEYWORD = "";
    /** A host whose failed downloads are restarted too when all failed ones are. */
    public static volatile String restartFilter;
    private static volatile String logTag = "Downloader";

    private DownloaderConstants() {
    }

    public static void setLogTag(String tag) {
        if (tag != null && !tag.isEmpty()) {
            logTag = tag;
        }
    }

    public static String getLogTag() {
        return logTag;
    }
}
