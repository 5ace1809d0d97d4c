package com.vivo.mobilead.nnative;

import java.util.concurrent.atomic.AtomicInteger;

/** How many native ads this process has shown. */
public final class NativeShowCounter {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private NativeShowCounter() {
    }

    public static int increase() {
        return COUNT.incrementAndGet();
    }

    public static int getCount() {
        return COUNT.get();
    }
}
