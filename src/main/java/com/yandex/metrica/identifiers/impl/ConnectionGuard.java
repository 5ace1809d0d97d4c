package com.yandex.metrica.identifiers.impl;

/** Waits for a bound service; ServiceIdentifierProvider keeps one per connection. */
public class ConnectionGuard {
}
