/*
 * Holds a list of retry delays parsed once from a string and returns the delay for a given retry
 * attempt, clamping the attempt to the list's bounds. The error code is ignored.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.RetryDelayStrategy;

/**
 * Retry delays parsed from a separated list and picked by retry count.
 */

public class RetryDelays implements RetryDelayStrategy {

    private final long[] retryDelays;

    public RetryDelays(String retryDelayStr) {
        this.retryDelays = parseDelays(retryDelayStr);
    }

    @Override
    public long getRetryDelay(int curRetryTime, int errorCode) {
        // A null or empty list, which results from a missing or unparseable string, means no delay
        // for any attempt.
        if (retryDelays == null || retryDelays.length <= 0) {
            return 0;
        }

        // Retry counts are 1-based. With the parsed list [1000, 2000, 5000], attempt 1 gives 1000,
        // attempt 0 or less clamps to 1000, and attempt 7 clamps to the last entry, 5000.
        int index = curRetryTime - 1;
        if (index < 0) {
            index = 0;
        }

        if (index > retryDelays.length - 1) {
            index = retryDelays.length - 1;
        }

        return retryDelays[index];
    }

    private long[] parseDelays(String retryDelayStr) {
        if (TextUtils.isEmpty(retryDelayStr)) {
            return null;
        }

        String commaStr = decrypt_string.decrypt(new int[]{20816, 124});

        try {
            // String.split treats the separator as a regular expression and drops trailing empty
            // pieces.
            String[] delayStrs = retryDelayStr.split(commaStr);
            if (delayStrs.length == 0) {
                return null;
            }

            long[] delays = new long[delayStrs.length];

            for (int i = 0; i < delayStrs.length; i++) {
                // A single entry that is not a valid long throws, so the whole list is discarded
                // and null is returned.
                long delay = Long.parseLong(delayStrs[i]);
                delays[i] = delay;
            }

            return delays;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

}
