/*
 * Keeps a process-wide cache of a few ad SDK settings: a flag, a level, a string value, a mode and
 * a type. Each setting is stored either in a private SharedPreferences file or through
 * ProviderUtils, depending on the encrypted switch. Getters load a value on first use, and setters
 * write it through saveInt or saveString before updating memory. parseFromJson applies a JSON
 * object through the setters. scheduleRefresh runs runRefresh on a pool thread, which may warm
 * other singletons, collect device data and send a GET built by formatWithValue. The switch should
 * be settled before the first read, because each value is loaded from whichever store is selected
 * at that moment and then kept.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashMaterialManager;
import com.bytedance.sdk.openadsdk.core.config.AppConfig;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdFlagCache;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.SecurityProbe;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Lazily created singleton whose fields are touched both by callers and by the pool task that
 * scheduleRefresh starts, which is why they are atomics or volatiles.
 */
public final class AdExtraInfo {
    private static volatile AdExtraInfo instance;
    /**
     * Chooses the backing store for every load and save: true goes through ProviderUtils, false
     * through the local SharedPreferences file.
     */
    private AtomicBoolean encrypted;
    private SharedPreferences prefs;
    /**
     * Set after isEncrypted has read the switch once, so later calls return the in-memory value
     * without another provider lookup.
     */
    private volatile boolean checked;
    /**
     * Set by the first refresh task and not cleared anywhere in this class, so later scheduled
     * tasks return without refreshing.
     */
    private AtomicBoolean refreshing;
    // Integer.MAX_VALUE marks a value that has not been loaded yet.
    private AtomicInteger cachedFlag;
    private AtomicInteger cachedLevel;
    /**
     * Null or empty means not loaded; getCachedValue treats both the same way and reloads.
     */
    private volatile String cachedValue;
    private AtomicInteger cachedMode;
    private AtomicInteger cachedType;
    /**
     * Remembers the last value written by setLastLevel so that writing the same value again skips
     * the store.
     */
    private AtomicInteger lastLevel;

    private AdExtraInfo() {
        this.encrypted = new AtomicBoolean(false);
        this.refreshing = new AtomicBoolean(false);
        this.cachedFlag = new AtomicInteger(Integer.MAX_VALUE);
        this.cachedLevel = new AtomicInteger(Integer.MAX_VALUE);
        this.cachedValue = null;
        this.cachedMode = new AtomicInteger(Integer.MAX_VALUE);
        this.cachedType = new AtomicInteger(Integer.MAX_VALUE);
        this.lastLevel = new AtomicInteger(Integer.MAX_VALUE);
    }

    /**
     * Double-checked locking; the volatile instance field makes sure other threads see a fully
     * constructed object.
     */
    public static AdExtraInfo getInstance() {
        if (instance == null) {
            synchronized (AdExtraInfo.class) {
                if (instance == null) {
                    instance = new AdExtraInfo();
                }
            }
        }
        return instance;
    }

    /**
     * The switch is set before saveInt runs, so when enabling, the value 1 is written through
     * ProviderUtils rather than through the preferences file.
     */
    public void setEncrypted(boolean enabled) {
        encrypted.set(enabled);
        if (enabled) {
            saveInt(decrypt_string.decrypt(new int[]{31091, 24, 22, 10, 44, 0, 6, 3, 3, 28, 1, 7, 44, 30, 6, 31, 7, 26, 3, 1, 28, 16, 22, 0, 0}), 1);
        }
    }

    /**
     * The first call reads an int from ProviderUtils with default 2, and only a stored 1 turns the
     * switch on; for example, nothing stored gives 2 and so false. The value read replaces
     * whatever setEncrypted set earlier.
     */
    public boolean isEncrypted() {
        if (!checked) {
            boolean result;
            int type = com.bytedance.sdk.component.provider.ProviderUtils.getInt(
                    decrypt_string.decrypt(new int[]{5639, 116, 119, 88, 101, 110, 99, 99, 110, 105, 96, 88, 104, 119, 115, 88, 107, 110, 101, 117, 102}),
                    decrypt_string.decrypt(new int[]{7597, 198, 200, 212, 242, 222, 216, 221, 221, 194, 223, 217, 242, 192, 216, 193, 217, 196, 221, 223, 194, 206, 200, 222, 222}),
                    2);
            result = type == 1;
            encrypted.set(result);
            checked = true;
        }
        return encrypted.get();
    }

    /**
     * Opens the preferences file in mode 0 (private); callers keep the result in prefs and open it
     * only once.
     */
    private SharedPreferences getPrefs() {
        return AdSdkContext.getContext().getSharedPreferences(
                decrypt_string.decrypt(new int[]{31201, 146, 145, 190, 131, 136, 133, 133, 136, 143, 134, 190, 142, 145, 149, 190, 141, 136, 131, 147, 128}),
                0);
    }

    /**
     * Loaded once and then served from cachedFlag; the default of 1 means the flag counts as
     * enabled when nothing is stored. If loading throws, the method returns false and nothing is
     * cached, so the next call tries again.
     */
    public boolean isFlagEnabled() {
        boolean result = false;
        try {
            if (cachedFlag.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{10155, 192, 206, 210, 244, 217, 206, 218, 244, 201, 196, 207, 210, 244, 196, 219, 223});
                boolean enc = encrypted.get();
                if (enc) {
                    String provKey = decrypt_string.decrypt(new int[]{8399, 188, 191, 144, 173, 166, 171, 171, 166, 161, 168, 144, 160, 191, 187, 144, 163, 166, 173, 189, 174});
                    cachedFlag.set(com.bytedance.sdk.component.provider.ProviderUtils.getInt(provKey, key, 1));
                } else {
                    if (prefs == null) prefs = getPrefs();
                    cachedFlag.set(prefs.getInt(key, 1));
                }
            }
            // Only exactly 1 counts as enabled; a stored 0 or 2 both give false.
            result = cachedFlag.get() == 1;
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Unlike the int getters, this reloads on every call while the cached string is empty, so a
     * stored empty string is read again each time.
     */
    public String getCachedValue() {
        String defVal = decrypt_string.decrypt(new int[]{57245, 252, 237, 244, 176, 252, 254, 254, 248, 238, 238, 179, 237, 252, 243, 250, 242, 241, 244, 243, 176, 238, 249, 246, 176, 233, 242, 232, 233, 244, 252, 242, 179, 254, 242, 240});
        try {
            if (cachedValue == null || cachedValue.isEmpty()) {
                String key = decrypt_string.decrypt(new int[]{4054, 189, 179, 175, 137, 163, 164, 186, 137, 183, 178, 165});
                boolean enc = encrypted.get();
                if (enc) {
                    String provKey = decrypt_string.decrypt(new int[]{47280, 195, 192, 239, 210, 217, 212, 212, 217, 222, 215, 239, 223, 192, 196, 239, 220, 217, 210, 194, 209});
                    cachedValue = com.bytedance.sdk.component.provider.ProviderUtils.getString(provKey, key, defVal);
                } else {
                    if (prefs == null) prefs = getPrefs();
                    cachedValue = prefs.getString(key, defVal);
                }
            }
        } catch (Throwable ignored) {
        }
        // Ensures that a failed or empty load still yields defVal, which is then cached as well.
        cachedValue = cachedValue != null && !cachedValue.isEmpty() ? cachedValue : defVal;
        return cachedValue;
    }

    /**
     * Returns 7 both when nothing is stored and when loading throws.
     */
    public int getCachedLevel() {
        try {
            if (cachedLevel.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{47779, 200, 198, 218, 252, 205, 198, 215, 252, 210, 214, 198, 214, 198, 252, 207, 202, 206, 202, 215});
                boolean enc = encrypted.get();
                if (enc) {
                    String provKey = decrypt_string.decrypt(new int[]{46889, 90, 89, 118, 75, 64, 77, 77, 64, 71, 78, 118, 70, 89, 93, 118, 69, 64, 75, 91, 72});
                    cachedLevel.set(com.bytedance.sdk.component.provider.ProviderUtils.getInt(provKey, key, 7));
                } else {
                    if (prefs == null) prefs = getPrefs();
                    cachedLevel.set(prefs.getInt(key, 7));
                }
            }
            return cachedLevel.get();
        } catch (Throwable ignored) {
            return 7;
        }
    }

    /**
     * Defaults to 1 when nothing is stored or when loading throws.
     */
    public int getCachedMode() {
        try {
            if (cachedMode.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{58957, 38, 40, 52, 18, 35, 40, 57, 58, 34, 63, 38, 18, 32, 34, 41, 56, 33, 40});
                boolean enc = encrypted.get();
                if (enc) {
                    String provKey = decrypt_string.decrypt(new int[]{64462, 189, 190, 145, 172, 167, 170, 170, 167, 160, 169, 145, 161, 190, 186, 145, 162, 167, 172, 188, 175});
                    cachedMode.set(com.bytedance.sdk.component.provider.ProviderUtils.getInt(provKey, key, 1));
                } else {
                    if (prefs == null) prefs = getPrefs();
                    cachedMode.set(prefs.getInt(key, 1));
                }
            }
            return cachedMode.get();
        } catch (Throwable ignored) {
            return 1;
        }
    }

    /**
     * Defaults to 1 when nothing is stored, but returns 0 if loading throws an Exception;
     * matchesType treats 0 as matching nothing.
     */
    public int getCachedType() {
        try {
            if (cachedType.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{16087, 188, 178, 174, 136, 165, 178, 166, 136, 181, 162, 190, 187, 179, 136, 184, 167, 163});
                boolean enc = encrypted.get();
                if (enc) {
                    String provKey = decrypt_string.decrypt(new int[]{26458, 41, 42, 5, 56, 51, 62, 62, 51, 52, 61, 5, 53, 42, 46, 5, 54, 51, 56, 40, 59});
                    cachedType.set(com.bytedance.sdk.component.provider.ProviderUtils.getInt(provKey, key, 1));
                } else {
                    if (prefs == null) prefs = getPrefs();
                    cachedType.set(prefs.getInt(key, 1));
                }
            }
            return cachedType.get();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Each setter writes to the store first and then to memory; saveInt swallows errors, so the
     * cache is updated even when the write failed.
     */
    public void setCachedFlag(int flag) {
        saveInt(decrypt_string.decrypt(new int[]{14935, 60, 50, 46, 8, 37, 50, 38, 8, 53, 56, 51, 46, 8, 56, 39, 35}), flag);
        cachedFlag.set(flag);
    }

    public void setCachedLevel(int level) {
        saveInt(decrypt_string.decrypt(new int[]{30303, 52, 58, 38, 0, 49, 58, 43, 0, 46, 42, 58, 42, 58, 0, 51, 54, 50, 54, 43}), level);
        cachedLevel.set(level);
    }

    public void setCachedValue(String value) {
        saveString(decrypt_string.decrypt(new int[]{34261, 190, 176, 172, 138, 160, 167, 185, 138, 180, 177, 166}), value);
        cachedValue = value;
    }

    public void setCachedMode(int mode) {
        saveInt(decrypt_string.decrypt(new int[]{56687, 4, 10, 22, 48, 1, 10, 27, 24, 0, 29, 4, 48, 2, 0, 11, 26, 3, 10}), mode);
    }

    public void setCachedType(int type) {
        saveInt(decrypt_string.decrypt(new int[]{54005, 158, 144, 140, 170, 135, 144, 132, 170, 151, 128, 156, 153, 145, 170, 154, 133, 129}), type);
        cachedType.set(type);
    }

    /**
     * lastLevel starts at Integer.MAX_VALUE, so the first call with any ordinary value, such as 0
     * or 1, always writes; a repeated call with the same value does not.
     */
    public void setLastLevel(int level) {
        if (lastLevel.get() == level) return;
        saveInt(decrypt_string.decrypt(new int[]{31273, 118, 92, 90, 76, 118, 89, 69, 118}), level);
        lastLevel.set(level);
    }

    /**
     * apply() commits the preferences edit asynchronously, and every error is swallowed, so
     * callers cannot detect a failed save.
     */
    private void saveInt(String key, int value) {
        try {
            if (encrypted.get()) {
                String provKey = decrypt_string.decrypt(new int[]{65110, 37, 38, 9, 52, 63, 50, 50, 63, 56, 49, 9, 57, 38, 34, 9, 58, 63, 52, 36, 55});
                com.bytedance.sdk.component.provider.ProviderUtils.putInt(provKey, key, Integer.valueOf(value));
            } else {
                if (prefs == null) prefs = getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    private void saveString(String key, String value) {
        try {
            if (encrypted.get()) {
                String provKey = decrypt_string.decrypt(new int[]{56829, 142, 141, 162, 159, 148, 153, 153, 148, 147, 154, 162, 146, 141, 137, 162, 145, 148, 159, 143, 156});
                com.bytedance.sdk.component.provider.ProviderUtils.putString(provKey, key, value);
            } else {
                if (prefs == null) prefs = getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Empties both stores, then resets the in-memory flag to 0, the level to 7 and the type to 0.
     * These are not the Integer.MAX_VALUE marker, so the getters return them without reloading:
     * isFlagEnabled gives false and matchesType matches nothing.
     */
    public void clearAll() {
        String provKey = decrypt_string.decrypt(new int[]{50171, 136, 139, 164, 153, 146, 159, 159, 146, 149, 156, 164, 148, 139, 143, 164, 151, 146, 153, 137, 154});
        try {
            com.bytedance.sdk.component.provider.ProviderUtils.remove(provKey);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.clear();
            editor.apply();
            cachedFlag.set(0);
            cachedLevel.set(7);
            cachedType.set(0);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passes the cached value and the argument, in that order, to a fixed format pattern. Because
     * getCachedValue falls back to its default, the null result appears only if that default is
     * itself empty.
     */
    public static String formatWithValue(String format) {
        AdExtraInfo inst = getInstance();
        String value = inst.getCachedValue();
        return !TextUtils.isEmpty(value)
                ? String.format(decrypt_string.decrypt(new int[]{19480, 112, 108, 108, 104, 107, 34, 55, 55, 61, 107, 61, 107}), value, format)
                : null;
    }

    /**
     * A missing key takes its default: mode 1, flag 1, level 7, type 0 and last level 0.
     */
    public void parseFromJson(JSONObject json) {
        if (json == null) return;

        // A failure stops the remaining settings from being applied.
        try {
            String modeKey = decrypt_string.decrypt(new int[]{4728, 22, 29, 12, 15, 23, 10, 19, 39, 21, 23, 28, 13, 20, 29});
            setCachedMode(json.optInt(modeKey, 1));

            String flagKey = decrypt_string.decrypt(new int[]{63655, 206, 193, 248, 213, 194, 214, 248, 197, 200, 195, 222, 248, 200, 215, 211});
            setCachedFlag(json.optInt(flagKey, 1));

            String levelKey = decrypt_string.decrypt(new int[]{58008, 246, 253, 236, 199, 233, 237, 253, 237, 253, 199, 244, 241, 245, 241, 236});
            setCachedLevel(json.optInt(levelKey, 7));

            String typeKey = decrypt_string.decrypt(new int[]{33138, 0, 23, 3, 45, 16, 7, 27, 30, 22, 45, 29, 2, 6});
            setCachedType(json.optInt(typeKey, 0));

            String lastKey = decrypt_string.decrypt(new int[]{22244, 187, 145, 151, 129, 187, 148, 136, 187});
            // The JSON boolean is stored as an int: true becomes 1, and false or a missing key
            // becomes 0.
            setLastLevel(json.optBoolean(lastKey, false) ? 1 : 0);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Submits a named task to the shared pool; the extra argument is handed to PoolConfig.execute
     * unchanged. Errors inside the task are swallowed.
     */
    public void scheduleRefresh() {
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{29716, 117, 112, 98, 117, 122, 119, 113, 75, 125, 122, 125, 96, 75, 102, 118})) {
            @Override
            public void run() {
                try {
                    // Check and set are two separate steps, so the guard relies on tasks reaching
                    // this point one after another.
                    if (refreshing.get()) return;
                    refreshing.set(true);
                    runRefresh();
                } catch (Throwable ignored) {
                }
            }
        }, 10);
    }

    /**
     * Reads the flag once and uses the same answer for both guarded blocks. The request in between
     * sits in its own try, so a failure there does not stop the second block.
     */
    private void runRefresh() {
        boolean enabled = isFlagEnabled();
        if (enabled) {
            // The SDK's stores are loaded here: the splash materials, the shared config and the
            // template store.
            SplashMaterialManager.getInstance();
            SharedConfigStore.getInstance();
            AdCacheStore.getInstance();
        }
        try {
            if (!ReportGate.isBlocked()) {
                String macroKey = decrypt_string.decrypt(new int[]{674, 141, 195, 210, 203, 141, 195, 198, 141, 215, 204, 203, 205, 204, 141, 210, 203, 204, 197});
                // Returns null or an empty string when no cached value is available, and in that
                // case no request is made.
                String url = formatWithValue(macroKey);
                if (!TextUtils.isEmpty(url)) {
                    GetLoader loader = com.bytedance.sdk.openadsdk.core.http.NetworkManager.getInstance().getClient().newGetLoader();
                    loader.setUrl(url);
                    // The result of the request is not used.
                    loader.enqueue(new Callback2() {
                        @Override
                        public void onResponse(AbstractRequest request, DownloadResponse response) {
                        }

                        @Override
                        public void onFailure(AbstractRequest request, IOException e) {
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }

        if (enabled) {
            // Each call here runs only for its side effects, and its return value is discarded.
            DeviceInfo.buildDeviceJson(3);
            DeviceInfoCollector.buildInfo(AdSdkContext.getContext(), 3);
            SecurityProbe.getSignature();
            int status = EventLogger.status;
            LogAdapter logAdapter = LogAdapter.INSTANCE;
            initAppInfo();
            AdFlagCache.getAllFlags(259200000L);
        }
    }

    /**
     * Creates one AppConfig and passes it through every AppInfo step in the order shown; commit
     * comes last, after apply.
     */
    private void initAppInfo() {
        AppConfig cfg = new AppConfig();
        AppInfo.attach(cfg);
        AppInfo.refresh();
        AppInfo.register(cfg);
        AppInfo.prepare(cfg);
        AppInfo.load(cfg);
        AppInfo.apply(cfg);
        AppInfo.commit();
    }

    /**
     * A desired type of zero or less never matches, whatever type is cached.
     */
    public boolean matchesType(int desiredType) {
        if (desiredType <= 0) return false;
        return checkType(desiredType, getCachedType());
    }

    /**
     * Decides from the cached type: 0 matches nothing, 1 matches everything, and 3 matches
     * everything except 5. Any other value, such as 2, matches nothing. For example, with current
     * 3, desired 4 gives true and desired 5 gives false.
     */
    private boolean checkType(int desired, int current) {
        if (current == 0) return false;
        if (current == 1) return true;
        if (current == 3 && desired != 5) return true;
        return false;
    }
}
