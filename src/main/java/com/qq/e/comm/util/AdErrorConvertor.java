package com.qq.e.comm.util;

/** Turns the plugin's error codes into the AdError handed to the host. */
public class AdErrorConvertor {
    public static final int ERROR_UNKNOWN = 6000;

    public static AdError formatErrorCode(int code) {
        return new AdError(code, messageOf(code));
    }

    private static String messageOf(int code) {
        switch (code) {
            case 5004:
                return "no ad";
            case 5002:
                return "video download failed";
            case 5003:
                return "video play failed";
            case 4011:
                return "ad load timeout";
            default:
                return "error " + code;
        }
    }
}
