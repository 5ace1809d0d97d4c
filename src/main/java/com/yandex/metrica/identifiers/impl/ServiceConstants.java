package com.yandex.metrica.identifiers.impl;

/** Constants of the bound identifier services. */
public final class ServiceConstants {
    /** The proxy type of the fallback service (its binder is wrapped in a ServiceProxy). */
    public static final int SERVICE_PROXY_TYPE = 1;

    private ServiceConstants() {
    }
}
