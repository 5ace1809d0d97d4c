/*
 * Keeps thread-safe long counters and timings for network requests and turns them into one flat
 * JSON snapshot. Callers get each counter through its getter and update the returned AtomicLong in
 * place. addDuration adds one request's duration and counts the request together under the
 * object's lock. toJson reads each counter once, derives four averages guarded against division by
 * zero, and adds the request type, dispatch state from DispatchController and optional settings
 * data from the RequestContext. reset zeroes all counters so the next snapshot starts from a fresh
 * window.
 */
package com.bytedance.sdk.component.stats;

import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.ConnectionInfo;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Each field is an AtomicLong created once and never reassigned in this class. References handed
 * out by getters therefore stay valid across reset; only their values change.
 */
public class RequestStats {

    /**
     * Returns the live counter rather than its value. Callers increment it or add to it directly,
     * and those changes appear in the next toJson.
     */
    public AtomicLong getSessionCount() {
        return sessionCount;
    }

    public AtomicLong getTokenCount() {
        return tokenCount;
    }

    public AtomicLong getParseCount() {
        return parseCount;
    }


    public AtomicLong getDownloadBytes() {
        return downloadBytes;
    }

    /**
     * Counters start at zero and reset returns them to zero. The class does no unit checks, so
     * toJson reports whatever callers add, whether milliseconds, bytes or counts.
     */
    private AtomicLong sessionCount = new AtomicLong(0);
    private AtomicLong tokenCount = new AtomicLong(0);
    private AtomicLong errorTime = new AtomicLong(0);

    public AtomicLong getWriteCount() {
        return writeCount;
    }

    private AtomicLong writeCount = new AtomicLong(0);
    private AtomicLong responseBytes = new AtomicLong(0);
    private AtomicLong fetchCount = new AtomicLong(0);

    private AtomicLong downloadBytes = new AtomicLong(0);

    private AtomicLong cacheMisses = new AtomicLong(0);
    private AtomicLong retryCount = new AtomicLong(0);
    private AtomicLong requestCount = new AtomicLong(0);
    private AtomicLong parseCount = new AtomicLong(0);

    private AtomicLong pendingCount = new AtomicLong(0);

    private AtomicLong timeoutCount = new AtomicLong(0);
    private AtomicLong downloadTime = new AtomicLong(0);

    private AtomicLong bytesSent = new AtomicLong(0);
    private AtomicLong cacheHits = new AtomicLong(0);

    private AtomicLong parseTime = new AtomicLong(0);

    private AtomicLong completeCount = new AtomicLong(0);
    private AtomicLong totalDuration = new AtomicLong(0);
    private AtomicLong errorCount = new AtomicLong(0);
    private AtomicLong firstByteTime = new AtomicLong(0);

    private AtomicLong redirectCount = new AtomicLong(0);
    private AtomicLong readCount = new AtomicLong(0);

    public AtomicLong getCompleteCount() {
        return completeCount;
    }

    public AtomicLong getRedirectCount() {
        return redirectCount;
    }

    public AtomicLong getErrorTime() {
        return errorTime;
    }

    public AtomicLong getReadCount() {
        return readCount;
    }

    private AtomicLong connectCount = new AtomicLong(0);
    private AtomicLong dnsTime = new AtomicLong(0);
    private AtomicLong sslTime = new AtomicLong(0);
    private AtomicLong connectTime = new AtomicLong(0);


    /**
     * Both updates share the lock used by reset, so a reset cannot interleave with them. toJson
     * does not take this lock, so its reads may still fall between the two updates.
     */
    public synchronized void addDuration(long duration) {
        totalDuration.getAndAdd(duration);
        requestCount.incrementAndGet();

    }

    /**
     * Builds a new JSONObject on each call from current counter values plus the passed duration
     * and context; it never modifies counters. Values are read one by one without the lock, so a
     * snapshot taken during concurrent updates may mix old and new values. Any exception is
     * caught, including one from a null context reaching getRequestType, and the fields put so far
     * are returned.
     */
    public JSONObject toJson(long duration, RequestContext context) {
        JSONObject json = new JSONObject();
        try {
            long count = getRequestCount().get();
            // Gives the average per request as a float: totalDuration divided by requestCount. A
            // zero count is replaced by 1, so an empty window yields 0.0 instead of failing. For
            // example, 900 over 3 requests gives 300.0.
            json.put(decrypt_string.decrypt(new int[]{58730, 9, 24, 15, 11, 30, 15, 53, 25, 11, 28, 15, 53, 9, 5, 25,
                    30, 53, 30, 25, 53, 11, 28, 13}), getTotalDuration().get() * 1.0f / (count == 0 ? 1 : count));
            json.put(decrypt_string.decrypt(new int[]{63965, 174, 188, 171, 184, 130, 174, 168, 190, 190, 184, 174,
                    174, 130, 190, 178, 168, 179, 169}), count);
            // completed is read once and used twice: as the divisor of the connect ratio and as
            // its own raw field below.
            long completed = getCompleteCount().get();
            // Gives connectCount per completed request, with the same zero guard. For example, 5
            // connects over 4 completions gives 1.25, and 5 over 0 completions gives 5.0.
            json.put(decrypt_string.decrypt(new int[]{24311, 132, 150, 129, 146, 168, 130, 135, 155, 152, 150, 147,
                    168, 148, 152, 132, 131, 168, 131, 132, 168, 150, 129, 144}), getConnectCount().get() * 1.0f / (completed == 0 ? 1 : completed));
            json.put(decrypt_string.decrypt(new int[]{38087, 176, 174, 171, 171, 152, 180, 162, 169, 163, 152, 164,
                    168, 178, 169, 179}), completed);
            // The duration argument is written as passed, separate from the accumulated
            // totalDuration counter.
            json.put(decrypt_string.decrypt(new int[]{57104, 99, 116, 123, 79, 117, 102, 117, 126, 100, 79, 121, 126,
                    116, 117, 104}), duration);
            json.put(decrypt_string.decrypt(new int[]{45527, 164, 179, 188, 136, 164, 178, 185, 179, 136, 164, 162,
                    180, 180, 178, 164, 164, 136, 180, 184, 162, 185, 163}), connectTime.get());
            json.put(decrypt_string.decrypt(new int[]{13555, 146, 159, 159, 172, 151, 150, 159, 150, 135, 150,
                    172, 144, 156, 134, 157, 135}), getBytesSent().get());
            json.put(decrypt_string.decrypt(new int[]{58854, 149, 147, 133, 133, 131, 149, 149, 185, 130, 131,
                    138, 131, 146, 131, 185, 133, 137, 147, 136, 146}), getPendingCount().get());
            json.put(decrypt_string.decrypt(new int[]{30002, 91, 92, 68, 83, 94, 91, 86, 109, 86, 87, 94, 87, 70,
                    87, 109, 81, 93, 71, 92, 70}), getRedirectCount().get());
            json.put(decrypt_string.decrypt(new int[]{53260, 123, 101, 96, 96, 83, 127, 109, 122, 105, 83, 111,
                    99, 121, 98, 120}), getReadCount().get());
            json.put(decrypt_string.decrypt(new int[]{57185, 5, 8, 5, 62, 18, 4, 15, 5, 62, 2, 14, 20, 15, 21}), getParseCount().get());
            long writes = getWriteCount().get();
            json.put(decrypt_string.decrypt(new int[]{55505, 162, 180, 191, 181, 142, 162, 164, 178, 178, 180,
                    162, 162, 142, 167, 176, 189, 184, 181, 142, 178, 190, 164, 191, 165}), writes);
            long firstByte = getFirstByteTime().get();
            long downloaded = getDownloadBytes().get();
            json.put(decrypt_string.decrypt(new int[]{29430, 133, 147, 152, 146, 169, 133, 131, 149, 149, 147,
                    133, 133, 169, 159, 152, 128, 151, 154, 159, 146, 169, 149, 153, 131, 152, 130}), downloaded);
            json.put(decrypt_string.decrypt(new int[]{1540, 119, 97, 106, 96, 91, 98, 101, 109, 104, 91, 103,
                    107, 113, 106, 112}), firstByte);
            json.put(decrypt_string.decrypt(new int[]{29305, 27, 28, 31, 22, 11, 28, 38, 10, 24, 15, 28, 38, 26,
                    22, 12, 23, 13}), getFetchCount().get());
            json.put(decrypt_string.decrypt(new int[]{62402, 182, 175, 157, 161, 173, 183, 172, 182}), getDnsTime().get());
            json.put(decrypt_string.decrypt(new int[]{25644, 95, 89, 79, 79, 73, 95, 95, 115, 88, 65}), getCacheMisses().get());
            json.put(decrypt_string.decrypt(new int[]{11094, 39, 35, 51, 35, 51, 9, 34, 63, 59, 51, 57, 35, 34,
                    9, 34, 59}), getCacheHits().get());
            json.put(decrypt_string.decrypt(new int[]{40711, 102, 97, 115, 98, 117, 88, 114, 119, 107, 104, 102,
                    99, 88, 115, 106}), getDownloadTime().get());
            json.put(decrypt_string.decrypt(new int[]{19853, 252, 248, 228, 249, 210, 249, 224}), getErrorCount().get());

            // sessions and tokens each serve twice: as divisors for the two ratios below and as
            // raw values further down.
            long sessions = getSessionCount().get();
            long tokens = getTokenCount().get();
            // Gives timeoutCount per session, with a zero divisor replaced by 1. For example, 2
            // timeouts over 8 sessions gives 0.25.
            json.put(decrypt_string.decrypt(new int[]{45657, 42, 44, 58, 58, 60, 42, 42, 6, 43, 60, 40, 44, 60,
                    42, 45, 6, 58, 54, 42, 45, 6, 45, 42, 6, 56, 47, 62}), getTimeoutCount().get() * 1.0f / (sessions == 0 ? 1 : sessions));
            // Gives responseBytes per token with the same guard, so 3000 bytes over 0 tokens gives
            // 3000.0. The multiplication by 1.0f converts to float, so very large totals are
            // rounded.
            json.put(decrypt_string.decrypt(new int[]{55783, 129, 134, 142, 139, 184, 149, 130, 150, 146, 130,
                    148, 147, 184, 132, 136, 148, 147, 184, 147, 148, 184, 134, 145, 128}), getResponseBytes().get() * 1.0f / (tokens == 0 ? 1 : tokens));

            json.put(decrypt_string.decrypt(new int[]{44289, 115, 100, 112, 116, 100, 114, 117, 94, 98, 110,
                    116, 111, 117}), getParseTime().get());
            json.put(decrypt_string.decrypt(new int[]{12702, 236, 251, 239, 235, 251, 237, 234, 193, 237, 235,
                    253, 253, 251, 237, 237, 193, 253, 241, 235, 240, 234}), sessions);
            json.put(decrypt_string.decrypt(new int[]{65362, 32, 55, 35, 39, 55, 33, 38, 13, 52, 51, 59, 62, 13,
                    49, 61, 39, 60, 38}), tokens);
            // context must be non-null from here on. A null context throws, the catch below
            // handles it, and the object is returned without the remaining fields.
            json.put(decrypt_string.decrypt(new int[]{12234, 163, 185, 149, 167, 191, 166, 190, 163, 149, 186,
                    184, 165, 169, 175, 185, 185}), context.getRequestType());
            // Reads the static dispatchState and dispatchLevel directly from DispatchController.
            // These reflect shared state at call time, not this instance's counters.
            json.put(decrypt_string.decrypt(new int[]{20526, 79, 94, 94, 113, 93, 90, 79, 92, 90, 113, 90, 71,
                    67, 75}), DispatchController.dispatchState);
            json.put(decrypt_string.decrypt(new int[]{40819, 18, 3, 3, 44, 21, 26, 1, 0, 7, 44, 7, 26, 30, 22}), DispatchController.dispatchLevel);
            json.put(decrypt_string.decrypt(new int[]{1512, 155, 156, 135, 152, 183, 139, 135, 157, 134, 156,
                    155}), getErrorTime().get());

            // Settings are optional. Without them the snapshot ends after the counter and dispatch
            // fields. With settings but no connection info, only the settings value is added.
            ConfigSettings trafficStatus = context.getSettings();
            if (trafficStatus == null) return json;
            json.put(decrypt_string.decrypt(new int[]{33943, 254, 228, 200, 243, 242, 245, 226, 240}), trafficStatus.getValue());
            ConnectionInfo dataFlow = trafficStatus.getConnectionInfo();
            if (dataFlow == null) return json;
            json.put(decrypt_string.decrypt(new int[]{16823, 222, 196, 232, 199, 219, 194, 208, 222, 217}), dataFlow.getInfo());
        } catch (Exception e) {
            // Prints the stack trace and falls through, so the caller receives a possibly partial
            // JSONObject instead of an exception.
            e.printStackTrace();
        }
        return json;
    }

    public AtomicLong getDownloadTime() {
        return downloadTime;
    }

    public AtomicLong getCacheMisses() {
        return cacheMisses;
    }

    public AtomicLong getFirstByteTime() {
        return firstByteTime;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getPendingCount() {
        return pendingCount;
    }

    public AtomicLong getBytesSent() {
        return bytesSent;
    }

    /**
     * Numerator of the connect-per-completed ratio in toJson; it is reported only in that ratio,
     * not as a raw field.
     */
    public AtomicLong getConnectCount() {
        return connectCount;
    }

    public AtomicLong getSslTime() {
        return sslTime;
    }

    /**
     * Holds the sum of durations passed to addDuration, plus anything callers add through this
     * getter. toJson divides it by getRequestCount.
     */
    public AtomicLong getTotalDuration() {
        return totalDuration;
    }


    public AtomicLong getDnsTime() {
        return dnsTime;
    }

    public AtomicLong getConnectTime() {
        return connectTime;
    }

    public AtomicLong getCacheHits() {
        return cacheHits;
    }


    /**
     * Sets every counter back to zero in place rather than replacing the objects, so references
     * already returned by getters keep working. The lock only excludes addDuration. Direct updates
     * through getters can still land mid-reset, leaving some counters nonzero afterwards.
     */
    public synchronized void reset() {
        getConnectCount().set(0);
        getSessionCount().set(0);
        getTokenCount().set(0);
        getParseTime().set(0);
        getResponseBytes().set(0);
        getTimeoutCount().set(0);
        getDownloadBytes().set(0);
        getWriteCount().set(0);
        getRedirectCount().set(0);
        getTotalDuration().set(0);
        getBytesSent().set(0);
        getReadCount().set(0);
        getPendingCount().set(0);
        getParseCount().set(0);
        getCompleteCount().set(0);
        getRequestCount().set(0);
        getFirstByteTime().set(0);
        getFetchCount().set(0);
        getDnsTime().set(0);
        getCacheMisses().set(0);
        getCacheHits().set(0);
        getDownloadTime().set(0);
        getErrorCount().set(0);
        getRetryCount().set(0);
        getSslTime().set(0);
        getConnectTime().set(0);
        getErrorTime().set(0);
    }


    public AtomicLong getParseTime() {
        return parseTime;
    }

    /**
     * Numerator of the response-bytes-per-token ratio in toJson; it is not written as a raw value.
     */
    public AtomicLong getResponseBytes() {
        return responseBytes;
    }

    public AtomicLong getFetchCount() {
        return fetchCount;
    }


    /**
     * Incremented only by addDuration within this class. toJson uses it both as the divisor of the
     * average duration and as a raw count.
     */
    public AtomicLong getRequestCount() {
        return requestCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    /**
     * Numerator of the timeout-per-session ratio; like connectCount and responseBytes, it appears
     * in the snapshot only inside that ratio.
     */
    public AtomicLong getTimeoutCount() {
        return timeoutCount;
    }
}
