/*
 * Counts cache interception requests, hits and misses for one page, and turns them into ratios
 * against either the requests made or the number of resources the cache was expected to serve.
 */
package com.bytedance.sdk.openadsdk.core.webresource;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class LoadStats {
    /**
     * The counters are doubles, so the ratio methods divide without integer truncation.
     */
    public double requestCount = 0;
    public double successCount = 0;

    public double failureCount = 0;
    public double expectedCount;

    public void setExpected(double count) {
        expectedCount = count;
    }

    public void recordRequest() {
        requestCount++;
    }

    public void recordSuccess() {
        successCount++;
    }

    public void recordFailure() {
        failureCount++;
    }

    public double successRate() {
        // -1 means no request was counted yet; for example, 3 hits out of 4 requests gives 0.75.
        return requestCount == 0 ? -1 : successCount / requestCount;
    }

    public double logRate() {
        String log = decrypt_string.decrypt(new int[]{18932, 135, 151, 206, 212}) + successCount + decrypt_string.decrypt(new int[]{32264, 40, 40, 111, 109, 107, 50, 40}) + expectedCount;
        LogUtils.log(decrypt_string.decrypt(new int[]{29723, 119, 106, 118, 111}), log);
        // Repeated requests for one resource can push this above 1; for example, 5 hits against 4
        // expected gives 1.25.
        return expectedCount == 0 ? -1 : successCount / expectedCount;
    }
}
