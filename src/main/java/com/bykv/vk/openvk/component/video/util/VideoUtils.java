/*
 * Small helpers for video UI: a percentage clamped to 0 through 100, a minutes-and-seconds label,
 * and switching the system UI flags of a view.
 */
package com.bykv.vk.openvk.component.video.util;

import android.os.Build;
import android.view.View;

import com.common.decrypt_string;

public class VideoUtils {

    /**
     * Read once when the class loads and reused by every visibility call.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    public static int calculatePercent(long current, long total) {
        // Dividing in double avoids overflow from multiplying large longs; the cast truncates and
        // the result is clamped. Examples: 50 of 200 gives 25, 1 of 3 gives 33, 300 of 200 gives
        // 100, and a total of 0 gives 0.
        return Math.min(Math.max(0, total > 0 ? (int) ((current * 1.0d) / total * 100.0d) : 0), 100);
    }

    public static String formatTime(long timeMs) {
        StringBuilder sb = new StringBuilder();
        // Minutes count the whole duration, not minutes within the hour. Example: 3725000 ms gives
        // minutes 62 and seconds 5, and values of 10 or more print as they are, so labels can
        // exceed two minute digits.
        long millisInMinute = (timeMs % 3600000) % 60000;
        long minutes = timeMs / 60000;
        long seconds = millisInMinute / 1000;
        // Zero and negative values both take the last branch and print two zeros, so negative
        // input shows as zero. Example: 125000 ms gives minutes 2 and seconds 5, printed as 02 and
        // 05 around the separator.
        if (minutes >= 10) {
            sb.append(minutes);
        } else if (minutes > 0) {
            sb.append(0);
            sb.append(minutes);
        } else {
            sb.append(0);
            sb.append(0);
        }
        sb.append(decrypt_string.decrypt(new int[]{6822, 156}));
        if (seconds >= 10) {
            sb.append(seconds);
        } else if (seconds > 0) {
            sb.append(0);
            sb.append(seconds);
        } else {
            sb.append(0);
            sb.append(0);
        }
        return sb.toString();
    }

    public static void setSystemUiVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            // Setting 0 clears every flag, which brings the system bars back.
            view.setSystemUiVisibility(0);
            return;
        }
        if (sdkVersion >= 19) {
            // immersive fullscreen with hidden navigation
            view.setSystemUiVisibility(3846);
        } else if (sdkVersion >= 16) {
            // API levels 16 to 18 and those below 16 each use their own fixed flag value.
            view.setSystemUiVisibility(5);
        } else {
            view.setSystemUiVisibility(1);
        }
    }
}
