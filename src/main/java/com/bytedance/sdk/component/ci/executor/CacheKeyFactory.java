/*
 * Builds cache keys for image requests by hashing request fields with HexDigest.hashString and
 * remembering each digest per input string. buildKey combines the url, width, height, scale type
 * and bitmap config into one string, while buildUrlKey uses the url alone. Both pass through
 * lookup, which shares a single WeakHashMap across all calls on the returned KeyFactory2.
 */
package com.bytedance.sdk.component.ci.executor;

import com.bytedance.sdk.component.ci.DataHandler;
import com.bytedance.sdk.component.ci.KeyFactory2;
import com.bytedance.sdk.component.ci.hash.HexDigest;
import com.common.decrypt_string;

import java.util.WeakHashMap;

public class CacheKeyFactory {
    public static KeyFactory2 create() {
        return new KeyFactory2() {

            // Maps raw key strings to their digests. An entry can vanish once its key string is no
            // longer strongly referenced, and a miss just recomputes the hash. WeakHashMap itself
            // does no synchronization.
            private WeakHashMap<String, String> cache = new WeakHashMap<>();

            @Override
            public String buildKey(DataHandler imageRequest) {
                // Two requests for the same url but a different size, scale type or config give
                // different strings, and so different digests. A null scale type or config is
                // appended as the text null.
                StringBuilder basicInfo = new StringBuilder(imageRequest.getImageUrl())
                        .append(decrypt_string.decrypt(new int[]{17126, 197, 145, 143, 130, 146, 142, 219}))
                        .append(imageRequest.getWidth())
                        .append(decrypt_string.decrypt(new int[]{24829, 222, 149, 152, 148, 154, 149, 137, 192}))
                        .append(imageRequest.getHeight())
                        .append(decrypt_string.decrypt(new int[]{60702, 61, 109, 125, 127, 114, 123, 106, 103, 110, 123, 35}))
                        .append(imageRequest.getScaleType())
                        .append(decrypt_string.decrypt(new int[]{43124, 87, 22, 29, 0, 25, 21, 4, 55, 27, 26, 18, 29, 19, 73}))
                        .append(imageRequest.getBitmapConfig());
                return lookup(basicInfo.toString());
            }

            @Override
            public String buildUrlKey(DataHandler imageRequest) {
                return lookup(imageRequest.getImageUrl());
            }

            // Computes the digest only on a miss and stores it, so a repeated key string returns
            // the stored digest without rehashing.
            private String lookup(String key) {
                String digest = cache.get(key);
                if (digest == null) {
                    digest = HexDigest.hashString(key);
                    cache.put(key, digest);
                }
                return digest;
            }
        };
    }
}
