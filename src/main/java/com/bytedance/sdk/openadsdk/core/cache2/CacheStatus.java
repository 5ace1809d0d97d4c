package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.util.CacheDirectories;

/** Whether the SDK's cache folder has been prepared (the video and material caches can be used). */
public class CacheStatus {
    private CacheStatus() {
    }

    public static boolean isReady() {
        return !TextUtils.isEmpty(CacheDirectories.baseDir);
    }
}
