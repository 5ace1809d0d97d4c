package com.qq.e.dl.util;

/**
 * The process-wide hook through which the host adapts the engine to its environment.
 */
public final class DlEnvironment {
    /** Implemented by the host. */
    public interface Adapter {
    }

    private static volatile Adapter adapter;

    private DlEnvironment() {
    }

    public static void setAdapter(Adapter value) {
        adapter = value;
    }
}
