package com.bytedance.sdk.component.utils;

import android.content.Context;

import com.bytedance.sdk.component.prefs.impl.factory.DrawableUtils;

import java.util.ArrayList;
import java.util.Set;

/** Reads string lists kept in the SDK's local store. */
public class StorageUtils {
    /** The strings stored under key (as a string set), or an empty list. */
    public static ArrayList<String> getStringList(Context context, String key) {
        ArrayList<String> result = new ArrayList<>();
        try {
            Set<String> set = DrawableUtils.getPrefs(null, context).getStringSet(key, null);
            if (set != null) {
                result.addAll(set);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
