package com.tencent.turingfd.sdk.ams.au;

/**
 * Creates the instances of a collector type on demand.
 */
public abstract class Bullace<T> {
    public abstract T create();
}
