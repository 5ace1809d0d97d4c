package com.yandex.metrica.identifiers.impl;

/** The identifier service could not be bound. */
public class ServiceBindException extends Exception {
    public ServiceBindException(String message) {
        super(message);
    }
}
