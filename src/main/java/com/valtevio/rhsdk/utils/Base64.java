package com.valtevio.rhsdk.utils;

/**
 * Standard Base64 text (RFC 4648, with padding) for the SDK's keys and signatures.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Line breaks and spaces in the text are ignored, as in PEM key bodies.
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
