package com.bytedance.sdk.component.adexpress.template.cache;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;

import java.io.File;

/** The root directory the template caches keep their files under: the app's cache directory. */
public class CacheStorage {
    public static File getRootDir() {
        Context context = DatabaseManager.getInstance().getContextProvider().getContext();
        return context != null ? context.getCacheDir() : null;
    }
}
