/*
 * Holds one lazily created instance that acts as a config store and strategy. String values are
 * read from and written to a preferences store obtained from DrawableUtils.getStore under the name
 * that getCacheKey returns. One special key is routed to SharedConfigStore's endpoint instead.
 * init and startInit hand initialization to a PoolConfig background task, and the started flag
 * limits initialize to one run per instance. In debug mode onResult logs every declared field of
 * the listener's result through reflection.
 */
package com.bytedance.sdk.openadsdk.core.storage;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.impl.factory.DrawableUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.netquality.AdListener;
import com.bytedance.sdk.openadsdk.core.netquality.BaseStrategy;
import com.bytedance.sdk.openadsdk.core.netquality.ConfigStore;
import com.bytedance.sdk.openadsdk.core.config2.ConfigSwitch;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 配置本地存储
 */
public class LocalStorage extends BaseStrategy implements ConfigStore {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    private static volatile LocalStorage instance;

    /**
     * Becomes true on the first initOnce call; every later call returns early without initializing
     * again.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Millisecond timestamp that isWithinWindow compares against the current time; it is static,
     * so all callers share it.
     */
    private static long lastTime;

    private LocalStorage() {
    }


    /**
     * The unsynchronized read is the fast path, and the second check under the class lock stops
     * two racing threads from each creating an instance.
     */
    public static LocalStorage getInstance() {
        if (instance == null) {
            synchronized (LocalStorage.class) {
                if (instance == null) {
                    instance = new LocalStorage();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResult(int aid, AdListener listener) {
        // Separator line logged before and after the field dump.
        final String divider = decrypt_string.decrypt(new int[]{11185, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140});
        final String TAG = decrypt_string.decrypt(new int[]{38088, 164, 185, 165, 188});
        if (SdkManager.getInstance().isDebugMode()) {
            try {
                LogUtils.i(TAG, decrypt_string.decrypt(new int[]{50091, 196, 197, 251, 217, 206, 207, 194, 200, 223, 249, 206, 216, 222, 199, 223, 139, 145, 139, 223, 210, 219, 206, 145, 139}) + aid);
                LogUtils.i(TAG, decrypt_string.decrypt(new int[]{4176, 63, 62, 0, 34, 53, 52, 57, 51, 36, 2, 53, 35, 37, 60, 36, 112, 106, 112, 34, 53, 35, 37, 60, 36, 29, 63, 52, 53, 60, 112, 112, 57, 35, 3, 37, 51, 51, 53, 35, 35, 106, 112}) + listener.getResult().isSuccess());
                LogUtils.i(TAG, divider);
                Class clazz = listener.getResult().getClass();
                // getDeclaredFields covers only fields declared by the result's own class, not
                // inherited ones, and setAccessible lets private fields be read.
                Field[] fields = clazz.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    fields[i].setAccessible(true);
                    LogUtils.d(TAG, fields[i] + decrypt_string.decrypt(new int[]{44137, 83}) + fields[i].get(listener.getResult()));
                }
                LogUtils.i(TAG, divider);
            } catch (Exception e) {
                // Failures while dumping the result are ignored
            }
        }
    }

    @Override
    public JSONObject getExtraInfo(Context context) {
        // Holds two scalar entries (a string and the integer 2) plus an empty nested object; if a
        // put throws, the error is logged and the entries added so far are returned.
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{57407, 93, 74, 76, 86, 81, 90, 76, 76, 96, 81, 94, 82, 90}), decrypt_string.decrypt(new int[]{38013, 30, 18, 16, 16, 18, 19}));
            result.put(decrypt_string.decrypt(new int[]{61240, 90, 77, 75, 81, 86, 93, 75, 75, 103, 76, 65, 72, 93}), 2);
            JSONObject embeded = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{31480, 159, 157, 150, 157, 138, 153, 148, 167, 136, 153, 138, 153, 149, 139}), embeded);
        } catch (Exception e) {
            LogUtils.d(decrypt_string.decrypt(new int[]{59061, 217, 196, 216, 193}), decrypt_string.decrypt(new int[]{22512, 149, 136, 147, 149, 128, 132, 153, 159, 158, 202}) + e.getMessage());
        }
        return result;
    }

    @Override
    public boolean isEnabled() {
        return ConfigSwitch.isEnabled();
    }

    public void startInit() {

        LogUtils.d(decrypt_string.decrypt(new int[]{53729, 141, 144, 140, 149}), decrypt_string.decrypt(new int[]{48057, 234, 201, 213, 216, 202, 209, 245, 214, 216, 221, 234, 205, 203, 216, 205, 220, 222, 192, 153, 220, 193, 220, 218, 204, 205, 220, 151, 151}));
        // Initialization runs on a pool thread, so startInit returns before initialize has
        // finished.
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{50656, 144, 137, 148, 153, 191, 147, 144, 140, 143, 144, 148})) {
            @Override
            public void run() {
                initOnce();
            }
        });
    }

    private void initOnce() {
        try {
            if (started != null) {
                // getAndSet lets only the first caller see false, even under concurrency. The flag
                // is set before initialize runs, so a Throwable from it is only logged and
                // initialize is not retried.
                if (started.getAndSet(true)) {
                    return;
                }
                initialize(AdSdkContext.getContext());
            }
        } catch (Throwable e) {
            LogUtils.d(decrypt_string.decrypt(new int[]{43042, 78, 83, 79, 86}), decrypt_string.decrypt(new int[]{16860, 174, 184, 168, 131, 185, 164, 191, 185, 172, 168, 181, 179, 178, 230}) + e.getMessage());
        }
    }

    public static void init() {
        getInstance().startInit();
    }

    @Override
    public String getValue(String key) {
        // A null or empty key returns the same default string used for missing keys below.
        if (TextUtils.isEmpty(key)) {
            return decrypt_string.decrypt(new int[]{27764});
        }

        // The match ignores case; putValue checks the same kind of key, so this key never touches
        // the preference store.
        if (decrypt_string.decrypt(new int[]{30873, 234, 233, 245, 198, 245, 246, 248, 253, 198, 234, 237, 235, 248, 237, 252, 254, 224}).equalsIgnoreCase(key)) {
            return SharedConfigStore.getInstance().getEndpoint();
        }

        return DrawableUtils.getStore(getCacheKey(), AdSdkContext.getContext()).getString(key, decrypt_string.decrypt(new int[]{27764}));
    }

    @Override
    public void putValue(String key, String value) {
        // Null or empty keys are dropped silently.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (decrypt_string.decrypt(new int[]{57857, 114, 113, 109, 94, 109, 110, 96, 101, 94, 114, 117, 115, 96, 117, 100, 102, 120}).equalsIgnoreCase(key)) {
            SharedConfigStore.getInstance().setEndpoint(value);
            return;
        }

        DrawableUtils.getStore(getCacheKey(), AdSdkContext.getContext()).putString(key, value);
    }

    public static boolean isWithinWindow() {
        // True only when lastTime is 1 to 120000 ms in the past; for example, 5000 ms ago gives
        // true, while a lastTime equal to now or in the future gives 0 or a negative value and
        // returns false.
        long dif = System.currentTimeMillis() - lastTime;
        return dif <= 120000 && dif > 0;
    }

    @Override
    public String getCacheKey() {
        // getValue and putValue both use this name, so they share one preference store.
        return decrypt_string.decrypt(new int[]{16541, 238, 237, 241, 252, 238, 245});
    }
}
