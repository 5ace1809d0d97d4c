package com.vivo.secboxsdk;

/**
 * A query text that can't be decoded; the message carries the error code.
 */
public class SecBoxCipherException extends Exception {
    public SecBoxCipherException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
    }
}
