/*
 * Persists fetch configs per slot id as JSON strings in one prefs handle, held in a static field
 * and so shared by every instance. RewardAdCache reads and writes it through its material methods.
 * Errors in either direction are swallowed.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.openadsdk.core.util.AdFetchConfigCodec;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

/**
 * RewardMaterialStore - 素材请求配置的持久化存储，按 slotId 存取
 */
public class RewardMaterialStore {

    private static final PrefsHandle cache = CacheFactory.getPrefs(
        decrypt_string.decrypt(new int[]{20418, 164, 183, 174, 174, 157, 176, 167, 181, 163, 176, 166, 157, 163, 166, 177, 174, 173, 182})
    );

    /**
     * 加载指定 slotId 对应的素材请求配置
     */
    public AdFetchConfig loadMaterial(String slotId) {
        try {
            // A missing key makes getString return the null default, which is handed to the codec.
            // Anything thrown on the way becomes a null result.
            return AdFetchConfigCodec.fromJson(cache.getString(slotId, (String) null));
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * 保存素材请求配置
     */
    public void saveMaterial(String slotId, AdFetchConfig config) {
        try {
            // Null configs and empty slot ids are skipped. The slot id is passed to the codec
            // along with the config and is also used as the key.
            if (config != null && !TextUtils.isEmpty(slotId)) {
                String serialized = AdFetchConfigCodec.toJson(config, slotId).toString();
                cache.putString(slotId, serialized);
            }
        } catch (Throwable ignore) {
        }
    }
}
