/*
 * Wraps one SharedPreferences and reads and writes session fields under fixed decoded keys: the
 * id, its timestamp, a timeout and a validity in seconds. Reads fall back to defaults when a key
 * is absent: null id, timestamp 0, timeout 14400, validity 28800. Writes use apply, so the
 * in-memory values change at once while the disk write is queued.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

class SessionStore {
    private SharedPreferences preferences;

    private SessionStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Null preferences are replaced by the shared instance from PreferencesHolder, so callers may
     * pass null.
     */
    static SessionStore create(Context context, SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PreferencesHolder.getPreferences(context);
        }
        return new SessionStore(preferences);
    }

    private SharedPreferences getPrefs() {
        return preferences;
    }

    long getTimeout() {
        String key = decrypt_string.decrypt(new int[]{23237, 150, 128, 134, 144, 151, 128, 154, 144, 149, 129, 132, 145, 128, 154, 145, 140, 136, 128, 154, 137, 140, 136, 140, 145, 154, 150, 128, 134, 138, 139, 129});
        return getPrefs().getLong(key, 14400L);
    }

    String getSessionId() {
        String key = decrypt_string.decrypt(new int[]{30182, 181, 163, 165, 179, 180, 163, 185, 170, 167, 181, 178, 185, 181, 163, 165, 179, 180, 163, 185, 176, 167, 170, 179, 163});
        return getPrefs().getString(key, null);
    }

    long getTimestamp() {
        String key = decrypt_string.decrypt(new int[]{27259, 40, 62, 56, 46, 41, 62, 36, 55, 58, 40, 47, 36, 46, 40, 62, 36, 47, 50, 54, 62, 40, 47, 58, 54, 43});
        return getPrefs().getLong(key, 0);
    }

    void saveTimes(long first, long last) {
        // Values of zero or below, including the -1 ProviderFetcher uses for a missing key, are
        // skipped; when both are, no editor is opened.
        if (first <= 0 && last <= 0) {
            return;
        }
        // Each positive value is written under its own key, so one valid value is stored while the
        // other key keeps its earlier value or default.
        SharedPreferences.Editor editor = getPrefs().edit();
        if (first > 0) {
            String key1 = decrypt_string.decrypt(new int[]{48997, 54, 32, 38, 48, 55, 32, 58, 55, 32, 48, 54, 32, 58, 49, 44, 40, 32, 58, 54, 32, 38, 42, 43, 33});
            editor.putLong(key1, first);
        }
        if (last > 0) {
            String key2 = decrypt_string.decrypt(new int[]{61682, 161, 183, 177, 167, 160, 183, 173, 167, 162, 182, 179, 166, 183, 173, 166, 187, 191, 183, 173, 190, 187, 191, 187, 166, 173, 161, 183, 177, 189, 188, 182});
            editor.putLong(key2, last);
        }
        editor.apply();
    }

    void setLastTimestamp(long timestamp) {
        String key = decrypt_string.decrypt(new int[]{54871, 4, 18, 20, 2, 5, 18, 8, 27, 22, 4, 3, 8, 2, 4, 18, 8, 3, 30, 26, 18, 4, 3, 22, 26, 7});
        getPrefs().edit().putLong(key, timestamp).apply();
    }

    long getValidity() {
        String key = decrypt_string.decrypt(new int[]{53005, 94, 72, 78, 88, 95, 72, 82, 95, 72, 88, 94, 72, 82, 89, 68, 64, 72, 82, 94, 72, 78, 66, 67, 73});
        return getPrefs().getLong(key, 28800L);
    }

    void saveSession(String sessionId, long timestamp) {
        String key1 = decrypt_string.decrypt(new int[]{36563, 128, 150, 144, 134, 129, 150, 140, 159, 146, 128, 135, 140, 128, 150, 144, 134, 129, 150, 140, 133, 146, 159, 134, 150});
        String key2 = decrypt_string.decrypt(new int[]{48416, 115, 101, 99, 117, 114, 101, 127, 108, 97, 115, 116, 127, 117, 115, 101, 127, 116, 105, 109, 101, 115, 116, 97, 109, 112});
        // Id and timestamp share one editor and one apply, so they are committed together.
        getPrefs().edit().putString(key1, sessionId).putLong(key2, timestamp).apply();
    }
}
