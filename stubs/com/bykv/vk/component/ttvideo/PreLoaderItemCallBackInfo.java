// Stand-in for the native TTVideoEngine media engine (its bodies live in a native library that is not
// here). It caches nothing: cache info is null and every preload task ends at once as failed (state 3).
package com.bykv.vk.component.ttvideo;

public class PreLoaderItemCallBackInfo {
    private final int key;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    /** The task's state: 2 done, 3 failed, 5 cancelled. */
    public int getKey() {
        return key;
    }
}
