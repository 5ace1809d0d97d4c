package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The platform servers' addresses and text helpers. The servers are not part of this build:
 * their base address is a setting (empty by default, so requests fail and the SDK carries on),
 * which tests point at a server on this machine.
 */
public class ResourceText {
    private static String sServerBase = System.getProperty("vivo.union.server", "");

    public static String configUrl;
    public static String shortcutUrl;
    public static String REPORT_URL;
    public static String SUBMIT_URL;
    public static String QUERY_URL;
    public static String PLUGIN_UPDATE_URL;
    public static String PLUGIN_STATUS_URL;
    /** Cookie domains of the account and app-info pages. */
    public static String packageName;
    public static String APP_INFO_KEY;

    static {
        setServerBase(sServerBase);
    }

    public static void setServerBase(String base) {
        sServerBase = base == null ? "" : base;
        configUrl = sServerBase + "/config";
        shortcutUrl = sServerBase + "/shortcut";
        REPORT_URL = sServerBase + "/report";
        SUBMIT_URL = sServerBase + "/order/submit";
        QUERY_URL = sServerBase + "/order/query";
        PLUGIN_UPDATE_URL = sServerBase + "/antiaddiction/update";
        PLUGIN_STATUS_URL = sServerBase + "/antiaddiction/status";
        packageName = sServerBase + "/account";
        APP_INFO_KEY = sServerBase + "/app";
    }

    public static String getServerBase() {
        return sServerBase;
    }

    /**
     * Decodes %-encoded text (UTF-8); text that isn't encoded comes back as it is.
     */
    public static String getText(String encoded) {
        if (encoded == null) {
            return "";
        }
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return encoded;
        }
    }

    public static String resolve(String encoded) {
        return getText(encoded);
    }

    /**
     * %-encodes a value for a URL or cookie; null gives an empty string.
     */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
