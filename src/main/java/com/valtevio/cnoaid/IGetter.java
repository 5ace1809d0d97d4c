package com.valtevio.cnoaid;

/**
 * Result of an OAID lookup.
 */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
