package com.qq.e.comm.plugin.codec.screen;

import android.content.Context;
import android.util.DisplayMetrics;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** The screen's size in pixels and its density, as "width*height*densityDpi"; null without a context. */
public class ScreenInfoProviderImpl implements ScreenInfoProvider {

    @Override
    public String getValue() {
        Context context = PluginRuntime.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels + "*" + dm.densityDpi;
    }
}
