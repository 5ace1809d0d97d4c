/*
 * Works with times of day as minutes since midnight. parseTimeRanges splits a string into segments
 * and each segment into two bounds. It converts each bound to minutes with parseMinutes and
 * collects the results as Range objects. isNowInRanges takes the current hour and minute in a
 * fixed named time zone and reports whether any range contains that minute. The remaining methods
 * give the current minute of day, the current hour, and day-start timestamps.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeRangeUtil {
    public static int getMinuteOfDay() {
        Calendar instance = Calendar.getInstance();
        // The hour and minute are read in the default time zone. For example, 14:30 gives
        // 14*60+30 = 870.
        return (instance.get(Calendar.HOUR_OF_DAY) * 60) + instance.get(Calendar.MINUTE);
    }

    /**
     * Midnight today, shifted by i days, in the default time zone. For
     * example, i = -1 gives the start of yesterday.
     */
    public static long getDayStartMillis(int i) {
        // Locale.CHINA only chooses the calendar rules; the time zone is still the device default.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // The time fields are zeroed before the day shift, so the result is midnight of the
        // shifted day. add rolls correctly across month and year ends.
        instance.add(Calendar.DAY_OF_MONTH, i);
        return instance.getTimeInMillis();
    }

    public static List<Range> parseTimeRanges(String str) {
        List<Range> arrayList = new ArrayList<>();
        // Null or empty input gives an empty list that the caller can still add to.
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        String[] split = str.split(decrypt_string.decrypt(new int[]{46484, 184}));
        if (split != null && split.length > 0) {
            for (String segment : split) {
                String[] bounds = segment.split(decrypt_string.decrypt(new int[]{12461, 128}));
                // A segment that does not split into exactly two bounds is dropped without a log.
                if (bounds.length == 2) {
                    String start = bounds[0];
                    String end = bounds[1];
                    // A malformed segment is logged and skipped
                    try {
                        // parseMinutes returns -1 on bad input instead of throwing, so a bad bound
                        // reaches Range.of as -1. Only an exception thrown in this block reaches
                        // the catch.
                        Range range = Range.of(Integer.valueOf(parseMinutes(start)), Integer.valueOf(parseMinutes(end)));
                        SdkLogger.log(decrypt_string.decrypt(new int[]{27188, 85, 82, 82, 81, 87, 64, 20, 70, 85, 90, 83, 81, 20}) + range, new Object[0]);
                        arrayList.add(range);
                    } catch (Exception e) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{31802, 74, 91, 72, 73, 95, 26, 72, 91, 84, 93, 95, 26, 95, 72, 72, 85, 72}), e);
                    }
                }
            }
        }
        return arrayList;
    }

    public static boolean isNowInRanges(List<Range> list) {
        boolean inRange = false;
        // This uses a fixed named time zone, unlike getMinuteOfDay, which uses the device default,
        // so the two methods can disagree.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{46894, 105, 99, 122, 5, 22})));
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        // For example, 09:05 gives 9*60+5 = 545.
        int minuteOfDay = (hour * 60) + minute;
        SdkLogger.log(decrypt_string.decrypt(new int[]{14500, 199, 209, 214, 214, 193, 202, 208, 132, 208, 205, 201, 193, 158, 132, 204, 203, 209, 214, 132, 153, 132, 129, 192, 136, 132, 201, 205, 202, 209, 208, 193, 132, 153, 132, 129, 192, 136, 132, 208, 205, 201, 193, 230, 221, 233, 205, 202, 209, 208, 193, 132, 153, 132, 129, 192}), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(minuteOfDay));
        // The loop stops at the first matching range; an empty list gives false.
        for (Range range : list) {
            if (range.contains(Integer.valueOf(minuteOfDay))) {
                inRange = true;
                break;
            }
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{4715, 2, 24, 34, 5, 63, 2, 6, 14, 57, 10, 5, 12, 14, 75, 78, 9}), Boolean.valueOf(inRange));
        return inRange;
    }

    public static int parseMinutes(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        String[] split;
        try {
            split = str.split(decrypt_string.decrypt(new int[]{13188, 190}));
            if (split.length == 2) {
                // Two parts of 8 and 30 give 8*60+30 = 510. Parts are not range-checked, so 25 and
                // 99 give 1599.
                return (Integer.parseInt(split[0]) * 60) + Integer.parseInt(split[1]);
            }
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{26785, 201, 206, 212, 211, 147, 204, 200, 207, 212, 213, 196}), e);
        }
        return -1;
    }

    /** The hour of the day (0-23) in the device's time zone. */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
