/*
 * Finds a dominant colour for an image URL and reports it through ColorCallback, caching results
 * by the URL string as passed in. A URL matching COLOR_PATTERN carries a swatch count and the real
 * image address. The image is fetched with the given loader and decoded from the returned file,
 * and DominantColor.calculate turns it into a colour that is cached and posted to the callback.
 */
package com.qq.e.dl.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ImageLoader2;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.lib.palette.DominantColor;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageColorLoader {

    private static final String TAG = "b";

    /**
     * Keyed by the URL before the pattern is stripped, so the same image asked for with different
     * swatch counts is cached separately.
     */
    private static final ConcurrentHashMap<String, Integer> CACHE = new ConcurrentHashMap<>();
    private static final Pattern COLOR_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{40612, 140, 203, 194, 215, 251, 141, 140, 137, 155, 255, 148, 137, 157, 249, 223, 149, 136, 150, 217, 141, 140, 251, 138, 142, 141}));

    /**
     * @param imageLoader {@link com.qq.e.dl.ImageLoader2}
     * @param callback    回调
     */
    public static void loadColor(com.qq.e.dl.ImageLoader2 imageLoader, final String url, final ColorCallback callback) {
        // A cache hit calls back at once on the caller's thread; later results go through
        // DelayedTasks.post instead.
        final Integer color = CACHE.get(url);
        if (color != null) {
            callback.onColorLoaded(color);
            return;
        }

        int nSwatch = 0;
        String realUrl = url;
        Matcher matcher = COLOR_PATTERN.matcher(url);
        try {
            // On a match the second group gives the swatch count, and the third group minus its
            // first character gives the image address. If parsing throws, values already set stay,
            // so a bad count leaves nSwatch at 0 and realUrl as the full url.
            if (matcher.find()) {
                nSwatch = Integer.parseInt(matcher.group(2));
                realUrl = matcher.group(3).substring(1);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{44415, 16, 25, 25, 12, 26, 11, 95, 66, 95, 90, 12, 95, 95, 22, 18, 30, 24, 26, 42, 13, 19, 95, 66, 95, 90, 12}), nSwatch, realUrl);
            }
        } catch (Throwable throwable) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{58463, 28, 48, 51, 48, 45, 10, 45, 51, 127, 58, 39, 60, 58, 47, 43, 54, 48, 49}), throwable);
        }

        // With an empty address nothing is loaded and the callback is not called.
        if (TextUtils.isEmpty(realUrl)) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{9053, 125, 20, 51, 43, 60, 49, 52, 57, 125, 52, 48, 60, 58, 56, 8, 47, 49}));
            return;
        }

        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{35643, 119, 84, 90, 95, 27, 82, 86, 90, 92, 94, 27, 23, 27, 78, 73, 87, 27, 6, 27, 30, 72}), realUrl);

        final int finalNSwatch = nSwatch;
        imageLoader.load(realUrl, new com.qq.e.dl.ImageLoader2.LoadCallback() {
            @Override
            public void onLoadSuccess(File file, Object obj) {
                // The cache is checked again because another load of the same url may have stored
                // a colour while this one was loading.
                Integer result = CACHE.get(url);
                if (result == null) {
                    Bitmap bitmap = file == null ? null : ImageLoader2.loadImageNoForce(file, null);
                    // An undecodable or missing file ends here without a callback, as does a
                    // failed load below.
                    if (bitmap == null) {
                        return;
                    }
                    result = DominantColor.calculate(bitmap, finalNSwatch);
                    CACHE.put(url, result);
                } else {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{15357, 136, 142, 152, 221, 158, 156, 158, 149, 152, 221, 158, 146, 145, 146, 143}));
                }
                final Integer finalResult = result;
                DelayedTasks.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onColorLoaded(finalResult);
                    }
                });
            }

            @Override
            public void onLoadFailed(Object obj, int reason, Exception e) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{37133, 98, 99, 75, 108, 100, 97, 104, 105, 45, 104, 127, 127, 98, 127, 78, 98, 105, 104, 45, 48, 45, 40, 126}), reason);
            }
        });
    }

    public interface ColorCallback {
        void onColorLoaded(int color);
    }
}
