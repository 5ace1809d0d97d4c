/*
 * Derives an int key from a URL and an IP by formatting both into one string, passing it through
 * IoUtils.encode and taking the result's hashCode.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.downloader.KeyHasher;

public class CacheKeyHasher implements KeyHasher {
    @Override
    public int hash(String url, String ip) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ip)) {
            String newKey = IoUtils.encode(String.format(decrypt_string.decrypt(new int[]{26602,
                    207, 153, 181, 207, 153}), url, ip));
            // Zero is the no-key result: it comes back when either input is empty or when the
            // encoded string is empty.
            return TextUtils.isEmpty(newKey) ? 0 : newKey.hashCode();
        }
        return 0;
    }
}
