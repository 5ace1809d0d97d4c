package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.data.ScreenInfo;

/**
 * The screen size ad requests report, as the display gives it (portrait width first).
 */
public final class ScreenInfoManager {

    private static final ScreenInfoManager INSTANCE = new ScreenInfoManager();

    private ScreenInfoManager() {
    }

    public static ScreenInfoManager getInstance() {
        return INSTANCE;
    }

    public ScreenInfo getScreenInfo(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new ScreenInfo(Math.min(m.widthPixels, m.heightPixels), Math.max(m.widthPixels, m.heightPixels));
    }
}
