package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The app's distribution channel: the application meta-data value "channel", or null. */
public class ChannelUtils {
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get("channel");
            return value == null ? null : String.valueOf(value);
        } catch (Throwable t) {
            return null;
        }
    }
}
