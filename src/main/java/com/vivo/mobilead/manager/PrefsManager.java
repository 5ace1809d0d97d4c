package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences (of the context VivoAdHelper was initialised with). */
public final class PrefsManager {
    static final String NAME = "vivo_mobilead_prefs";

    private PrefsManager() {
    }

    /** Null before the SDK is initialised. */
    public static SharedPreferences getPreferences() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
