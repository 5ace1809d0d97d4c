package com.zk.adengine.lk_sdk.interfaces;

/** A one-argument function: tag handlers, property setters and animation factories. */
public interface Callback2<P, R> {
    R invoke(P p);
}
