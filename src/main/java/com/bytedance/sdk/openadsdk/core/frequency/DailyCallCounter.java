/*
 * Keeps a per-key count of calls made today in shared preferences and reports whether that count
 * has reached a limit taken from the SDK settings. Each key's value is a JSON object keyed by the
 * formatted current date. incrementCount rewrites that object with today's entry plus one, and
 * isDailyLimitReached reads it back and compares it with the limit. Both methods open the same
 * preference store through CacheFactory.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DailyCallCounter {

    /**
     * Returns false for an empty key, an empty stored value, a limit of zero or less, or any
     * exception such as unparsable JSON, so a failure never blocks a call. Example: a stored value
     * of {today: 3} with a limit of 3 gives true, and with a limit of 4 gives false.
     */
    public static boolean isDailyLimitReached(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            String stored = CacheFactory.getPrefs(decrypt_string.decrypt(new int[]{13698, 228, 241, 241, 245, 235, 242, 231, 240, 221, 228, 240, 231, 243})).getString(key, decrypt_string.decrypt(new int[]{26473}));
            if (TextUtils.isEmpty(stored)) {
                return false;
            }
            int limit = AdSdkContext.getSettings().getDailyLimit();
            if (limit <= 0) {
                return false;
            }
            // A stored object whose only entry is for an earlier date yields 0 here, so the count
            // starts again each day.
            return new JSONObject(stored).optInt(getTodayDate(), 0) >= limit;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void incrementCount(String key) {
        saveDailyCount(key);
    }

    /**
     * Any exception while parsing or writing is swallowed and leaves the stored value unchanged.
     */
    private static void saveDailyCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PrefsHandle prefs = CacheFactory.getPrefs(decrypt_string.decrypt(new int[]{55812, 98, 119, 119, 115, 109, 116, 97, 118, 91, 98, 118, 97, 117}));
        try {
            String stored = prefs.getString(key, decrypt_string.decrypt(new int[]{44309}));
            JSONObject jSONObject = TextUtils.isEmpty(stored) ? new JSONObject() : new JSONObject(stored);
            String todayDate = getTodayDate();
            int optInt = jSONObject.optInt(todayDate, 0);
            // Only today's count is stored; earlier days are dropped
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(todayDate, optInt + 1);
            prefs.putString(key, jSONObject2.toString());
        } catch (Exception unused) {
        }
    }

    /**
     * The date string is the JSON key, so its format decides when counts roll over. A formatting
     * exception returns null.
     */
    private static String getTodayDate() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            return new SimpleDateFormat(decrypt_string.decrypt(new int[]{29757, 68, 68, 68, 68, 112, 112, 89, 89})).format(new Date(currentTimeMillis));
        } catch (Exception unused) {
            return null;
        }
    }

    /** The key's daily limit is reached (isDailyLimitReached). */
    public static boolean isLimitReached(String key) {
        return isDailyLimitReached(key);
    }
}
