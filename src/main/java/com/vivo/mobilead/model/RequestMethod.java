package com.vivo.mobilead.model;

/**
 * Addresses of the ad server. They are built from one base address, the system property
 * {@value #SERVER_PROPERTY} (or {@link #setServer(String)}), so runs and tests can point the SDK
 * at a server of their own.
 */
public final class RequestMethod {

    public static final String SERVER_PROPERTY = "vivo.ad.server";
    static final String DEFAULT_SERVER = "https://ads.vivo.example";

    public static volatile String AD_LIST_URL;
    public static volatile String CONFIG_URL;
    public static volatile String PLUGIN_UPDATE_URL;
    public static volatile String ERROR_REPORT_URL;
    public static volatile String REPORT_URL;
    public static volatile String SMID_URL;

    static {
        setServer(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
    }

    private RequestMethod() {
    }

    /** Points every address at base (scheme, host and port, no trailing slash). */
    public static void setServer(String base) {
        String root = base == null || base.isEmpty() ? DEFAULT_SERVER : base.replaceAll("/+$", "");
        AD_LIST_URL = root + "/adx/ads";
        CONFIG_URL = root + "/adx/config";
        PLUGIN_UPDATE_URL = root + "/adx/plugin/update";
        ERROR_REPORT_URL = root + "/adx/report/error";
        REPORT_URL = root + "/adx/report";
        SMID_URL = root + "/adx/smid";
    }

    /** Where a click comes from: the ad's own view unless a caller says otherwise. */
    public static final class ClickConfig {
        public static final int source = com.vivo.mobilead.model.constant.RequestMethod.DEFAULT;
        public static final int clickMode = com.vivo.mobilead.model.constant.RequestMethod.DEFAULT;
        public static final int requestMethod = com.vivo.mobilead.model.constant.RequestMethod.DEFAULT;
        public static final int clickType = com.vivo.mobilead.model.constant.RequestMethod.DEFAULT;
        public static final int DEFAULT = com.vivo.mobilead.model.constant.RequestMethod.DEFAULT;
        public static final int clickScene = com.vivo.mobilead.model.constant.RequestMethod.DEFAULT;
    }

    /** Limits of the touch methods (slide, swipe) that count as a click. */
    public static final class MethodControl {
        /** The shortest slide, in dp, that counts. */
        public static final int MIN_DISTANCE_2 = 20;
    }

    /** Kinds of ad material, as the event reports name them. */
    public static final class MaterialInfo {
        public static final int LIGHT_COMPONENTS = 5;
        /** The third-party monitor URL of an ad's material request (set by the config; null until then). */
        public static volatile String url;
    }
}
