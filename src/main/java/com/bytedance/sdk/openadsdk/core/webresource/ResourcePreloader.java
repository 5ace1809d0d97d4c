/*
 * Fetches a text resource whose URL comes from the SDK's JSON config, keeps its body in memory and
 * in a persistent key-value cache, and runs a callback once the body is available. lastUrl and
 * cachedPath are static and shared by every call. The work runs on a pool thread: it tries memory
 * first, then the persistent cache, and falls back to a network GET. replaceSegment is a
 * standalone string helper, and WeakRunnable wraps the callback.
 */
package com.bytedance.sdk.openadsdk.core.webresource;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.JsonHolder;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.common.decrypt_string;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ResourcePreloader {
    /**
     * lastUrl is the URL whose body cachedPath holds. cachedPath holds the downloaded body text,
     * not a file path.
     */
    public static String lastUrl = "";
    public static String cachedPath = "";

    public static void preload(final WeakRunnable callback) {
        final JsonHolder config = AdSdkContext.getInstance().getJsonHolder();
        final String url = config == null ? null : config.getNestedText();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only the first call sets lastUrl here. Later calls with a different URL leave it
        // unchanged until their download succeeds, so they skip the cache check and go to the
        // network.
        if (TextUtils.isEmpty(lastUrl)) {
            lastUrl = url;
        }

        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{37628, 144, 147, 157, 152, 172, 154, 182, 143})) {
            @Override
            public void run() {
                // Example: with lastUrl equal to url and cachedPath empty, the stored body for
                // toCacheKey(url) is loaded, and if it is non-empty the callback runs and no
                // request is made. With a null callback, a cached body does not end the task early
                // and the download still runs.
                if (url != null && url.equalsIgnoreCase(lastUrl)) {
                    if (TextUtils.isEmpty(cachedPath)) {
                        cachedPath = CacheFactory.get(decrypt_string.decrypt(new int[]{22540, 102, 127, 83, 124, 106, 99, 126, 97})).getString(CacheFileUtils.toCacheKey(url), decrypt_string.decrypt(new int[]{43307}));
                    }

                    if (!TextUtils.isEmpty(cachedPath) && callback != null) {
                        callback.run();
                        return;
                    }
                }

                GetLoader loader = NetworkManager.getInstance().getNetClient().newGetLoader();
                loader.setUrl(url);
                Map<String, String> headers = new HashMap<>();
                // The request carries one extra header with a fixed value.
                headers.put(decrypt_string.decrypt(new int[]{53260, 111, 99, 98, 120, 105, 98, 120, 33, 120, 117, 124, 105}), decrypt_string.decrypt(new int[]{19910, 167, 182, 182, 170, 175, 165, 167, 178, 175, 169, 168, 233, 172, 181, 169, 168, 253, 230, 165, 174, 167, 180, 181, 163, 178, 251, 179, 178, 160, 235, 254}));
                loader.putHeaders(headers);
                loader.enqueue(new Callback2() {
                    @Override
                    public void onResponse(AbstractRequest request, DownloadResponse response) {
                        String CacheTag_xx = decrypt_string.decrypt(new int[]{42615, 29, 4, 40, 7, 17, 24, 5, 26});
                        try {
                            // cachedPath and lastUrl are updated before the callback, so the
                            // callback sees the new body.
                            cachedPath = response.getBody();
                            lastUrl = url;
                            if (callback != null) {
                                callback.run();
                            }

                            // Clearing first leaves the store holding only this URL's body. A
                            // throw in the callback skips this storing, and a throw while storing
                            // is only logged because the callback has already run.
                            CacheFactory.get(CacheTag_xx).clear();
                            CacheFactory.get(CacheTag_xx).putString(CacheFileUtils.toCacheKey(url), cachedPath);
                        } catch (Throwable e) {
                            LogUtils.logError(decrypt_string.decrypt(new int[]{25737, 249, 236, 251, 239, 230, 251, 228, 232, 231, 234, 236, 193, 188}), decrypt_string.decrypt(new int[]{40011, 31, 31, 28, 46, 41, 29, 34, 46, 60, 8, 39, 34, 46, 37, 63, 107, 113, 107, 36, 37, 27, 42, 44, 46, 13, 34, 37, 34, 56, 35, 46, 47}), e);
                        }
                    }

                    @Override
                    public void onFailure(AbstractRequest request, IOException exception) {
                        // A failure is only logged: the callback does not run and the static state
                        // stays unchanged.
                        String errorMsg = decrypt_string.decrypt(new int[]{40873, 218, 204, 199, 205, 137, 197, 200, 199, 205, 192, 199, 206, 137, 217, 200, 206, 204, 137, 195, 218, 137, 204, 219, 219, 198, 219, 147, 137}) + exception.toString();
                        LogUtils.log(decrypt_string.decrypt(new int[]{60271, 31, 10, 29, 9, 0, 29, 2, 14, 1, 12, 10, 39, 90}), errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Replaces only the first occurrence of search. A null builder, an empty search or no match
     * leaves str untouched.
     */
    public static void replaceSegment(StringBuilder str, String search, String replace) {
        if (str == null || TextUtils.isEmpty(search)) {
            return;
        }
        int start = str.indexOf(search);
        if (start >= 0) {
            str.replace(start, start + search.length(), replace);
        }
    }

    /**
     * Holds the wrapped runnable weakly, so a pending preload does not keep it reachable. run logs
     * whether the runnable was already collected and runs it only if it was not; a null runnable
     * makes run a no-op.
     */
    public static class WeakRunnable implements Runnable {
        private WeakReference<Runnable> ref;

        public WeakRunnable(Runnable runnable) {
            if (runnable != null) {
                ref = new WeakReference<>(runnable);
            }
        }

        @Override
        public void run() {
            Runnable runnable = ref != null ? ref.get() : null;
            String message = decrypt_string.decrypt(new int[]{38100, 166, 161, 186, 186, 181, 182, 184, 177, 244, 233, 233, 244, 186, 161, 184, 184, 238, 244}) + (runnable == null);
            LogUtils.log(decrypt_string.decrypt(new int[]{32634, 22, 11, 23, 14}), message);
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
