/*
 * Turns a requested ADSize into a (width, height) pair in dp that fits the screen. Out-of-range
 * requests only log a warning. Width then falls back to the screen width and height to 0, and both
 * are capped at the screen size.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {
    public static Pair<Integer, Integer> getAdSize(ADSize adSize, Context context) {
        // -1 is the only non-positive width that skips the warning; either way, a non-positive
        // width becomes the full screen width below.
        if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
            GDTLogger.w(decrypt_string.decrypt(new int[]{6164, 82857, 83634, 83921, 98415, 82227, 87706, 36, 96770, 104465, 87598, 85, 80, 71, 125, 110, 113, 58, 82, 65, 88, 88, 75, 67, 93, 80, 64, 92, 124696, 83430, 82962, 83563, 85086, 82857, 83634, 103447, 97632, 87598, 85, 80, 71, 125, 110, 113, 58, 82, 65, 88, 88, 75, 67, 93, 80, 64, 92}), null);
        }
        // -2 is the only non-positive height that skips the warning; any non-positive height
        // becomes 0 through Math.max below.
        if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
            GDTLogger.w(decrypt_string.decrypt(new int[]{64490, 90418, 107852, 107567, 91025, 107213, 111972, 218, 104956, 97263, 112080, 171, 174, 185, 131, 144, 143, 196, 171, 191, 190, 165, 181, 162, 175, 163, 173, 162, 190, 66790, 108056, 99621, 107925, 110496, 90418, 107852, 96233, 106142, 112080, 171, 174, 185, 131, 144, 143, 196, 171, 191, 190, 165, 181, 162, 175, 163, 173, 162, 190}), null);
        }
        // Screen sizes are converted from pixels to dp, so the clamping below compares dp with dp.
        int screenWidth = DensityUtil2.pxToDp(context, DensityUtil2.getScreenWidth(context));
        int screenHeight = DensityUtil2.pxToDp(context, DensityUtil2.getScreenHeight(context));
        int width = screenWidth;
        if (adSize.getWidth() > 0) {
            width = adSize.getWidth();
        }
        // Example: on a 360x640 dp screen, a request of 400 by -2 gives width 360 after clamping
        // and height 0.
        int max = Math.max(adSize.getHeight(), 0);
        // Clamp the requested size to the screen size.
        if (width > screenWidth) {
            width = screenWidth;
        }
        if (max > screenHeight) {
            max = screenHeight;
        }
        return new Pair(Integer.valueOf(width), Integer.valueOf(max));
    }
}
