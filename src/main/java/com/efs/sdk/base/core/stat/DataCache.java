package com.efs.sdk.base.core.stat;

import java.util.concurrent.atomic.AtomicInteger;

/** Counters of the upload results. */
public class DataCache {
    public final AtomicInteger successCount = new AtomicInteger();
}
