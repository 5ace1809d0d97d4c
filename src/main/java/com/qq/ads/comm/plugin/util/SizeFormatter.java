/*
 * Formats a byte count in kilobytes or megabytes with the English locale, so the decimal separator
 * does not vary with device settings.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.util.Locale;

public class SizeFormatter {
    public static String formatSize(final long n) {
        // The test is strictly greater than, so exactly 1048576 bytes is shown as 1024 KB, while
        // 2097152 bytes is shown as 2 MB.
        if (n > 1048576L) {
            return formatMb(n);
        }
        return formatKb(n);
    }

    public static String formatKb(final long n) {
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{48658, 55, 60, 32, 116, 50, 89}), new Object[] { n / 1024.0f });
    }

    public static String formatMb(final long n) {
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{3581, 216, 211, 207, 155, 221, 176}), new Object[] { n / 1048576.0f });
    }
}
