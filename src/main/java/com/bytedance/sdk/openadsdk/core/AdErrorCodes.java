package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK's error codes of an ad load and the message that goes with each.
 */
public class AdErrorCodes {

    public static final int PARSE_FAIL = -1;
    public static final int NETWORK_ERROR = -2;
    public static final int NO_AD = -3;
    public static final int AD_INVALID = -4;
    public static final int NOT_INITIALIZED = -5;
    public static final int TIMEOUT = -6;

    protected AdErrorCodes() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case PARSE_FAIL:
                return "the ad server's answer could not be parsed";
            case NETWORK_ERROR:
                return "the request to the ad server failed";
            case NO_AD:
                return "no ad was returned";
            case AD_INVALID:
                return "the returned ad is invalid or has expired";
            case NOT_INITIALIZED:
                return "the SDK is not initialized";
            case TIMEOUT:
                return "the ad load timed out";
            case AdManager.ERROR_NO_AD:
                return "no ad fills this slot";
            case AdManager.ERROR_NETWORK:
                return "no ad server is set or it could not be reached";
            case AdManager.ERROR_PARSE:
                return "the ad server's answer could not be decoded";
            default:
                return "error " + code;
        }
    }
}
