// Stand-in for the ad SDK's script engine manager (the engine is a native library not part of
// this app). The engine never becomes ready, so callers that wait for it do not run scripts.
package com.qq.e.comm.dynamic;

public class DynamicManager {
    /** Told once the engine is ready. */
    public interface CookieCallback {
        void onReady();
    }

    private static final DynamicManager INSTANCE = new DynamicManager();

    public static DynamicManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return false;
    }

    /** The engine is never ready here, so the callback is not called. */
    public void runWhenReady(CookieCallback callback, boolean force) {
    }

    public String getVersion() {
        return "0";
    }
}
