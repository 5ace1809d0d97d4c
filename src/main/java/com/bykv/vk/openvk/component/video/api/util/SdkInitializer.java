package com.bykv.vk.openvk.component.video.api.util;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.AppContext;

/**
 * Hands the video component the application context on first use.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void init(Context context) {
        if (context != null && AppContext.getContext() == null) {
            AppContext.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }
}
