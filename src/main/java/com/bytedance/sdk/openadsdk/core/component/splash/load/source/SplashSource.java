package com.bytedance.sdk.openadsdk.core.component.splash.load.source;

import com.bytedance.sdk.openadsdk.core.component.splash.load.control.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashNetResult;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;

/** Where a splash ad's material (image or video) is fetched from. */
public interface SplashSource {

    void load(SplashParams params, SplashLoadCallback<SplashNetResult, SplashResult2> callback);
}
