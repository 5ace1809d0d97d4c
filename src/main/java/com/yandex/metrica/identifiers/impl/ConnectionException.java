package com.yandex.metrica.identifiers.impl;

/** No service answers the identifier intent on this device. */
public class ConnectionException extends ServiceBindException {
    public ConnectionException(String message) {
        super(message);
    }
}
