package com.qq.ads.comm.plugin.util;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids unique within this process for ads and requests, counting up from 1. */
public class IdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    public static int nextId() {
        return NEXT.getAndIncrement();
    }

    public static int generate() {
        return nextId();
    }
}
