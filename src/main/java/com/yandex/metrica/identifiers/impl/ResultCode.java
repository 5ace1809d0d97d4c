package com.yandex.metrica.identifiers.impl;

/** Outcome of an identifier fetch, as it goes into the result bundle. */
public enum ResultCode {
    SUCCESS("ok"),
    NOT_AVAILABLE("not_available"),
    UNAVAILABLE("unavailable"),
    ERROR("error"),
    UNKNOWN("unknown");

    private final String value;

    ResultCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
