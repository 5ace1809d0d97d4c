/*
 * Assembles the device and request parameters attached to report uploads. DeviceInfoBuilder
 * gathers app, OS, screen and identifier fields once, in its constructor, into deviceJson.
 * buildRequestParams then adds per-call values such as time, channel, network, locale and time
 * zone, copies in every deviceJson entry, and passes the result to TuringDidManager.reportJson.
 * InstanceHolder keeps one DeviceInfoBuilder; getJsonBuilder and getTempJsonBuilder return
 * builders produced through gdtadv.
 */
package com.qq.e.comm.plugin.cache4;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.identity.provider.OaidProvider;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.SysDeviceIdProvider;
import com.qq.ads.comm.plugin.util.TuringDidManager;

import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

class DeviceReport {

    /**
     * Random UUID created once when the class is initialized, so it keeps the same value for as
     * long as the class stays loaded.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    public static JsonBuilder getJsonBuilder() {
        return (JsonBuilder) gdtadv.getobjresult(31, 1);
    }

    private static JsonBuilder getTempJsonBuilder() {
        return (JsonBuilder) gdtadv.getobjresult(32, 1);
    }

    /**
     * The JVM initializes this holder class only on first reference to instance, so the builder
     * and its device snapshot are built lazily and just once per class loader.
     */
    private static final class InstanceHolder {
        private static final DeviceInfoBuilder instance = new DeviceInfoBuilder();
    }

    private static final class DeviceInfoBuilder {
        /**
         * Set only at the end of the constructor, so the device fields are a fixed snapshot that
         * each buildRequestParams call reuses without reading the device again.
         */
        private JSONObject deviceJson;

        DeviceInfoBuilder() {
            JsonBuilder builder = new JsonBuilder();

            String appName = PluginRuntime.getInstance().getPluginStore().getAppName();
            builder.put(decrypt_string.decrypt(new int[]{35731, 227, 248, 244}), appName);

            String appVersion = PluginRuntime.getInstance().getPluginStore().getAppVersion();
            builder.put(decrypt_string.decrypt(new int[]{23083, 74, 93}), appVersion);

            String deviceName = DeviceUtil.getDeviceName();
            builder.put(decrypt_string.decrypt(new int[]{43827, 64, 69}), deviceName);

            int versionCode = PluginRuntime.getInstance().getSettings().getVersionCode();
            builder.put(decrypt_string.decrypt(new int[]{59717, 53, 41, 51}), versionCode);

            int deviceType = DeviceUtil.getDeviceType();
            builder.put(decrypt_string.decrypt(new int[]{13779, 160, 183, 184, 140, 160, 167}), deviceType);

            builder.put(decrypt_string.decrypt(new int[]{56657, 34, 53, 58, 14, 33, 37}), 1);

            int deviceLevel = DeviceUtil.getDeviceLevel();
            builder.put(decrypt_string.decrypt(new int[]{39625, 186, 173, 162, 150, 170, 167, 165}), deviceLevel);

            String osRelease = Build.VERSION.RELEASE;
            builder.put(decrypt_string.decrypt(new int[]{18630, 169, 176}), osRelease);

            int sdkInt = Build.VERSION.SDK_INT;
            builder.put(decrypt_string.decrypt(new int[]{4327, 134, 139}), sdkInt);

            builder.put(decrypt_string.decrypt(new int[]{62262, 89, 69}), 2);

            String oaid = OaidProvider.get(PluginRuntime.getInstance().getAppContext());
            builder.put(decrypt_string.decrypt(new int[]{1569, 72, 76, 68, 72}), oaid);

            builder.put(decrypt_string.decrypt(new int[]{35277, 190, 185}), 2);
            // Reuses the oaid string read above under a second key, with no second provider call.
            builder.put(decrypt_string.decrypt(new int[]{15013, 200, 208, 204, 193}), oaid);

            String deviceTag = PluginRuntime.getInstance().getPrefs().deviceTag;
            builder.put(decrypt_string.decrypt(new int[]{56837, 104, 97}), deviceTag);

            String fingerprint = Build.FINGERPRINT;
            builder.put(decrypt_string.decrypt(new int[]{36997, 245, 233}), fingerprint);

            String product = Build.PRODUCT;
            builder.put(decrypt_string.decrypt(new int[]{47762, 255, 252}), product);

            Pair<Integer, Integer> resolution = DeviceUtil2.getScreenSize();

            // 较小的边写入第一个字段，较大的边写入第二个字段
            if (resolution.first > resolution.second) {
                // For example a landscape pair of first 2400 and second 1080 writes 1080 then
                // 2400, the same as portrait, so rotation does not change the reported values.
                builder.put(decrypt_string.decrypt(new int[]{41918, 201}), resolution.second);
                builder.put(decrypt_string.decrypt(new int[]{25920, 40}), resolution.first);
            } else {
                builder.put(decrypt_string.decrypt(new int[]{41918, 201}), resolution.first);
                builder.put(decrypt_string.decrypt(new int[]{25920, 40}), resolution.second);
            }

            String versionName = (String) gdtadv.getobjresult(30, 1);
            builder.put(decrypt_string.decrypt(new int[]{17854, 210, 215, 218}), versionName);

            String androidId   = DeviceUtil.getAndroidId();
            // Android ID and IMEI are added only when non-empty, so an unavailable value leaves
            // its key absent rather than blank.
            if (!TextUtils.isEmpty(androidId)) {
                builder.put( decrypt_string.decrypt(new int[]{27157, 102, 113, 126, 74, 112, 109, 36}), androidId);
            }
            String imei        = DeviceUtil.getImei();
            if (!TextUtils.isEmpty(imei)) {
                builder.put(decrypt_string.decrypt(new int[]{52057, 42, 61, 50, 6, 60, 33, 107}), imei);
            }

            // 三个标识放入一个嵌套的 JSONObject
            try {
                JSONObject obj = new JSONObject();

                // putOpt skips a null value, so a missing identifier leaves only its key out; if a
                // JSONException is thrown, the put on the outer builder is never reached and the
                // whole nested object is left out.
                obj.putOpt( decrypt_string.decrypt(new int[]{60481, 40, 50, 30, 41, 32, 51, 44, 46, 47, 56, 30, 46, 50}),
                        SysDeviceIdProvider.getSystemId());

                obj.putOpt( decrypt_string.decrypt(new int[]{52995, 108, 112, 92, 117, 102, 113, 112, 106, 108, 109}),
                        SysDeviceIdProvider.getDeviceId());

                obj.putOpt( decrypt_string.decrypt(new int[]{8146, 186, 179, 160, 191, 189, 188, 171, 141, 162, 167, 160, 183, 141, 191, 189, 182, 183}),
                        SysDeviceIdProvider.getHardwareId());

                builder.put(decrypt_string.decrypt(new int[]{12219, 211, 218, 201, 214, 212, 213, 194, 228, 200, 194, 200, 228, 210, 213, 221, 212}), obj);
            } catch (JSONException e) {
                SdkLogger.error(e.getMessage(), e);
            }

            deviceJson = (builder.getJson());
        }

        /**
         * Builds a new JsonBuilder on every call, so the time, network, locale and time-zone
         * values reflect the moment of the call, while the device fields always come from the
         * cached snapshot.
         */
        JsonBuilder buildRequestParams() {
            JsonBuilder rp = new JsonBuilder();
            long time = System.currentTimeMillis();
            rp.put(decrypt_string.decrypt(new int[]{43045, 81, 86}), time);
            String channel;
            int stateCode;
            channel = PluginRuntime.getInstance().getPluginStore().getChannel();
            rp.put(decrypt_string.decrypt(new int[]{22289, 112, 97, 97}), channel);
            stateCode = PluginRuntime.getInstance().getPrefs().getState().getCode();
            rp.put(decrypt_string.decrypt(new int[]{24824, 155, 140}), stateCode);

            String networkType = NetworkUtil.getNetworkSubtypeName();
            // The network subtype key is written only when a non-empty name is available.
            if (!TextUtils.isEmpty(networkType)) {
                rp.put(decrypt_string.decrypt(new int[]{14841, 154, 156, 149, 149, 166, 151, 152, 141, 144, 143, 156}), networkType);
            }
            String lang = Locale.getDefault().getLanguage();
            rp.put(decrypt_string.decrypt(new int[]{22964, 216, 211}), lang);
            TimeZone tz = TimeZone.getDefault();
            String tzId = tz.getID();
            rp.put(decrypt_string.decrypt(new int[]{37203, 39, 41}), tzId);
            String displayNameKey = decrypt_string.decrypt(new int[]{28527, 8, 2, 27, 48, 27, 21});
            // getDisplayName(false, SHORT) gives the short standard-time name; any Throwable is
            // swallowed, so a failure drops only this key and the remaining fields are still
            // written.
            try {
                rp.put(displayNameKey, tz.getDisplayName(false, TimeZone.SHORT));
            } catch (Throwable e) {
                // 获取失败时忽略
            }
            rp.put(decrypt_string.decrypt(new int[]{18766, 45, 47}), PluginRuntime.getInstance().getPrefs().getMode().getCode());
            // Copies each device field into the request in the iteration order of
            // deviceJson.keys(); opt returns the stored value, which for the identifier block is
            // the nested JSONObject itself.
            Iterator<String> keys = deviceJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = deviceJson.opt(key);
                rp.put(key, value);
            }
            // Runs after the copy, so reportJson receives the request fields and the device fields
            // together; rp is still returned so the caller can add more.
            TuringDidManager.reportJson(rp.getJson(), decrypt_string.decrypt(new int[]{28647, 200, 139, 136, 128, 199, 136, 149, 199, 200, 130, 145, 130, 137, 147}));
            return rp;
        }
    }
}
