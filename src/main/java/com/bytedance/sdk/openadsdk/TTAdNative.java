package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.splash.bridge.model.SplashFailInfo;
import com.bytedance.sdk.openadsdk.splash.bridge.model.SplashSuccessInfo;

/**
 * The app's side of loading ads: the listeners the app hands in and the SDK calls back.
 */
public interface TTAdNative {

    /** Told how a splash ad's load and render went. */
    interface CSJSplashAdListener {
        void onSplashLoadSuccess(SplashSuccessInfo info);

        void onSplashLoadFail(SplashFailInfo info);

        void onSplashRenderSuccess(SplashSuccessInfo info);

        void onSplashRenderFail(SplashSuccessInfo info, SplashFailInfo error);
    }
}
