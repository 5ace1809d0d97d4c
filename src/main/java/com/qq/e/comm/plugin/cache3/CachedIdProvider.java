package com.qq.e.comm.plugin.cache3;

/** An identifier provider that keeps the value once it has been built. */
public abstract class CachedIdProvider implements IdProvider {
    protected volatile String cachedValue;
}
