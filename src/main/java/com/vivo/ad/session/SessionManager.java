/*
 * Returns the current session id, replacing it when it is missing or older than the validity
 * window, and otherwise refreshing a stored timestamp after a long enough gap. Each call builds a
 * SessionStore over the given preferences or the shared fallback, compares the saved timestamp
 * with now in seconds, and either starts a new fetch through ProviderFetcher or returns the stored
 * id. The method is synchronized on the class, so two callers cannot both decide to create a new
 * id.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

public class SessionManager {
    public static synchronized String getSessionId(Context context, SharedPreferences preferences) {
        SessionStore store = SessionStore.create(context, preferences);
        long now = System.currentTimeMillis();
        String sessionId = store.getSessionId();
        long lastTimestamp = store.getTimestamp();
        // Seconds since the stored timestamp; abs makes a clock set backwards count as elapsed
        // time too. With no saved time the timestamp reads 0, so diff is the full epoch age and
        // exceeds any realistic validity.
        long diff = Math.abs(now - lastTimestamp) / 1000L;
        // Default validity is 28800 s (8 h); for example, a timestamp saved 9 h ago gives diff
        // 32400 > 28800, so a new id is made.
        if (TextUtils.isEmpty(sessionId) || diff > store.getValidity()) {
            String id = ProviderFetcher.startFetch(context, store, now);
            if (Logger2.debug) {
                String tag = decrypt_string.decrypt(new int[]{1774, 166, 135, 138, 139, 189, 139, 141, 155, 156, 139, 184, 143, 130, 155, 139, 163, 143, 128, 143, 137, 139, 156});
                String msg = decrypt_string.decrypt(new int[]{57230, 226, 239, 252, 233, 235, 174, 250, 230, 235, 224, 174, 192, 162, 174, 233, 235, 224, 235, 252, 239, 250, 235, 207, 224, 234, 218, 252, 239, 224, 253, 232, 235, 252, 218, 225, 207, 254, 254, 221, 250, 225, 252, 235, 174, 248, 239, 226, 251, 235, 179}) + id + decrypt_string.decrypt(new int[]{1488, 252, 188, 177, 163, 164, 133, 163, 181, 132, 185, 189, 181, 237}) + lastTimestamp + decrypt_string.decrypt(new int[]{10473, 197, 167, 212}) + store.getValidity();
                Logger2.logInfo(tag, msg);
            }
            // Returned before the background fetch finishes, so this call's checks used only what
            // was already stored.
            return id;
        } else {
            // Default timeout is 14400 s (4 h); a 5 h gap (18000) within validity keeps the id but
            // writes now as the last timestamp.
            if (diff > store.getTimeout()) {
                store.setLastTimestamp(now);
                if (Logger2.debug) {
                    String tag = decrypt_string.decrypt(new int[]{11448, 240, 209, 220, 221, 235, 221, 219, 205, 202, 221, 238, 217, 212, 205, 221, 245, 217, 214, 217, 223, 221, 202});
                    String msg = decrypt_string.decrypt(new int[]{40527, 35, 46, 61, 40, 42, 111, 59, 39, 46, 33, 111, 2, 99, 111, 58, 63, 43, 46, 59, 42, 3, 46, 60, 59, 26, 60, 42, 27, 38, 34, 42, 60, 59, 46, 34, 63, 111, 57, 46, 35, 58, 42, 114}) + sessionId + decrypt_string.decrypt(new int[]{41078, 90, 26, 23, 5, 2, 58, 23, 5, 2, 35, 5, 19, 34, 31, 27, 19, 75}) + lastTimestamp + decrypt_string.decrypt(new int[]{21647, 163, 194, 178}) + store.getTimeout();
                    Logger2.logInfo(tag, msg);
                }
            } else if (Logger2.debug) {
                String tag2 = decrypt_string.decrypt(new int[]{17239, 31, 62, 51, 50, 4, 50, 52, 34, 37, 50, 1, 54, 59, 34, 50, 26, 54, 57, 54, 48, 50, 37});
                String msg2 = decrypt_string.decrypt(new int[]{47111, 116, 106, 102, 107, 107, 98, 117, 39, 115, 111, 102, 105, 39, 74, 43, 39, 99, 104, 39, 105, 104, 115, 111, 110, 105, 96, 39, 113, 102, 107, 114, 98, 58}) + sessionId + decrypt_string.decrypt(new int[]{13817, 213, 149, 152, 138, 141, 172, 138, 156, 173, 144, 148, 156, 196}) + lastTimestamp + decrypt_string.decrypt(new int[]{17629, 241, 144, 224}) + store.getTimeout();
                Logger2.logInfo(tag2, msg2);
            }
            return sessionId;
        }
    }
}
