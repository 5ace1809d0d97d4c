package com.fenrerix.collect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the shared preferences of the signal collector, opened once on the collector's context.
 */
public class PrefsHolder {
    private static volatile PrefsHolder instance;
    public final SharedPreferences sharedPreferences;

    private PrefsHolder(Context context) {
        this.sharedPreferences = context.getSharedPreferences("fenrerix_collect", Context.MODE_PRIVATE);
    }

    public static PrefsHolder getInstance() {
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    instance = new PrefsHolder(SignalCollector.appContext);
                }
            }
        }
        return instance;
    }
}
