package com.ralnevan.insight;

import java.net.HttpURLConnection;

/** Host settings of the uploads: a hook that adds the host's own request headers. */
public final class MonitorCrash {
    /** Adds request headers to an upload connection. */
    public interface RequestHeader {
        void addRequestHeader(HttpURLConnection connection);
    }

    public static volatile RequestHeader mCustomRequestHeader;

    private MonitorCrash() {
    }
}
