/*
 * Keeps one process-wide instance that, at construction, derives a numeric tokenLevel from an
 * AdInfoItem's access flags. It then sets up the z/u_2 classes with that level, the app id and an
 * observer that stores tokens in a static cache and in SharedConfigStore. The instance methods
 * setToken, setSessionData and signRequest pass their input to a lazily fetched signer. The static
 * getToken reads the cache and falls back to the store. If setup throws, enabled stays false,
 * every instance method does nothing, and signRequest returns an empty map.
 */
package com.bytedance.sdk.openadsdk.security.token;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.f;
import com.volcengine.mobsecBiz.metasec.ml.z;
import com.volcengine.mobsecBiz.metasec.ml.u.u_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 安全令牌管理器
 */
public class SecurityTokenManager {
    /**
     * Static so getToken works without an instance. It starts empty, so the first getToken reads
     * SharedConfigStore.
     */
    private static volatile String cachedToken = "";
    private volatile static SecurityTokenManager instance;
    private final AtomicBoolean initFlag = new AtomicBoolean(false);
    private final String appId;
    private volatile boolean enabled;
    /**
     * Trace of the constructor: a null adInfoItem keeps 99999. If device, storage and network
     * access are all allowed, the value stays 99999 unless full access is denied, which gives 810.
     * Any of those three denied gives 290. On VERSION_CODE ≥ 4600, a denied extended access forces
     * 290 whatever the earlier result.
     */
    private volatile int tokenLevel = 99999;
    /**
     * Holds the last token accepted by setToken so a repeated value is skipped.
     */
    private volatile String lastToken;
    private f signer;

    private SecurityTokenManager(String appId, AdInfoItem adInfoItem) {
        if (adInfoItem != null) {
            if (adInfoItem.isDeviceAccessAllowed() && adInfoItem.isStorageAccessAllowed() && adInfoItem.isNetworkAccessAllowed()) {
                if (!adInfoItem.isFullAccessAllowed()) {
                    tokenLevel = 810;
                }
            } else {
                tokenLevel = 290;
            }
            if (SdkInfo.VERSION_CODE >= 4600) {
                if (!adInfoItem.isExtendedAccessAllowed()) {
                    tokenLevel = 290;
                }
            }
        }
        // lastToken is cleared before initialize, so the builder receives null for it. appId must
        // be assigned before initialize too, because initialize reads it.
        lastToken = null;
        this.appId = appId;
        this.enabled = initialize();
    }

    /**
     * Double-checked locking on the volatile instance. Only the first call's appId and adInfoItem
     * are used, and later arguments are ignored.
     */
    public static SecurityTokenManager getInstance(String appId, AdInfoItem adInfoItem) {
        if (instance == null) {
            synchronized (SecurityTokenManager.class) {
                if (instance == null) {
                    instance = new SecurityTokenManager(appId, adInfoItem);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has created the instance.
     */
    public static SecurityTokenManager getExistingInstance() {
        return instance;
    }

    /**
     * Returns true only if the whole sequence, including ensureSigner, completes. Any Throwable is
     * logged and gives false, which becomes enabled.
     */
    private boolean initialize() {
        String key = decrypt_string.decrypt(new int[]{51324, 77, 79, 75, 77});
        try {
            Context context = AdSdkContext.getContext();
            u_2 builder = new u_2(key, appId, decrypt_string.decrypt(new int[]{31013, 113, 109, 124, 99, 67, 77, 65, 20, 19, 18, 124, 10, 96, 81, 79, 10, 111, 99, 108, 14, 106, 124, 77, 98, 75, 100, 86, 108, 77, 102, 83, 108, 125, 110, 116, 71, 71, 110, 80, 86, 73, 67, 119, 104, 106, 19, 125, 116, 72, 102, 80, 127, 108, 72, 84, 106, 92, 73, 79, 92, 99, 19, 65, 116, 28, 21, 21, 109, 92, 29, 64, 70, 116, 95, 112, 70, 109, 80, 18, 23, 78, 86, 18, 125, 83, 83, 75, 70, 84, 81, 18, 103, 127, 79, 67, 17, 115, 118, 81, 77, 10, 106, 95, 127, 71, 111, 73, 97, 111, 84, 81, 68, 92, 92, 23, 73, 70, 71, 16, 72, 84, 102, 116, 112, 95, 96, 16, 67, 108, 83, 99, 125, 100, 127, 78, 92, 93, 73, 14, 118, 119, 95, 98, 75, 95, 112, 74, 79, 103, 70, 92, 84, 108, 113, 127, 22, 71, 98, 119, 83, 81, 64, 104, 76, 14, 84, 80, 10, 20, 16, 74, 110, 104, 22, 103, 114, 124, 21, 108, 97, 111, 28, 119, 92, 16, 99, 112, 98, 67, 95, 81, 14, 99, 92, 102, 84, 83, 127, 108, 29, 117, 99, 116, 107, 100, 95, 83, 127, 125, 70, 114, 109, 73, 111, 74, 119, 125, 92, 65, 127, 112, 79, 112, 71, 81, 96, 92, 10, 100, 99, 112, 83, 80, 86, 108, 106, 20, 109, 97, 93}),
                    tokenLevel);
            // Every token is stored in memory, even an empty one, but only non-empty tokens are
            // persisted. An empty token therefore sends the next getToken back to the store.
            builder.u(new PglITokenObserver() {
                @Override
                public void onTokenLoaded(String token) {
                    cachedToken = token;
                    if (!TextUtils.isEmpty(token)) {
                        SharedConfigStore.getInstance().setQrPayload(token);
                    }
                }
            });
            // The extra key/value pair is set on the builder only outside restricted mode.
            if (!SdkManager.getInstance().isRestrictedMode()) {
                builder.u(decrypt_string.decrypt(new int[]{7571, 248, 192, 162}),
                        decrypt_string.decrypt(new int[]{40431, 222}));
            }
            z.u(context, builder.u(lastToken).u(1).u());
            z.f(key);
            ensureSigner();
            return true;
        } catch (Throwable e) {
            LogUtils.error(
                    decrypt_string.decrypt(new int[]{40654, 131, 157, 157, 170, 165, 135, 163, 190, 162}),
                    decrypt_string.decrypt(new int[]{26433, 32, 49, 49, 40, 37, 97, 76155, 73019, 104525, 79196, 81546, 78935, 81520, 125540, 104512}),
                    e
            );
            return false;
        }
    }

    /**
     * Not synchronized. If z.u returns null, signer stays null and the next call tries again,
     * which is why callers check for null.
     */
    private void ensureSigner() {
        if (signer == null)
            signer = z.u(decrypt_string.decrypt(new int[]{10222, 223, 221, 217, 223}));
    }

    public void setToken(String accessToken) {
        if (!enabled) return;
        ensureSigner();
        // lastToken changes only when a signer exists, so a token dropped for lack of a signer is
        // not marked as seen and a later call with it is tried again.
        if (TextUtils.isEmpty(accessToken) || accessToken.equals(lastToken)) return;
        if (signer != null) {
            lastToken = accessToken;
            signer.f(accessToken);
        }
    }

    public void setSessionData(String data) {
        if (!enabled) return;
        ensureSigner();
        // Unlike setToken, data is passed on without checks for empty or repeated values.
        if (signer != null) signer.u(data);
    }

    public static String getToken() {
        // If the store also returns empty, the cache stays empty and every call queries the store
        // again.
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = SharedConfigStore.getInstance().getQrPayload();
        }
        return cachedToken;
    }

    public Map<String, String> signRequest(String url, byte[] bodyBytes) {
        if (!enabled) return new HashMap<String, String>();
        ensureSigner();
        // A new empty HashMap is returned when disabled or when no signer is available.
        return signer != null ? signer.u(url, bodyBytes) : new HashMap<String, String>();
    }
}
