/*
 * A single background task posts device, app and ad-slot information to an ad endpoint and uses
 * the reply to preload ads. start runs it on the shared thread pool only when the network is
 * available. run builds the JSON body, encodes it with EncodeUtils and enqueues an asynchronous
 * request that carries the cached user agent as a header. A successful reply whose integer field
 * equals 3 has another field decoded, and a JSON array from that result is handed to
 * AdResourceCache for preloading. A network failure instead reports code 1007 for every configured
 * slot. Slot configurations come from SdkManager and have per-slot counters written into them
 * before sending.
 */
package com.bytedance.sdk.openadsdk.core.nf.cache;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.DefaultConfigProvider;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ValueCache;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter extends NamedTask {

    /**
     * The private constructor, together with SingletonHolder, keeps one instance; the string
     * passed to NamedTask labels this task.
     */
    private DeviceInfoReporter() {
        super(decrypt_string.decrypt(new int[]{90, 10, 54, 47, 61, 51, 52, 9, 63, 46, 46, 51, 52, 61, 41, 28, 63, 46, 57, 50, 14, 59, 41, 49}));
    }

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily, and
     * JVM class initialization makes that creation thread-safe.
     */
    public static DeviceInfoReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Without network it simply returns; nothing is queued for later, so the caller must call
     * start again.
     */
    public void start() {
        if (!NetworkUtils.isNetworkAvailable(AdSdkContext.getContext())) {
            return;
        }
        PoolConfig.execute(this);
    }

    @Override
    public void run() {
        HttpRequest httpRequest = NetworkManager.getInstance().getHttpClient().newRequest();
        String buildAdUrl = AdRuntimeUtils.buildAdUrl(decrypt_string.decrypt(new int[]{56637, 18, 92, 77, 84, 18, 92, 89, 18, 72, 83, 84, 82, 83, 18, 78, 89, 86, 18, 78, 88, 73, 73, 84, 83, 90, 78, 18, 77, 81, 72, 90, 84, 83, 78}));
        httpRequest.setUrl(buildAdUrl);
        String cachedUserAgent = AdRuntimeUtils.getCachedUserAgent();
        String decrypt = decrypt_string.decrypt(new int[]{5579, 158, 184, 174, 185, 230, 138, 172, 174, 165, 191});
        httpRequest.putHeader(decrypt, cachedUserAgent);
        // The whole JSON body is encoded before sending. The reply's payload goes through the
        // matching EncodeUtils.decode below.
        httpRequest.setBodyText(EncodeUtils.encode(buildDeviceJson().toString()));
        httpRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(AbstractRequest request, DownloadResponse response) {
                // Null, unsuccessful or empty replies are ignored. Malformed JSON anywhere in the
                // reply is caught and dropped, with no preload.
                if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getBody())) {
                    try {
                        JSONObject jSONObject = new JSONObject(response.getBody());
                        // Only the value 3 triggers preloading. Any other value, or a missing
                        // field (for which optInt gives 0), does nothing.
                        if (jSONObject.optInt(decrypt_string.decrypt(new int[]{64849, 50, 40, 33, 57, 52, 35})) == 3) {
                            String decoded = EncodeUtils.decode(jSONObject.optString(decrypt_string.decrypt(new int[]{125, 16, 24, 14, 14, 28, 26, 24})));
                            if (!TextUtils.isEmpty(decoded)) {
                                JSONObject data = new JSONObject(decoded);
                                // optJSONArray returns null when the field is missing or is not an
                                // array, and that null is passed to preloadAds as it is.
                                AdResourceCache.getInstance().preloadAds(data.optJSONArray(decrypt_string.decrypt(new int[]{10459, 171, 183, 174, 188, 178, 181, 168})));
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onFailure(AbstractRequest request, IOException e) {
                try {
                    // Every slot key in the current configuration is reported with code 1007. Any
                    // exception here, including one from a missing configuration, is swallowed.
                    Iterator<String> iterator = SdkManager.getInstance().getSlotConfigs().keys();
                    while (iterator.hasNext()) {
                        AdResourceCache.getInstance().reportCode(iterator.next(), 1007);
                    }
                } catch (Throwable unused) {
                }
            }
        });
    }

    /**
     * Fields are added in order, and any Throwable stops the rest, so a failure partway returns
     * only the fields added so far.
     */
    private JSONObject buildDeviceJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{56873, 70, 72, 64, 77}), ValueCache.getCachedId());
            jSONObject.put(decrypt_string.decrypt(new int[]{45957, 230, 234, 235, 235, 218, 241, 252, 245, 224}), NetworkUtils.getNetworkType(AdSdkContext.getContext()));
            jSONObject.put(decrypt_string.decrypt(new int[]{49618, 189, 161}), 1);
            jSONObject.put(decrypt_string.decrypt(new int[]{38279, 232, 244, 216, 230, 247, 238}), Build.VERSION.SDK_INT);
            jSONObject.put(decrypt_string.decrypt(new int[]{45305, 138, 157, 146, 166, 143, 156, 139, 138, 144, 150, 151}), SdkInfo.VERSION);
            jSONObject.put(decrypt_string.decrypt(new int[]{55946, 250, 230, 255, 237, 227, 228, 213, 252, 239, 248, 249, 227, 229, 228}), decrypt_string.decrypt(new int[]{1105, 103, 127, 101, 127, 103, 127, 103}));
            jSONObject.put(decrypt_string.decrypt(new int[]{17553, 225, 240, 242, 250, 240, 246, 244, 206, 255, 240, 252, 244}), AdRuntimeUtils.getAppPackageName());
            jSONObject.put(decrypt_string.decrypt(new int[]{26384, 113, 96, 96, 79, 102, 117, 98, 99, 121, 127, 126}), AdRuntimeUtils.getVersionName());
            jSONObject.put(decrypt_string.decrypt(new int[]{4043, 170, 187, 187, 148, 168, 164, 175, 174}), AdRuntimeUtils.getVersionCodeString());
            jSONObject.put(decrypt_string.decrypt(new int[]{12474, 204, 223, 212, 222, 213, 200}), Build.MANUFACTURER);
            // This is in seconds, not milliseconds. The same value goes into the field below and
            // into the signature.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            String appId = SdkManager.getInstance().getAppId();
            jSONObject.put(decrypt_string.decrypt(new int[]{59697, 69, 66}), currentTimeMillis);
            jSONObject.put(decrypt_string.decrypt(new int[]{35773, 220, 205, 205, 226, 212, 217}), appId);
            // Signature over the id, the timestamp in seconds and the SDK version
            String signSource = decrypt_string.decrypt(new int[]{59812});
            // With a null app id, the constant fallback string is hashed instead. Example: app id
            // "12", time 1000 and SDK version V give hash("121000V").
            if (appId != null) {
                signSource = appId.concat(String.valueOf(currentTimeMillis)).concat(SdkInfo.VERSION);
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{60824, 234, 253, 233, 199, 235, 241, 255, 246}), CacheFileUtils.hash(signSource));
            jSONObject.put(decrypt_string.decrypt(new int[]{61328, 243, 248, 241, 254, 254, 245, 252}), SdkInfo.CHANNEL);
            jSONObject.put(decrypt_string.decrypt(new int[]{19535, 46, 63, 63, 35, 32, 40, 16, 43, 38, 43}), DefaultConfigProvider.getInstance().getConfig());
            jSONObject.put(decrypt_string.decrypt(new int[]{57248, 201, 205, 197, 201}), AppInfo.getValue());
            jSONObject.put(decrypt_string.decrypt(new int[]{46100, 103, 123, 97, 102, 119, 113}), 1);
            // SUPPORTED_ABIS exists only from API 21 on, and element 0 is the device's most
            // preferred ABI.
            if (Build.VERSION.SDK_INT >= 21) {
                jSONObject.put(decrypt_string.decrypt(new int[]{19307, 15, 14, 29, 2, 8, 14, 52, 10, 9, 2}), Build.SUPPORTED_ABIS[0]);
            }
            // Per-slot configurations are nested as one object; see buildEventsJson.
            jSONObject.put(decrypt_string.decrypt(new int[]{1853, 77, 81, 72, 90, 84, 83, 78}), buildEventsJson());
            // The enabled state is sent as 1 or 0 rather than a boolean.
            jSONObject.put(decrypt_string.decrypt(new int[]{62544, 51, 35, 58, 15, 36, 41, 32, 53}), SdkManager.getInstance().isEnabled() ? 1 : 0);
        } catch (Throwable unused) {
        }
        return jSONObject;
    }

    /**
     * Builds one entry per non-empty slot key from SdkManager's configuration. Each slot's current
     * counter is written into the config object obtained from that configuration, not into a copy,
     * so the configuration keeps the count after sending. A JSONException from a put propagates to
     * buildDeviceJson, which then drops this field and any later ones.
     */
    private JSONObject buildEventsJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject slotConfigs = SdkManager.getInstance().getSlotConfigs();
        boolean keyMapping = AdSdkContext.getSettings().isKeyMappingEnabled();
        if (slotConfigs != null) {
            Iterator iterator = slotConfigs.keys();
            while (iterator.hasNext()) {
                String slotKey = (String) iterator.next();
                if (!TextUtils.isEmpty(slotKey)) {
                    JSONObject slotConfig = slotConfigs.optJSONObject(slotKey);
                    // A key whose value is not a JSON object passes null on, and putOpt then adds
                    // nothing for it.
                    if (slotConfig != null) {
                        slotConfig.put(decrypt_string.decrypt(new int[]{28344, 200, 212, 205, 223, 209, 214, 231, 205, 200, 220, 217, 204, 221, 231, 214, 221, 204, 207, 215, 202, 211}), SdkManager.getInstance().getSlotCounter().getCount(slotKey));
                    }
                    // With key mapping enabled, one specific slot key is sent under the name from
                    // AdResourceCache.getNetworkName() instead of its own. If that name is null,
                    // putOpt skips the entry.
                    if (keyMapping && slotKey.equals(decrypt_string.decrypt(new int[]{4104, 107, 103, 101, 38, 106, 113, 124, 109, 108, 38, 100, 97, 126, 109, 38, 100, 97, 124, 109}))) {
                        jSONObject.putOpt(AdResourceCache.getNetworkName(), slotConfig);
                    } else {
                        jSONObject.putOpt(slotKey, slotConfig);
                    }
                }
            }
        }
        return jSONObject;
    }

    /**
     * Holds the single instance. It is initialised only when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final DeviceInfoReporter INSTANCE = new DeviceInfoReporter();
    }
}
