package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** The host app's identity: its package name and its label. */
public class ContextHolder {
    /** The package name, which identifies the app. */
    public static String getIdentifier() {
        return PluginRuntime.getInstance().getAppContext().getPackageName();
    }

    /** The app's label, or the package name when it has none. */
    public static String getName() {
        android.content.Context context = PluginRuntime.getInstance().getAppContext();
        CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        return label == null ? context.getPackageName() : label.toString();
    }
}
