/*
 * Wraps another DownloadTask2 so that execute reruns it after failures, pausing between attempts
 * as the RetryPolicy directs. Listener, progress, cancel, pause, size, content type, status and
 * extras calls pass straight to the wrapped task. Only getFlags, getDescription, getReportParams
 * and getElapsedTime add state of their own. When the policy's limit is reached, execute sets
 * flags and statusText, and getFlags and getDescription then show them.
 */
package com.qq.e.comm.plugin.download.retry;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.e.comm.plugin.download.DownloadTask2;
import com.qq.e.comm.plugin.download.ProgressListener;

import java.util.HashMap;
import java.util.Map;

public class RetryingTask implements DownloadTask2 {
    private final DownloadTask2 delegate;
    private final RetryPolicy retryPolicy;
    /**
     * Extra bits ORed into the delegate's flags by getFlags. The value is zero until execute hits
     * the retry limit, then 67108864.
     */
    private int flags;
    private String statusText = decrypt_string.decrypt(new int[]{3476});
    /**
     * Stays -1 until execute finishes. It then holds the wall-clock milliseconds over all
     * attempts, including the sleeps between them.
     */
    private long elapsedTime = -1L;

    public RetryingTask(DownloadTask2 delegate, RetryPolicy retryPolicy) {
        this.delegate = delegate;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public String getDescription() {
        return delegate.getDescription() + decrypt_string.decrypt(new int[]{8823,126}) + statusText;
    }

    @Override
    public void setListener(DownloadListener callback) {
        delegate.setListener(callback);
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        delegate.setProgressListener(listener);
    }

    @Override
    public int getFlags() {
        // A bitwise OR keeps the bits from both the delegate and this wrapper; e.g. a delegate
        // value of 1 after the limit gives 67108865.
        return delegate.getFlags() | flags;
    }

    @Override
    public Map<String, Object> getReportParams() {
        Map<String, Object> params = new HashMap<>();
        // The delegate's own params are nested under one key, beside the policy's max retries and
        // interval, so the two sets stay apart.
        params.put(decrypt_string.decrypt(new int[]{4461,31,8,25,31,20,46,2,24,3,25}), Integer.valueOf(retryPolicy.getMaxRetries()));
        params.put(decrypt_string.decrypt(new int[]{47560,186,173,188,186,177,129,166,188,173,186,190,169,164}), Long.valueOf(retryPolicy.getRetryInterval()));
        Map<String, Object> delegateParams = delegate.getReportParams();
        params.put(decrypt_string.decrypt(new int[]{31720,139,135,154,141}), delegateParams);
        return params;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public long getTotalBytes() {
        return delegate.getTotalBytes();
    }

    @Override
    public Map<String, Object> getExtras() {
        return delegate.getExtras();
    }

    @Override
    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public boolean execute() {
        long start = System.currentTimeMillis();
        boolean result = false;
        // Runs the delegate again until it succeeds, unless the policy declines or the limit is reached
        try {
            // The while condition is only reached when result is false. The loop therefore ends
            // through break, an early return or a thrown Throwable.
            do {
                result = delegate.execute();
                if (result) {
                    break;
                }
                // The policy is asked after every failed attempt using the combined flags, and a
                // decline ends execute with false.
                if (!retryPolicy.shouldRetry(getFlags())) {
                    return false;
                }
                try {
                    // An interrupt during the sleep is swallowed, and the loop carries on to the
                    // limit check.
                    Thread.sleep(retryPolicy.getRetryInterval());
                } catch (InterruptedException ignored) {
                }
                // The limit is checked only after the sleep, so one last wait happens before
                // giving up. Hitting the limit records the flag and status text.
                if (retryPolicy.isLimitReached()) {
                    flags = 67108864;
                    statusText = decrypt_string.decrypt(new int[]{57043,157,182,167,164,188,161,184,144,187,178,189,180,182,183,146,189,183,131,178,166,160,182,151,188,164,189,191,188,178,183,135,178,160,184});
                    return false;
                }
            } while (!result);
        } catch (Throwable ignored) {
        } finally {
            // Runs on every exit, including the early returns and a swallowed Throwable, so
            // elapsedTime is set whenever execute ends.
            elapsedTime = System.currentTimeMillis() - start;
        }
        // After a swallowed Throwable, result is still false, because the loop only continues
        // while it is false.
        return result;
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public int getStatusCode() {
        return delegate.getStatusCode();
    }

    @Override
    public long getDownloadedBytes() {
        return delegate.getDownloadedBytes();
    }

    @Override
    public void pause() {
        delegate.pause();
    }
}
