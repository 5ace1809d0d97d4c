package com.yandex.metrica.networktasks.impl;

import com.common.decrypt_string;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class g {
    private final h clock;

    public g() {
        this(new h());
    }

    public g(h clock) {
        Intrinsics.checkNotNullParameter(clock,
                decrypt_string.decrypt(new int[]{9754, 110, 115, 119, 127, 74, 104, 117, 108, 115, 126, 127, 104}));
        this.clock = clock;
    }

    // True when the current time (in seconds) is before the timestamp or the interval has passed since it
    public final boolean a(long timestampSeconds, long intervalSeconds, String tag) {
        Intrinsics.checkNotNullParameter(tag, decrypt_string.decrypt(new int[]{50199, 99, 118, 112}));
        Objects.requireNonNull(this.clock);
        // Whole seconds, truncated. For example, 1699999999999 ms gives 1699999999.
        long nowSeconds = System.currentTimeMillis() / 1000;
        // A timestamp in the future counts as due. Example: now 1000, timestamp 900, interval 60
        // gives 100 >= 60, so true. With interval 120 it is false.
        return nowSeconds < timestampSeconds || nowSeconds - timestampSeconds >= intervalSeconds;
    }
}
