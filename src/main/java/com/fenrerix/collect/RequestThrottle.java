package com.fenrerix.collect;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * Stores a cooldown interval and the time it was saved, and decides whether that interval has
 * passed.
 */
public class RequestThrottle {
    public static volatile RequestThrottle instance;
    public final Context context;
    public final PrefStore store;

    public RequestThrottle(Context context) {
        this.context = context.getApplicationContext();
        this.store = new PrefStore(decrypt_string.decrypt(new int[]{29254, 7, 28, 30}));
    }

    /**
     * The interval is stored in seconds and the save time in milliseconds. canProceed divides the
     * elapsed milliseconds by 1000 before comparing.
     */
    public void saveCooldown(long intervalSeconds) {
        String keyPrefix = decrypt_string.decrypt(new int[]{11615, 44, 50, 62, 45, 43, 0});
        this.store.saveLong(keyPrefix + decrypt_string.decrypt(new int[]{47705, 48, 55, 45, 60, 43, 47, 56, 53}), intervalSeconds);
        this.store.saveLong(keyPrefix + decrypt_string.decrypt(new int[]{6361, 173, 170}), System.currentTimeMillis());
    }

    public final boolean canProceed(String keyPrefix) {
        String intervalSuffix = decrypt_string.decrypt(new int[]{1842, 91, 92, 70, 87, 64, 68, 83, 94});
        String timeSuffix = decrypt_string.decrypt(new int[]{26924, 88, 95});

        long interval = store.getLong(keyPrefix + intervalSuffix, 0L);
        // A missing, zero or negative interval never throttles.
        if (interval <= 0L) {
            return true;
        }
        long lastTime = store.getLong(keyPrefix + timeSuffix, 0L);

        // abs makes a clock that moved backwards still count as elapsed time. For example,
        // interval 60 with lastTime 90000 ms ago gives 90 >= 60, so true.
        return Math.abs(System.currentTimeMillis() - lastTime) / 1000L >= interval;
    }

    public long getCooldown() {
        return store.getLong(decrypt_string.decrypt(new int[]{7355, 200, 214, 218, 201, 207, 228, 215, 216}), 0L);
    }

    public class PrefStore {
        public final String prefix;

        public PrefStore(String id) {
            // The separator is appended only to a non-empty id.
            this.prefix = !TextUtils.isEmpty(id) ? id + decrypt_string.decrypt(new int[]{20105, 214}) : id;
        }

        public final void saveString(String key, String value) {
            try {
                // Writes happen only in the main process. Elsewhere they are silently dropped.
                if (DeviceUtils.isMainProcess(SignalCollector.appContext)) {
                    PrefsHolder holder = PrefsHolder.getInstance();
                    if (!TextUtils.isEmpty(key)) {
                        holder.sharedPreferences.edit().putString(key, value).apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void saveLong(String key, long value) {
            this.saveString(prefix + key, String.valueOf(value));
        }

        public long getLong(String key, long defValue) {
            key = prefix + key;
            String value = String.valueOf(defValue);

            try {
                if (DeviceUtils.isMainProcess(SignalCollector.appContext)) {
                    // Outside the main process this returns defValue, and so does a stored value
                    // that fails to parse.
                    value = PrefsHolder.getInstance().sharedPreferences.getString(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                return defValue;
            }
        }
    }
}
