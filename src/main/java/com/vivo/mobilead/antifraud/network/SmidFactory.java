package com.vivo.mobilead.antifraud.network;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.model.RequestMethod;

/** Where a smid request goes for one app: the smid address with the app's id, package and channel. */
public final class SmidFactory {
    private final String appId;
    private final String packageName;
    private final String channel;

    private SmidFactory(String appId, String packageName, String channel) {
        this.appId = appId;
        this.packageName = packageName;
        this.channel = channel;
    }

    public static SmidFactory build(String appId, String packageName, String channel) {
        return new SmidFactory(appId, packageName, channel);
    }

    /** testMode asks the server for its test handling. */
    public String getUrl(boolean testMode) {
        String url = ErrorReporter.appendParam(RequestMethod.SMID_URL, "appId", appId);
        url = ErrorReporter.appendParam(url, "pkg", packageName);
        url = ErrorReporter.appendParam(url, "channel", channel);
        return testMode ? ErrorReporter.appendParam(url, "test", "1") : url;
    }
}
