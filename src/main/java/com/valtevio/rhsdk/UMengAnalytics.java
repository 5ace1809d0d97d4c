package com.valtevio.rhsdk;

import android.app.Activity;

/**
 * 统计插件: starts the analytics SDK with the game activity.
 */
public class UMengAnalytics {

    public UMengAnalytics(Activity context) {
        UMengSDK.getInstance().initSDK(context);
    }
}
