package com.tencent.mm.opensdk.diffdev.oauth;

/**
 * Poll statuses the QR-code server answers with: scanned, confirmed (the auth code comes with it),
 * and still waiting.
 */
public enum g {
    y(404),
    z(405),
    A(408);

    private final int code;

    g(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
