/*
 * Builds a JSON payload from the persisted device-ID record and exposes it both as a JSONObject
 * and as a cached string ID. When a data-store switch is on, refreshCache loads the record through
 * IdFileStore, using an entry list from the data store or a built-in default. getJsonInfo wraps
 * the record in two nested objects and rebuilds that wrapper only when the loaded record object
 * changes. Each public getter returns null until the privacy strategy is agreed.
 */
package com.qq.e.comm.plugin.cache3;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCache extends CachedIdProvider {
    @Override
    public String getId(Context ctx) {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }
        // Once a non-empty string is stored in the inherited cachedValue it is never recomputed,
        // so later record changes do not reach it. A null result is retried on the next call.
        if (TextUtils.isEmpty(cachedValue)) {
            cachedValue = buildJsonString(ctx);
        }
        return cachedValue;
    }

    @Override
    public String getHashedId(Context ctx) {
        // The "hashed" form is the same JSON string; no hashing is applied here.
        return getId(ctx);
    }

    public JSONObject getJsonInfo() {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }
        // Keeps the previous record reference so that, after refreshCache, an identity comparison
        // shows whether a new object was loaded or the switch cleared it to null.
        JSONObject jsonObject = deviceInfo;
        refreshCache();
        // Example: on the first call jsonInfo is null, so a payload is built. A later call where
        // refreshCache kept the same deviceInfo object returns the stored jsonInfo unchanged.
        if (null == this.jsonInfo || jsonObject != deviceInfo) {
            this.jsonInfo = buildPayload();
        }
        return jsonInfo;
    }

    private JSONObject buildPayload() {
        JSONObject deviceIds = new JSONObject();
        try {
            // A null or empty record leaves deviceIds empty. Then root stays null, so callers get
            // null rather than an empty wrapper.
            if (null != deviceInfo && deviceInfo.length() > 0) {
                deviceIds.put(decrypt_string.decrypt(new int[]{1733, 176, 176, 172, 161}), deviceInfo);
            }
        } catch (JSONException e) {
            SdkLogger.log(e.getMessage(), e);
        }

        JSONObject root = null;
        if (deviceIds.length() > 0) {
            root = new JSONObject();
            try {
                root.put(decrypt_string.decrypt(new int[]{16111, 142, 155, 155, 157, 134, 176, 134, 129, 137, 128}), deviceIds);
            } catch (JSONException e) {
                SdkLogger.log(e.getMessage(), e);
            }
        }

        return root;
    }

    protected String buildJsonString(Context context) {
        JSONObject jsonObj = getJsonInfo();
        return jsonObj != null ? jsonObj.toString() : null;
    }

    private JSONObject deviceInfo;
    private JSONObject jsonInfo;

    public void refreshCache() {
        synchronized (this) {
            ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
            // Unlike the Android ID flag, this switch defaults to 0, so loading stays off unless
            // the stored value is exactly 1. While it is off, any loaded record is dropped.
            boolean needStop = dataStore.getInt(decrypt_string.decrypt(new int[]{25903, 90, 75, 64, 65}), 0) != 1;
            if (needStop) {
                deviceInfo = null;
            } else {
                // While the switch stays on, the record is loaded only while deviceInfo is null,
                // so a null result from a failed load is retried on the next refresh.
                if (null == deviceInfo) {
                    ConfigManager dataStore2 = PluginRuntime.getInstance().getDataStore();
                    String entryConfig = dataStore2.getStringOrNull(decrypt_string.decrypt(new int[]{14590, 139, 154, 161, 141, 159, 146, 138}));
                    if (TextUtils.isEmpty(entryConfig)) {
                        // This fallback entry list is used when the data store has no value;
                        // loadDeviceIds parses it as a JSON array.
                        entryConfig = decrypt_string.decrypt(new int[]{32956, 231, 199, 158, 202, 158, 134, 141, 144, 158, 207, 158, 134, 158, 255, 254, 138, 135, 132, 236, 244, 246, 200, 204, 207, 242, 246, 203, 232, 235, 158, 193, 225});
                    }
                    SdkLogger.log(decrypt_string.decrypt(new int[]{51390, 204, 219, 223, 218, 158, 203, 203, 215, 218, 158, 203, 205, 219, 158, 205, 223, 210, 202, 132}) + entryConfig, new Object[0]);
                    try {
                        deviceInfo = IdFileStore.loadDeviceIds(entryConfig);
                    } catch (Exception e) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{34363, 73, 94, 90, 95, 27, 78, 78, 82, 95, 27, 94, 73, 73, 84, 73}), e);
                    }
                    SdkLogger.log(decrypt_string.decrypt(new int[]{15224, 10, 29, 25, 28, 88, 13, 13, 17, 28, 88, 30, 10, 23, 21, 88, 30, 17, 20, 29, 66}) + deviceInfo, new Object[0]);
                } else {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{46871, 101, 114, 118, 115, 55, 98, 98, 126, 115, 55, 113, 101, 120, 122, 55, 116, 118, 116, 127, 114, 115, 45}) + deviceInfo, new Object[0]);
                }

            }
        }
    }
}
