/*
 * Keeps a report configuration in memory and saves its JSON form in SharedPreferences for a given
 * configId. updateFromJson builds a config object from incoming settings, adding string parameters
 * collected from matching array entries, then parses it with parseConfig. On success it saves the
 * JSON, sends it through EventReporter and replaces the in-memory config. On failure it saves the
 * TAG value instead. restoreConfig reads the saved preference back, and reloadConfig reads the
 * copy kept by EventReporter; both go through parseConfig and keep the current config when parsing
 * yields null.
 */
package com.bytedance.sdk.component.lb.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.lb.log.EventReporter;
import com.bytedance.sdk.component.lb.log.Logger3;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsStore {
    /**
     * Starts as a default ReportConfig and is replaced only by a non-null parse result, or by
     * fresh defaults when updateFromJson fails; getConfig hands out this same reference.
     */
    private ReportConfig config;
    private Context context;
    private boolean enabled = true;//开关配置，如果为false则不执行后续流程
    /**
     * Selects this store's options from PreloadTaskFactory (preferences file name, parameter
     * switch) and is passed to every EventReporter call.
     */
    private int configId;
    /**
     * Static, so every instance shares it: a preference write and its matching sendEvent finish
     * together before any other store's write starts.
     */
    private static final Object lock = new Object();

    public SettingsStore(Context context, boolean enable, int configId) {
        this.context = context;
        this.enabled = enable;
        this.configId = configId;
        this.config = new ReportConfig();
    }


    /**
     * Sets the config from a settings object and always ends with one preference write and one
     * event send: the config JSON on success, or TAG when the parse yields null or an exception is
     * thrown. It does nothing when the store was built disabled.
     */
    public void updateFromJson(JSONObject settings) {
        if (!this.enabled) {
            Logger3.d(decrypt_string.decrypt(new int[] { 34580, 64, 90, 87, 87, 123, 122, 114, 125, 115, 92, 117, 122, 112, 120, 113, 102 }), decrypt_string.decrypt(new int[] { 33208, 208, 217, 214, 220, 212, 221, 251, 215, 214, 222, 209, 223, 251, 208, 217, 214, 223, 221, 220, 130, 152, 214, 215, 152, 213, 217, 209, 214, 232, 202, 215, 219 }));
            return;
        }
        // prepare() is called on the options before any settings are read, so it runs even if the
        // parse later fails.
        PreloadTaskFactory.getInstance().getOptions(configId).prepare();

        String TAG = decrypt_string.decrypt(new int[] { 58705 });
        String configJson = null;
        try {
            boolean enable = false;
            // The flag counts as on only for a value above zero; a missing key falls back to 0,
            // which means off.
            if (settings.optInt(decrypt_string.decrypt(new int[] { 54053, 81, 81, 75, 64, 81, 122, 80, 87, 73, 122, 65, 76, 86, 85, 68, 81, 70, 77, 64, 87, 122, 64, 75, 68, 71, 73, 64, 65 }), 0) > 0) {
                enable = true;
            }
            JSONArray jsonArray = settings.optJSONArray(decrypt_string.decrypt(new int[] { 41845, 1, 1, 27, 16, 1, 42, 17, 28, 6, 5, 20, 1, 22, 29, 42, 20, 22, 1, 28, 26, 27, 6 }));
            JSONObject stringParams = null;
            // String parameters are collected only when both the options switch and the settings
            // flag are on; otherwise stringParams stays null.
            if (PreloadTaskFactory.getInstance().getOptions(configId).isParamsEnabled()) {
                if (enable) {
                    if (jsonArray != null) {
                        List<JSONObject> objectList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A non-object element throws ClassCastException, and a missing
                            // sub-object throws JSONException. Both land in the outer catch, which
                            // resets the config to defaults.
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            JSONObject config = object.getJSONObject(decrypt_string.decrypt(new int[] { 15860, 132, 149, 134, 149, 153 }));
                            String disabledStr = decrypt_string.decrypt(new int[] { 9667, 176, 166, 177, 181, 170, 160, 166, 156, 173, 162, 174, 166 });
                            String disabledStr2 = decrypt_string.decrypt(new int[] { 30976 });
                            // A missing status key takes the default string, which is compared
                            // against the expected status like any other value.
                            String status = config.optString(disabledStr, disabledStr2);
                            String disabledStr3 = decrypt_string.decrypt(new int[] { 2365, 84, 89, 94, 98, 78, 88, 81, 88, 94, 73, 84, 82, 83 });
                            if (status.equals(disabledStr3)) {
                                String paramsStr = decrypt_string.decrypt(new int[] { 43847, 52, 51, 53, 38, 51, 34, 32, 62, 24, 46, 41, 33, 40 });
                                objectList.add(config.getJSONObject(paramsStr));
                            }
                        }
                        if (!objectList.isEmpty()) {
                            stringParams = new JSONObject();
                            // Entries are merged in array order, so a later duplicate key wins.
                            // For example, {"a":"1"} then {"a":"2","b":"3"} gives
                            // {"a":"2","b":"3"}.
                            for (JSONObject object : objectList) {
                                Iterator<String> iterator = object.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    stringParams.put(key, object.getString(key));
                                }
                            }
                        }
                    }
                }
            }
            String aConfigKeyStr = decrypt_string.decrypt(new int[] { 56942, 26, 0, 13, 49, 13, 1, 0, 8, 7, 9 });
            JSONObject aConfig = settings.optJSONObject(aConfigKeyStr);
            // There are three cases. With only stringParams, a new object is built to hold it.
            // With both, stringParams replaces any value already under that key in the incoming
            // object. With neither, only a warning is logged and aConfig stays null.
            if (aConfig != null || stringParams != null) {
                if (aConfig == null) {
                    aConfig = new JSONObject();
                    String stringParamsKey = decrypt_string.decrypt(new int[] { 3292, 180, 179, 175, 168, 131, 174, 185, 172, 176, 189, 191, 185, 131, 177, 189, 172 });
                    aConfig.put(stringParamsKey, stringParams);
                } else {
                    if (stringParams != null) {
                        String stringParamsKey = decrypt_string.decrypt(new int[] { 17521, 25, 30, 2, 5, 46, 3, 20, 1, 29, 16, 18, 20, 46, 28, 16, 1 });
                        aConfig.put(stringParamsKey, stringParams);
                    }
                }
            } else {
                String disabledStr = decrypt_string.decrypt(new int[] { 11245, 185, 163, 174, 174, 130, 131, 139, 132, 138, 165, 140, 131, 137, 129, 136, 159 });
                String disabledStr2 = decrypt_string.decrypt(new int[] { 3006, 158, 202, 208, 221, 158, 214, 209, 205, 202, 225, 204, 219, 206, 210, 223, 221, 219, 225, 211, 223, 206, 158, 221, 209, 208, 216, 215, 217, 158, 215, 205, 158, 208, 203, 210, 210 });
                Logger3.w(disabledStr, disabledStr2);
            }
            // A null aConfig makes parseConfig hit an exception on config.has. That exception is
            // caught inside parseConfig, so config comes back null here and the method reaches the
            // final TAG write.
            ReportConfig config = parseConfig(aConfig);
            String disabledStr4 = decrypt_string.decrypt(new int[] { 37000, 220, 198, 203, 203, 231, 230, 238, 225, 239, 192, 233, 230, 236, 228, 237, 250 });
            String disabledStr5 = decrypt_string.decrypt(new int[] { 11169, 201, 192, 207, 197, 205, 196, 226, 206, 207, 199, 200, 198, 226, 201, 192, 207, 198, 196, 197, 141, 129, 207, 196, 214, 226, 206, 207, 199, 200, 198, 155, 129 });
            Logger3.d(disabledStr4, disabledStr5+ (config != null ? config.toString() : decrypt_string.decrypt(new int[] { 6488, 54, 45, 52, 52 })));
            if (config != null) {
                //先更新config
                this.config = config;
                // aConfig cannot be null here, because parseConfig returns non-null only when its
                // input was usable.
                configJson = aConfig.toString();
            }
        } catch (Throwable throwable) {
            // on failure reset the config and store the default value
            try {
                throwable.printStackTrace();
                this.config = new ReportConfig();
            } finally {
                synchronized (lock) {
                    SharedPreferences.Editor editor = this.context.getSharedPreferences(PreloadTaskFactory.getInstance().getOptions(configId).getPreferencesName(), Context.MODE_PRIVATE).edit();
                    String configStrKey = decrypt_string.decrypt(new int[] { 30631, 211, 201, 196, 248, 196, 200, 201, 193, 206, 192, 248, 212, 211, 213 });
                    editor.putString(configStrKey, TAG).apply();
                    EventReporter.sendEvent(this.context, 0x1, TAG, this.configId);
                }
            }
            return;
        }
        // Success path: the JSON just applied to this.config is saved and sent with event type
        // 0x1, which reloadConfig later reads back.
        if (configJson != null) {
            synchronized (lock) {
                SharedPreferences.Editor editor = this.context.getSharedPreferences(PreloadTaskFactory.getInstance().getOptions(configId).getPreferencesName(), Context.MODE_PRIVATE).edit();
                String disabledStr6 = decrypt_string.decrypt(new int[] { 41627, 239, 245, 248, 196, 248, 244, 245, 253, 242, 252, 196, 232, 239, 233 });
                editor.putString(disabledStr6, configJson).apply();
                EventReporter.sendEvent(this.context, 0x1, configJson, this.configId);
            }
            return;
        }
        // Reached when parsing returned null without throwing. The in-memory config is left
        // unchanged, but the saved value becomes TAG.
        synchronized (lock) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences(PreloadTaskFactory.getInstance().getOptions(configId).getPreferencesName(), Context.MODE_PRIVATE).edit();
            String configStrKey = decrypt_string.decrypt(new int[] { 26083, 151, 141, 128, 188, 128, 140, 141, 133, 138, 132, 188, 144, 151, 145 });
            editor.putString(configStrKey, TAG).apply();
            EventReporter.sendEvent(this.context, 0x1, TAG, this.configId);
        }
    }

    /**
     * Loads the config saved by updateFromJson from this store's preferences file. It does nothing
     * when disabled, and when the stored value is missing or empty it only logs.
     */
    public void restoreConfig() {
        if (!this.enabled) {
            return;
        }
        SharedPreferences sp = this.context.getSharedPreferences(PreloadTaskFactory.getInstance().getOptions(configId).getPreferencesName(), Context.MODE_PRIVATE);
        String disabledStr = decrypt_string.decrypt(new int[] { 47706, 46, 52, 57, 5, 57, 53, 52, 60, 51, 61, 5, 41, 46, 40 });
        String fromCacheJson = sp.getString(disabledStr, null);
        String disabledStr2 = decrypt_string.decrypt(new int[] { 49202, 102, 124, 113, 113, 93, 92, 84, 91, 85, 122, 83, 92, 86, 94, 87, 64 });
        if (TextUtils.isEmpty(fromCacheJson)) {
            String disabledStr3 = decrypt_string.decrypt(new int[] { 43724, 160, 163, 173, 168, 128, 163, 175, 173, 160, 143, 163, 162, 170, 165, 171, 246, 236, 162, 163, 236, 169, 180, 165, 191, 184, 169, 168 });
            Logger3.d(disabledStr2, disabledStr3);
            return;
        }
        try {
            // A stored value that is not a JSON object makes the constructor throw; the catch
            // below logs it and leaves this.config unchanged.
            ReportConfig cfg = parseConfig(new JSONObject(fromCacheJson));
            if (cfg != null) {
                this.config = cfg;
            }
            String disabledStr3 = decrypt_string.decrypt(new int[] { 28300, 224, 227, 237, 232, 192, 227, 239, 237, 224, 207, 227, 226, 234, 229, 235, 182, 172 });
            String simYes = cfg != null ? cfg.toString() : decrypt_string.decrypt(new int[] { 26648, 118, 109, 116, 116 });
            Logger3.d(disabledStr2, disabledStr3 + simYes);
        } catch (Throwable e) {
            e.printStackTrace();
            String disabledStr3 = decrypt_string.decrypt(new int[] { 14158, 34, 33, 47, 42, 2, 33, 45, 47, 34, 13, 33, 32, 40, 39, 41, 116, 110, 43, 54, 45, 43, 62, 58, 116, 110 });
            Logger3.d(disabledStr2, disabledStr3 + e.getMessage());
        }
    }

    /**
     * Reads the JSON that EventReporter holds for event type 0x1 and this configId, which is the
     * value updateFromJson sends. Unlike restoreConfig, it runs whether or not the store is
     * enabled.
     */
    public void reloadConfig() {
        String TAG = decrypt_string.decrypt(new int[] { 33533, 169, 179, 190, 190, 146, 147, 155, 148, 154, 181, 156, 147, 153, 145, 152, 143 });
        try {
            String fromCacheJson = EventReporter.fetchExtra(this.context, 0x1, configId);
            if (!TextUtils.isEmpty(fromCacheJson)) {
                // A parse failure inside parseConfig gives null and only logged output. A
                // malformed string throws here and is caught below; either way the current config
                // stays.
                ReportConfig cfg = parseConfig(new JSONObject(fromCacheJson));
                String disabledStr = decrypt_string.decrypt(new int[] { 30285, 33, 34, 44, 41, 1, 34, 46, 44, 33, 14, 34, 35, 43, 36, 42, 11, 34, 63, 2, 57, 37, 40, 63, 29, 63, 34, 46, 40, 62, 62, 97, 109, 46, 34, 35, 43, 36, 42, 119, 109 });
                String simYes = cfg != null ? cfg.toString() : decrypt_string.decrypt(new int[] { 13796, 138, 145, 136, 136 });
                Logger3.d(TAG, disabledStr + simYes);
                if (cfg != null) {
                    this.config = cfg;
                }
            } else {
                String disabledStr2 = decrypt_string.decrypt(new int[] { 32829, 81, 82, 92, 89, 113, 82, 94, 92, 81, 126, 82, 83, 91, 84, 90, 123, 82, 79, 114, 73, 85, 88, 79, 109, 79, 82, 94, 88, 78, 78, 17, 29, 89, 92, 73, 92, 29, 88, 80, 77, 73, 68 });
                Logger3.d(TAG, disabledStr2);
            }
        } catch (Throwable e) {
            String disabledStr3 = decrypt_string.decrypt(new int[] { 36077, 129, 130, 140, 137, 161, 130, 142, 140, 129, 174, 130, 131, 139, 132, 138, 171, 130, 159, 162, 153, 133, 136, 159, 189, 159, 130, 142, 136, 158, 158, 193, 205, 136, 149, 142, 136, 157, 153, 215, 205 });
            Logger3.d(TAG, disabledStr3 + e.getMessage());
        }
    }

    public ReportConfig getConfig() {
        return this.config;
    }


    /**
     * Builds a new ReportConfig from a JSON object, starting from the constructor defaults.
     * Optional keys override the defaults only when present, and any exception makes the whole
     * result null.
     */
    private ReportConfig parseConfig(JSONObject config) {
        String stringParamsKey = decrypt_string.decrypt(new int[] { 27772, 20, 19, 15, 8, 35, 14, 25, 12, 16, 29, 31, 25, 35, 17, 29, 12 });
        String disabledStr = decrypt_string.decrypt(new int[] { 52488, 100, 103, 107, 105, 100, 87, 96, 103, 123, 124, 87, 110, 97, 100, 124, 109, 122 });
        String disabledStr2 = decrypt_string.decrypt(new int[] { 39254, 38, 36, 57, 52, 51, 9, 51, 56, 55, 52, 58, 51 });
        String enableKey = decrypt_string.decrypt(new int[] { 44257, 141, 142, 130, 128, 141, 190, 132, 143, 128, 131, 141, 132 });
        try {
            ReportConfig cfg = new ReportConfig();
            if (config.has(enableKey)) {
                // Any non-zero number turns the flag on. A value that is present but not numeric
                // makes getInt throw, so the whole parse returns null rather than a partial
                // config.
                cfg.enabled = config.getInt(enableKey) != 0;
            }
            if (config.has(disabledStr2)) {
                cfg.useLocation = config.getInt(disabledStr2) != 0;
            }
            if (config.has(disabledStr)) {
                JSONArray intParamsJson = config.getJSONArray(disabledStr);
                HashMap<String, Integer> intParams = new HashMap<>();
                // Only the names are kept, each mapped to 0, and empty names are skipped. For
                // example, ["x","","y"] becomes {x=0, y=0}. An empty array gives an empty map,
                // while an absent key gives null.
                if (intParamsJson.length() > 0) {
                    for (int i = 0; i < intParamsJson.length(); i++) {
                        String type = intParamsJson.getString(i);
                        if (!TextUtils.isEmpty(type)) {
                            intParams.put(type, 0);
                        }
                    }
                }
                cfg.intParams = intParams;
            } else {
                cfg.intParams = null;
            }
            if (config.has(stringParamsKey)) {
                JSONObject stringParamsJson = config.getJSONObject(stringParamsKey);
                Map<String, String> stringParams = new HashMap<>();
                if (stringParamsJson.length() > 0) {
                    Iterator<String> iterator = stringParamsJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = stringParamsJson.getString(key);
                        // Pairs with an empty key or empty value are dropped, so a parameter sent
                        // as "" is not kept. A non-string value that getString cannot coerce
                        // throws and fails the whole parse.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            stringParams.put(key, value);
                        }
                    }
                }
                cfg.stringParams = stringParams;
            } else {
                cfg.stringParams = null;
            }
            String disabledStr3 = decrypt_string.decrypt(new int[] { 60652, 158, 137, 157, 179, 152, 131, 179, 143, 130, 152 });
            // Each optInt falls back to the value already in cfg, so a missing or non-numeric key
            // keeps the ReportConfig default instead of failing.
            cfg.maxCount = config.optInt(disabledStr3, cfg.maxCount);
            String disabledStr4 = decrypt_string.decrypt(new int[] { 53161, 219, 204, 216, 246, 221, 198, 246, 200, 217, 192, 246, 202, 199, 221 });
            cfg.retryCount = config.optInt(disabledStr4, cfg.retryCount);
            String disabledStr5 = decrypt_string.decrypt(new int[] { 44712, 218, 205, 217, 247, 220, 199, 247, 193, 216, 247, 203, 198, 220 });
            cfg.threadCount = config.optInt(disabledStr5, cfg.threadCount);
            String disabledStr6 = decrypt_string.decrypt(new int[] { 63609, 11, 28, 8, 38, 28, 11, 11, 38, 26, 23, 13 });
            cfg.maxSize = config.optInt(disabledStr6, cfg.maxSize);
            String disabledStr7 = decrypt_string.decrypt(new int[] { 14567, 149, 130, 150, 184, 130, 149, 149, 184, 134, 151, 142, 184, 132, 137, 147 });
            cfg.priority = config.optInt(disabledStr7, cfg.priority);
            String disabledStr8 = decrypt_string.decrypt(new int[] { 60540, 14, 25, 13, 35, 25, 14, 14, 35, 21, 12, 35, 31, 18, 8 });
            cfg.level = config.optInt(disabledStr8, cfg.level);
            String disabledStr9 = decrypt_string.decrypt(new int[] { 41639, 210, 215, 195, 198, 211, 194, 248, 206, 201, 211, 194, 213, 209, 198, 203 });
            cfg.cacheExpireSeconds = config.optInt(disabledStr9, cfg.cacheExpireSeconds);
            String configStrKey = decrypt_string.decrypt(new int[] { 16557, 216, 221, 201, 204, 217, 200, 242, 223, 204, 195, 201, 194, 192, 242, 223, 204, 195, 202, 200 });
            cfg.intervalSeconds = config.optInt(configStrKey, cfg.intervalSeconds);
            String disabledStr11 = decrypt_string.decrypt(new int[] { 47156, 92, 64, 64, 68, 107, 87, 91, 80, 81, 107, 86, 88, 85, 87, 95 });
            cfg.tag = config.optString(disabledStr11, cfg.tag);
            return cfg;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Returning null tells every caller to keep its current config; updateFromJson
            // additionally saves TAG in that case.
            return null;
        }
    }


}
