// Stand-in for the ad SDK's script engine loader (a native library not part of this app).
// Initialising it does nothing.
package com.qq.e.comm.dynamic;

public class DynamicEngine {
    private static final DynamicEngine INSTANCE = new DynamicEngine();

    public static DynamicEngine getInstance() {
        return INSTANCE;
    }

    public void init(boolean preload) {
    }
}
