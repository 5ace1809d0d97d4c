/*
 * Reads download tuning values from a JSONObject, using optInt and optDouble defaults when a key
 * is absent and clamping several results. One network mode value, defaulting to 2, drives the
 * multi-thread flag (above 0), the Wi-Fi-only flag (equal to 1) and the thread count calculation.
 * getThreadCount returns 0 until setThreadCount has been called.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadConfig2 {

    private final JSONObject json;
    /**
     * Stays 0 until setThreadCount runs.
     */
    private int threadCount;

    private DownloadConfig2(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    public void setThreadCount(int callerCount) {
        this.threadCount = computeThreadCount(callerCount);
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    private int getNetworkMode() {
        // The default of 2 means multi-threading is on and the mode is not Wi-Fi-only.
        return this.json.optInt(decrypt_string.decrypt(new int[]{17006, 27, 28, 2, 49, 12, 15, 2, 15, 0, 13, 11}), 2);
    }

    public boolean isMultiThreadEnabled() {
        return getNetworkMode() > 0;
    }

    public boolean isWifiOnly() {
        return getNetworkMode() == 1;
    }

    public int getBufferSize() {
        return this.json.optInt(decrypt_string.decrypt(new int[]{16273, 243, 228, 247, 247, 244, 227, 206, 242, 254, 228, 255, 229}), 512);
    }

    public int getLargeBufferSize() {
        return this.json.optInt(decrypt_string.decrypt(new int[]{52355, 225, 246, 229, 229, 230, 241, 220, 240, 234, 249, 230}), 8192);
    }

    public boolean isRetryDisabled() {
        return this.json.optInt(decrypt_string.decrypt(new int[]{30262, 69, 83, 81, 91, 83, 88, 66, 105, 91, 89, 82, 83}), 1) == 0;
    }

    public long getMinChunkSize() {
        // The value is in kilobytes, with a floor of 65536 bytes. The default 512 gives 524288,
        // while 32 gives 32768 and is raised to 65536.
        long minChunkSize = this.json.optInt(decrypt_string.decrypt(new int[]{55835, 104, 126, 124, 118, 126, 117, 111, 68, 118, 114, 117, 68, 112, 121}), 512) * 1024L;
        if (minChunkSize < 65536) {
            return 65536L;
        }
        return minChunkSize;
    }

    public long getChunkSize() {
        // The value is in megabytes, with a floor of 5242880. The default 10 gives 10485760, while
        // 3 is raised to 5242880.
        long chunkSize = this.json.optInt(decrypt_string.decrypt(new int[]{26160, 67, 85, 87, 93, 85, 94, 68, 111, 93, 89, 94, 111, 89, 94, 89, 68, 111, 93, 82}), 10) * 1048576L;
        if (chunkSize < 5242880) {
            return 5242880L;
        }
        return chunkSize;
    }

    public long getMaxFileSize() {
        // The value is in megabytes. The default 0, or anything below the minimum chunk size,
        // gives -1; for example, 100 gives 104857600.
        long maxFileSize = this.json.optInt(decrypt_string.decrypt(new int[]{4628, 103, 113, 115, 121, 113, 122, 96, 75, 121, 117, 108, 75, 127, 118}), 0) * 1048576L;
        return maxFileSize < getMinChunkSize() ? -1L : maxFileSize;
    }

    public long getMinSegmentSize() {
        // Values below 2000, including the default -1, give -1.
        long minSegmentSize = this.json.optInt(decrypt_string.decrypt(new int[]{536, 123, 119, 118, 118, 125, 123, 108, 71, 108, 113, 117, 125, 119, 109, 108}), -1);
        return minSegmentSize < 2000 ? -1L : minSegmentSize;
    }

    public long getMinSplitSize() {
        long minSplitSize = this.json.optInt(decrypt_string.decrypt(new int[]{16578, 176, 167, 163, 166, 157, 182, 171, 175, 167, 173, 183, 182}), -1);
        // Values below 4000, including the default -1, give -1.
        return minSplitSize < 4000 ? -1L : minSplitSize;
    }

    public int getTimeout() {
        return this.json.optInt(decrypt_string.decrypt(new int[]{19160, 177, 168, 135, 171, 172, 170, 185, 172, 189, 191, 161}), 0);
    }

    /**
     * The configured count is capped at 16. A value of 0 or less defers to the caller's count when
     * multi-threading is on, and gives 1 otherwise. In Wi-Fi-only mode the caller's count is an
     * upper bound, so the default 4 with callerCount = 2 gives 2.
     */
    private int computeThreadCount(int callerCount) {
        int configuredCount = this.json.optInt(decrypt_string.decrypt(new int[]{58863, 155, 135, 157, 138, 142, 139, 176, 140, 128, 154, 129, 155}), 4);
        if (configuredCount > 16) {
            configuredCount = 16;
        }
        if (configuredCount <= 0) {
            if (getNetworkMode() > 0) {
                return callerCount;
            }
            return 1;
        }
        // In mode 2 the caller's count is ignored, so the default 4 with callerCount = 2 gives 4.
        if (getNetworkMode() == 1) {
            return Math.min(configuredCount, callerCount);
        }
        return configuredCount;
    }

    public float getSpeedRatio() {
        return (float) this.json.optDouble(decrypt_string.decrypt(new int[]{19274, 39, 43, 35, 36, 21, 56, 43, 62, 35, 37}), 0.0d);
    }

    public int getRetryCount() {
        return this.json.optInt(decrypt_string.decrypt(new int[]{60409, 139, 152, 141, 144, 150, 166, 138, 156, 158, 148, 156, 151, 141}), 0);
    }

    public float getProgressRatio() {
        // Clamped to the range 0 to 1; for example, 1.5 gives 1.0 and -0.2 gives 0.
        return Math.min(Math.max(0.0f, (float) this.json.optDouble(decrypt_string.decrypt(new int[]{16404, 100, 123, 123, 102, 75, 103, 100, 113, 113, 112, 75, 102, 117, 96, 125, 123}), 0.0d)), 1.0f);
    }

    /**
     * The object is kept by reference and read on every getter call, so later changes to it show
     * up in the results.
     */
    public static DownloadConfig2 fromJson(JSONObject jSONObject) {
        return new DownloadConfig2(jSONObject);
    }
}
