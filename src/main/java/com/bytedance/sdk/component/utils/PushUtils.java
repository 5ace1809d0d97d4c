package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/** Which installed apps offer a service for an action (such as a push service). */
public class PushUtils {
    /** Package names of the services that handle action; empty when none or unknown. */
    public static ArrayList<String> queryPushInfo(Context context, String action) {
        ArrayList<String> result = new ArrayList<>();
        if (context == null || action == null) {
            return result;
        }
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(new Intent(action), 0);
            if (list != null) {
                for (ResolveInfo info : list) {
                    if (info.serviceInfo != null && !result.contains(info.serviceInfo.packageName)) {
                        result.add(info.serviceInfo.packageName);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
