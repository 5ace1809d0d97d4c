/*
 * Lazily opens one SharedPreferences instance, in private mode (0) under a decoded name, which
 * SessionStore falls back to when no preferences are passed in.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

class PreferencesHolder {

    private static volatile SharedPreferences preferences;

    static SharedPreferences getPreferences(Context context) {
        // Double-checked locking: the volatile field lets this unlocked check see a fully
        // published instance, and the second check inside the lock stops two threads from both
        // opening it.
        if (preferences == null) {
            synchronized (PreferencesHolder.class) {
                if (preferences == null) {
                    String name = decrypt_string.decrypt(new int[]{41614, 253, 235, 237, 251, 252, 235, 209, 239, 254, 254, 253, 250, 225, 252, 235, 209, 237, 239, 237, 230, 235});
                    preferences = context.getSharedPreferences(name, 0);
                }
            }
        }
        return preferences;
    }
}
