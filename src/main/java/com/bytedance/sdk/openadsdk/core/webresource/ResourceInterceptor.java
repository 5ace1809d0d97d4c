/*
 * Serves web resource requests from a cache entry looked up by the page's base URL, turning cached
 * bytes and headers into WebResourceResponse objects. Each hit and miss is counted in a LoadStats.
 * intercept wraps the cache lookup with the counting. The entry is looked up in the constructor
 * and again on each request until one is found, and each lookup resets the expected count.
 * releaseStats stops all further counting.
 */
package com.bytedance.sdk.openadsdk.core.webresource;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.openadsdk.core.webresource.log.ResourceLogger;
import com.bytedance.sdk.openadsdk.core.tracking.CacheEntry;
import com.bytedance.sdk.openadsdk.core.tracking.ResourceCache;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceInterceptor {
    private String baseUrl;

    /**
     * volatile, so an entry found lazily by one request is visible to calls on any thread.
     */
    private volatile CacheEntry cache;

    public LoadStats stats;


    public ResourceInterceptor(String url) {
        baseUrl = url;
        if (cache == null) {
            cache = ResourceCache.getInstance().get(url);
        }
        stats = new LoadStats();
        // The expected count is the number of cached resources, or 0 when the entry or its map is
        // missing.
        stats.setExpected(cache != null && cache.resources != null ? cache.resources.size() : 0);
    }

    /**
     * Each call counts one request and then exactly one success or one failure, so while stats is
     * set requestCount equals successCount plus failureCount.
     */
    public WebResourceResponse intercept(WebResourceRequest request) {
        if (stats != null) {
            stats.recordRequest();
        }

        WebResourceResponse result = interceptCached(request);

        if (stats != null) {
            if (result == null) {
                stats.recordFailure();
            } else {
                stats.recordSuccess();
            }
        }

        return result;
    }

    private WebResourceResponse interceptCached(WebResourceRequest request) {
        // Retries the lookup on every request until an entry appears, and updates the expected
        // count when it does.
        if (cache == null) {
            cache = ResourceCache.getInstance().get(baseUrl);
            if (stats != null) {
                stats.setExpected(cache != null && cache.resources != null ? cache.resources.size() : 0);
            }
        }


        if (cache != null && request != null) {
            // Request URLs go through toCacheKey so they match the keys of the resource map. A
            // null URL or key ends the lookup as a miss.
            String url = CacheFileUtils.toCacheKey(request.getUrl() != null ? request.getUrl().toString() : null);
            if (url == null) {
                return null;
            }

            CacheEntry.Resource item = cache.resources != null ? cache.resources.get(url) : null;
            String BaseLogTag_xx = decrypt_string.decrypt(new int[]{18146, 141, 144, 139, 133, 139, 140, 131, 142, 183, 144, 142, 175, 134, 215, 216, 194});
            // A resource without data counts as a miss, the same as an absent one.
            if (item != null && item.data != null) {
                WebResourceResponse response = buildResponse(new ByteArrayInputStream(item.data), item.getHeaders());
                logInfo(BaseLogTag_xx + url + decrypt_string.decrypt(new int[]{43698, 146, 219, 193, 250, 219, 198, 136, 146}) + (response != null));

                return response;
            } else {
                logInfo(BaseLogTag_xx + url + decrypt_string.decrypt(new int[]{21067, 107, 34, 56, 3, 34, 63, 113, 107, 45, 42, 39, 56, 46}));
            }
        }

        return null;
    }

    public WebResourceResponse buildResponse(InputStream inputStream, Map<String, String> headers) {
        // Null headers become an empty map, so the lookups and header setting below do not fail.
        // Any throw in the branches is logged and turned into a null return, which intercept
        // counts as a failure.
        if (inputStream == null) {
            return null;
        }


        try {
            if (headers == null) {
                headers = new HashMap<>();
            }

            String encoding = decrypt_string.decrypt(new int[]{13567});
            String mimeType = headers.get(decrypt_string.decrypt(new int[]{13931, 8, 4, 5, 31, 14, 5, 31, 70, 31, 18, 27, 14}));
            // The second header name is tried only when the first is missing or empty, and
            // mimeType can still end up null.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = headers.get(decrypt_string.decrypt(new int[]{33163, 200, 228, 229, 255, 238, 229, 255, 166, 223, 242, 251, 238}));
            }

            boolean isWoff = mimeType != null && mimeType.contains(decrypt_string.decrypt(new int[]{40132, 162, 171, 170, 176, 235, 176, 176, 162}));
            WebResourceResponse response;


            if (Build.VERSION.SDK_INT < 21) {
                // Older platforms have no header setter, so the field is set by reflection
                response = new WebResourceResponse(mimeType, encoding, inputStream);
                Field field = response.getClass().getField(decrypt_string.decrypt(new int[]{27195, 86, 105, 94, 72, 75, 84, 85, 72, 94, 115, 94, 90, 95, 94, 73, 72}));
                field.setAccessible(true);
                field.set(response, headers);
            } else if (isWoff) {
                // This branch passes an explicit status 200, a reason phrase and its own encoding
                // instead of the shared one.
                response = new WebResourceResponse(mimeType, decrypt_string.decrypt(new int[]{29621}), 200, decrypt_string.decrypt(new int[]{13781, 154, 158}), headers, inputStream);
            } else {
                response = new WebResourceResponse(mimeType, encoding, inputStream);
                response.setResponseHeaders(headers);
            }

            return response;
        } catch (Throwable e) {
            logError(decrypt_string.decrypt(new int[]{8655, 168, 170, 187, 157, 170, 188, 191, 160, 161, 188, 170, 152, 166, 187, 167, 135, 170, 174, 171, 170, 189, 188, 239, 170, 189, 189, 160, 189}));
        }

        return null;
    }


    /**
     * Case-insensitive, and false for null.
     */
    public static boolean isGetMethod(String method) {
        return "GET".equalsIgnoreCase(method);
    }

    private void logInfo(String message) {
        ResourceLogger.info(baseUrl + decrypt_string.decrypt(new int[]{4790, 150, 140, 150}) + message);
    }

    private void logError(String message) {
        ResourceLogger.error(baseUrl + decrypt_string.decrypt(new int[]{24152, 120, 98, 120}) + message);
    }

    public void releaseStats() {
        // Once stats is null, intercept skips all counting.
        if (stats != null) {
            stats = null;
        }
    }
}
