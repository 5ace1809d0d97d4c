package com.vivo.unionsdk.manager;

import android.content.Context;

import com.vivo.unionsdk.cache.ConfigCache;

/**
 * Server-config switches per channel type: "1" turns the startup report with the current time on.
 */
public class FeatureSwitch {
    private static final FeatureSwitch sInstance = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return sInstance;
    }

    public boolean isEnabled(Context context, int channelType) {
        return "1".equals(ConfigCache.getInstance().getValue("startupReport_" + channelType, "0"));
    }
}
