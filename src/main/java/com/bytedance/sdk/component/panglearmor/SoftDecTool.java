package com.bytedance.sdk.component.panglearmor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Storage helper of the integrity module: private preferences of the armor context.
 */
public class SoftDecTool {

    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ArmorContext.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
