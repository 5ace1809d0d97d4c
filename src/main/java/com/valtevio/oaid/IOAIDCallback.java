package com.valtevio.oaid;

/**
 * Receives the one OAID result of a fetch, with the source it came from.
 */
public interface IOAIDCallback {
    void onOaidResult(OaidParam oaidParam, String from);
}
