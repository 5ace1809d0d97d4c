/*
 * Collects diagnostic statistics and log lines for batches of Request2 items. Static helpers read
 * and rewrite JSON strings stored in each request's extra JSONObject, stamping sequence ids,
 * timestamps and recent-history traces, and add timing and count totals to
 * DispatchController.StatsCounters. Class-wide state is shared by every call: four bounded history
 * lists, a per-value occurrence map, two plain counters, the last status JSON and an atomic
 * sequence. Every method that touches the lists or the map is synchronized on the class. Behavior
 * branches on the RequestContext name (isTypeOne through isTypeFour) and on each request's state
 * and kind bytes, and most methods catch their own exceptions, returning null, 0, -1 or a fallback
 * string; keys and log fragments come from decrypt_string.decrypt at call time.
 */
package com.bytedance.sdk.component.stats2;

import android.text.TextUtils;

import com.bytedance.sdk.component.cache.RequestManager;
import com.bytedance.sdk.component.cache2.BatchResult;
import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so results depend on earlier calls in the same process through the
 * shared fields below, not on any instance.
 */
public class StatsReporter {
    // Each list keeps at most the last 10 entries.
    private static final LinkedList<String> recentLogs = new LinkedList<>();
    /**
     * Filled only by recordRecentTag, whose only callers in this class are in fillTimingFields.
     */
    private static final LinkedList<String> recentTags = new LinkedList<>();
    /**
     * Filled only by recordRecentName, whose only callers in this class are in fillJsonFields.
     */
    private static final LinkedList<String> recentNames = new LinkedList<>();
    /**
     * Written by addRecentEvent (through logItemEntry) and read without change by
     * joinRecentEvents, so trace events logged earlier are copied into the stats JSON of later
     * requests.
     */
    private static final LinkedList<String> recentEvents = new LinkedList<>();
    /**
     * Running count per distinct non-empty string; this class only adds or updates entries and
     * never removes them, so it grows with the number of distinct values seen.
     */
    private static final Map<String, Integer> occurrenceCounts = new HashMap<>();
    /**
     * Holds a fixed string from decrypt_string.decrypt until the first buildStatusJson call
     * replaces it; getLastResult returns whatever is here at the time.
     */
    private static String lastResult = decrypt_string.decrypt(new int[]{32372, 1, 4, 24, 27, 21, 16, 43, 29, 26, 29, 0});
    /**
     * Plain int counters changed only by buildStatusJson and never reset in this class;
     * requestCount counts every call, successCount only calls with success true.
     */
    private static int requestCount = 0;
    private static int successCount = 0;
    /**
     * Incremented once per stamped batch in stampEvents, so every request in one batch gets the
     * same value and the first stamped batch gets 1.
     */
    private static AtomicLong sequenceId = new AtomicLong();

    /**
     * Returns how many times this value has been seen, including this call. Example: "a" then "a"
     * then "b" returns 1, 2, 1. A null or empty value returns 0 and is not stored.
     */
    public static synchronized int countOccurrence(String value) {
        if (!TextUtils.isEmpty(value)) {
            Map<String, Integer> counts = occurrenceCounts;
            Integer current = counts.get(value);
            // First sighting stores 1 rather than incrementing a missing entry.
            if (current == null) {
                counts.put(value, 1);
                return 1;
            }
            int next = current + 1;
            counts.put(value, next);
            return next;
        } else {
            return 0;
        }
    }

    /**
     * Appends the value to recentLogs and returns every retained entry, oldest first, each
     * followed by the same separator. Example: after twelve calls with v1 to v12, the list holds
     * v3 to v12 and the result joins those ten.
     */
    public static synchronized String recordRecentLog(String value) {
        LinkedList<String> list = recentLogs;
        // Drops the oldest entry before adding once ten are held, so the size never exceeds ten;
        // the add happens in both branches.
        if (list.size() >= 10) {
            list.removeFirst();
            list.add(value);
        } else {
            list.add(value);
        }

        // The separator is also appended after the last entry, so a non-empty result always ends
        // with it; the string reflects the list after this call's add.
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{30798, 98}));
        }
        return builder.toString();
    }

    /**
     * Same bounded append-and-join as recordRecentLog, applied to recentTags with its own
     * separator.
     */
    private static synchronized String recordRecentTag(String value) {
        LinkedList<String> list = recentTags;
        if (list.size() >= 10) {
            list.removeFirst();
            list.add(value);
        } else {
            list.add(value);
        }

        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{34342, 10}));
        }
        return builder.toString();
    }

    /**
     * Same bounded append-and-join as recordRecentLog, applied to recentNames with its own
     * separator.
     */
    private static synchronized String recordRecentName(String value) {
        LinkedList<String> list = recentNames;
        if (list.size() >= 10) {
            list.removeFirst();
            list.add(value);
        } else {
            list.add(value);
        }

        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{18748, 16}));
        }
        return builder.toString();
    }

    /**
     * Joins recentEvents without changing it; an empty list yields an empty string.
     */
    private static synchronized String joinRecentEvents() {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = recentEvents.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{45850, 54}));
        }
        return builder.toString();
    }

    /**
     * Bounded append with the same ten-entry eviction as the other lists, but nothing is returned;
     * joinRecentEvents produces the joined form.
     */
    private static synchronized void addRecentEvent(String value) {
        LinkedList<String> list = recentEvents;
        if (list.size() >= 10) {
            list.removeFirst();
            list.add(value);
        } else {
            list.add(value);
        }
    }

    /**
     * Returns a string field of the request's extra JSON, or null when the request or its extra is
     * null or the context is of type two or four. optString yields an empty string, not null, when
     * the key is missing, so callers test the result with TextUtils.isEmpty.
     */
    public static String getTargetUrl(Request2 request, RequestContext requestContext) {
        if (request != null && request.getExtra() != null && !isTypeTwo(requestContext) && !isTypeFour(requestContext)) {
            // Kind 3 requests keep this value under a different key from every other kind.
            return request.getKind() == 3
                    ? request.getExtra().optString(decrypt_string.decrypt(new int[]{34669, 8, 27, 8, 3, 25}))
                    : request.getExtra().optString(decrypt_string.decrypt(new int[]{21521, 125, 112, 115, 116, 125}));
        }
        return null;
    }

    /**
     * True only when both lists are non-null, non-empty, the same size, and each element of
     * current has an equivalent in expected. Matching is per element, not a one-to-one pairing:
     * current [a, a] against expected [a, b] of the same size returns true because both a entries
     * find the one a.
     */
    public static boolean areResultsEqual(List<Request2> current, List<Request2> expected, RequestContext requestContext) {
        if (current != null && expected != null) {
            try {
                int currentSize = current.size();
                int expectedSize = expected.size();
                // Two empty lists compare as not equal.
                if (currentSize != 0 && expectedSize != 0) {
                    if (currentSize != expectedSize) {
                        return false;
                    } else {
                        Iterator<Request2> iterator = current.iterator();

                        while (iterator.hasNext()) {
                            if (!containsEquivalent(expected, iterator.next())) {
                                return false;
                            }
                        }

                        return true;
                    }
                } else {
                    return false;
                }
            } catch (Exception exception) {
                // Any exception thrown while comparing is logged with its message and turns into
                // false.
                LogHelper.logError(
                        decrypt_string.decrypt(new int[]{25672}) + exception.getMessage(),
                        requestContext
                );
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Linear scan, so a full comparison costs size of current times size of expected checks.
     */
    private static boolean containsEquivalent(List<Request2> list, Request2 target) {
        Iterator<Request2> iterator = list.iterator();

        while (iterator.hasNext()) {
            if (isEquivalentItem(iterator.next(), target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Two items match only when kind and state are equal and both ids are non-empty and equal;
     * items without ids never match, even the same object compared with itself.
     */
    private static boolean isEquivalentItem(Request2 left, Request2 right) {
        if (left != null && right != null) {
            if (left.getKind() != right.getKind()) {
                return false;
            } else if (left.getState() != right.getState()) {
                return false;
            } else {
                String leftId = left.getId();
                String rightId = right.getId();
                return !TextUtils.isEmpty(leftId) && !TextUtils.isEmpty(rightId)
                        ? TextUtils.equals(leftId, rightId)
                        : false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads a different extra field under the same null and context-type gate as getTargetUrl; a
     * missing key gives an empty string.
     */
    public static String getExtraString(Request2 request2, RequestContext requestContext) {
        return request2 != null && request2.getExtra() != null && !isTypeTwo(requestContext) && !isTypeFour(requestContext)
                ? request2.getExtra().optString(decrypt_string.decrypt(new int[]{48958, 74, 71, 78, 91}))
                : null;
    }

    /**
     * Prefers the target URL with one prefix; falls back to the getExtraString value with another
     * prefix; returns null when both are empty. getExtraString is evaluated twice in the fallback.
     */
    public static String buildIdentifier(Request2 request2, RequestContext requestContext) {
        String targetUrl = getTargetUrl(request2, requestContext);
        if (!TextUtils.isEmpty(targetUrl)) {
            return decrypt_string.decrypt(new int[]{33553, 125, 112, 115, 116, 125, 43}) + targetUrl;
        } else {
            return TextUtils.isEmpty(getExtraString(request2, requestContext))
                    ? null
                    : decrypt_string.decrypt(new int[]{45512, 188, 177, 184, 173, 242}) + getExtraString(request2, requestContext);
        }
    }

    /**
     * Only for state 1 requests: parses a JSON string held in the extra object and returns one int
     * field from it. Returns -1 when the request is not state 1 or the string fails to parse (an
     * absent field gives an empty string, which fails); a parsed object without the int field
     * yields 0 from optInt.
     */
    public static int getSubtypeCode(Request2 request2, RequestContext requestContext) {
        if (request2 != null && request2.getExtra() != null && request2.getState() == 1) {
            String jsonText = request2.getExtra()
                    .optString(decrypt_string.decrypt(
                            new int[]{62201, 156, 143, 156, 151, 141, 166, 156, 129, 141, 139, 152}
                    ));

            try {
                JSONObject object = new JSONObject(jsonText);
                return object.optInt(decrypt_string.decrypt(
                        new int[]{7393, 146, 149, 128, 149, 146, 190, 136, 143, 133, 132, 153}
                ));
            } catch (JSONException exception) {
                exception.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * For a batch whose first element is null or in state 0, adds a shared sequence id, a
     * timestamp and optional batch-result info to each request's stats JSON string. Batches whose
     * first element has another state are left untouched; extraLabel is not read.
     */
    public static void stampEvents(List<Request2> requests, String extraLabel, BatchResult batchResult) {
        String statsKey = decrypt_string.decrypt(
                new int[]{25838, 143, 138, 177, 139, 150, 154, 156, 143, 177, 138, 143, 154, 143}
        );
        if (requests == null) {
            return;
        } else {
            try {
                if (requests.size() == 0) {
                    return;
                } else {
                    Request2 firstRequest = requests.get(0);
                    if (firstRequest == null || firstRequest.getState() == 0) {
                        // One increment per call, taken before the loop, so all items of the batch
                        // carry the same id.
                        long counterValue = sequenceId.incrementAndGet();

                        for (Request2 request : requests) {
                            if (request != null) {
                                JSONObject requestJson = request.getExtra();
                                if (requestJson != null) {
                                    String statsJson = requestJson.optString(statsKey);
                                    // Requests with no stats string are skipped; no new stats
                                    // object is created for them.
                                    if (!TextUtils.isEmpty(statsJson)) {
                                        JSONObject statsObject = new JSONObject(statsJson);
                                        statsObject.put(
                                                decrypt_string.decrypt(
                                                        new int[]{18422, 131, 134, 154, 153, 151, 146, 169, 149, 153, 131, 152, 130}
                                                ),
                                                counterValue
                                        );
                                        // Each item gets the clock reading taken when its turn in
                                        // the loop comes, so items of one batch may differ by a
                                        // few milliseconds.
                                        statsObject.put(
                                                decrypt_string.decrypt(
                                                        new int[]{39190, 99, 102, 122, 121, 119, 114, 73, 98, 101}
                                                ),
                                                System.currentTimeMillis()
                                        );
                                        if (batchResult != null) {
                                            String queueCode = batchResult.getMessage();
                                            boolean waiting = batchResult.isHandled();
                                            // Batch info is written only when the message is
                                            // non-empty, as the message, a separator and the
                                            // isHandled flag joined into one string.
                                            if (!TextUtils.isEmpty(queueCode)) {
                                                statsObject.put(
                                                        decrypt_string.decrypt(
                                                                new int[]{44606, 90, 91, 82, 91, 74, 91, 97, 83, 77, 89}
                                                        ),
                                                        queueCode + decrypt_string.decrypt(
                                                                new int[]{43078, 102, 53, 51, 37, 37, 35, 53, 53, 124}
                                                        ) + waiting
                                                );
                                            }
                                        }

                                        // The stats value is stored back as a string, replacing
                                        // the previous string under the same key.
                                        requestJson.put(statsKey, statsObject.toString());
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (Throwable throwable) {
                // A malformed stats string throws here and ends the loop, so earlier items stay
                // stamped and later ones are not.
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Parses the request's stats JSON string and returns one int field, or 0 when the request or
     * extra is null, the field is missing, or parsing fails. Being static synchronized, it shares
     * the class lock with the history methods.
     */
    public static synchronized int getStatusCode(Request2 request2, RequestContext requestContext) {
        if (request2 != null && request2.getExtra() != null) {
            try {
                JSONObject requestJson = request2.getExtra();
                String rawJson = requestJson.optString(decrypt_string.decrypt(
                        new int[]{43532, 109, 104, 83, 105, 116, 120, 126, 109, 83, 104, 109, 120, 109}
                ));
                // A missing stats key gives an empty string, which JSONObject rejects; the
                // exception is printed and 0 is returned.
                JSONObject statusObject = new JSONObject(rawJson);
                return statusObject.optInt(decrypt_string.decrypt(
                        new int[]{59176, 91, 76, 67, 119, 77, 94, 77, 70, 92, 119, 91, 77, 68, 78, 119, 75, 71, 93, 70, 92}
                ));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns a string read from a JSON string nested in the given object, or a fixed fallback
     * when the object is null, the context is type two or four, the nested string is empty, or it
     * fails to parse.
     */
    public static String extractNestedString(JSONObject object, RequestContext requestContext) {
        String fallback = decrypt_string.decrypt(new int[]{56821});
        if (object == null) {
            return fallback;
        } else if (isTypeTwo(requestContext)) {
            return fallback;
        } else if (isTypeFour(requestContext)) {
            return fallback;
        } else {
            String jsonText = object.optString(decrypt_string.decrypt(
                    new int[]{45836, 96, 99, 107, 83, 105, 116, 120, 126, 109}
            ));
            // An empty nested string skips parsing and falls through to the fallback.
            if (!TextUtils.isEmpty(jsonText)) {
                try {
                    JSONObject nestedObject = new JSONObject(jsonText);
                    // A nested object that parses but lacks the field returns an empty string, not
                    // the fallback.
                    return nestedObject.optString(decrypt_string.decrypt(new int[]{10359, 5, 30, 3}));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

            return fallback;
        }
    }

    /**
     * Like extractNestedString but reads from the request's extra object and returns null, instead
     * of a fallback, on every failure path.
     */
    public static String extractJsonString(Request2 request, RequestContext requestContext) {
        if (request != null && request.getExtra() != null && !isTypeTwo(requestContext) && !isTypeFour(requestContext)) {
            String jsonText = request.getExtra()
                    .optString(decrypt_string.decrypt(new int[]{31186, 190, 189, 181, 141, 183, 170, 166, 160, 179}));
            if (!TextUtils.isEmpty(jsonText)) {
                try {
                    JSONObject object = new JSONObject(jsonText);
                    return object.optString(decrypt_string.decrypt(new int[]{55517, 175, 184, 172, 130, 180, 185}));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    return null;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * When stats are enabled, adds each request's queue-wait time to the shared counters and fills
     * its trace fields. Example: timestamp 1000 and now 1250 adds 250 to the wait time and 1 to
     * the wait count. The statusCode argument is not read; exceptions, including from a null list
     * or settings, are printed and swallowed.
     */
    public static void recordTimings(List<Request2> requests, int statusCode, RequestContext requestContext) {
        try {
            if (requestContext.getSettings().isStatsEnabled()) {
                for (Request2 request : requests) {
                    // A zero timestamp means no start time was recorded, so the request is not
                    // timed, but it still gets fillJsonFields below.
                    if (request != null && request.getTimestamp() != 0L) {
                        long elapsed = System.currentTimeMillis() - request.getTimestamp();
                        DispatchController.StatsCounters.getQueueWaitCount().incrementAndGet();
                        DispatchController.StatsCounters.getQueueWaitTime().getAndAdd(elapsed);
                        // Marks the request as touched now, after its wait time was measured.
                        request.setLastAccess(System.currentTimeMillis());
                    }

                    if (request != null) {
                        fillJsonFields(request, requestContext);
                    }
                }

                // Adds the full list size, counting null entries and untimed ones too.
                DispatchController.StatsCounters.getProcessedItemCount().getAndAdd(requests.size());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * For state 0 requests with tracing on, records the target URL into recentNames and stores the
     * joined recent names and the joined recent events in the request's stats JSON string,
     * creating that JSON when absent.
     */
    public static void fillJsonFields(Request2 request, RequestContext requestContext) {
        String statsKey = decrypt_string.decrypt(
                new int[]{50788, 5, 0, 59, 1, 28, 16, 22, 5, 59, 0, 5, 16, 5}
        );

        try {
            // The settings null check must come before isTraceEnabled, which is called on the same
            // settings object.
            if (request.getState() != 0
                    || requestContext.getSettings() == null
                    || !requestContext.getSettings().isTraceEnabled()) {
                return;
            }

            JSONObject requestJson = request.getExtra();
            String targetUrl = getTargetUrl(request, requestContext);
            if (isValid(targetUrl)) {
                return;
            }

            String statusKey = decrypt_string.decrypt(
                    new int[]{20216, 139, 157, 150, 156, 167, 139, 141, 155, 155, 157, 139, 139, 167, 142, 153, 148, 145, 156, 167, 148, 153, 154, 157, 148, 139}
            );
            String codeKey = decrypt_string.decrypt(
                    new int[]{41896, 223, 193, 196, 196, 247, 219, 205, 198, 204, 247, 196, 201, 202, 205, 196, 219}
            );
            String existingStatsJson = requestJson.optString(statsKey);
            // With an existing stats string, other fields already in it are kept and only the two
            // trace fields may be added.
            if (!TextUtils.isEmpty(existingStatsJson)) {
                JSONObject statsJson = new JSONObject(existingStatsJson);
                // The fields are written only when the name field is still empty, so calling this
                // twice on the same request does not push its URL into recentNames a second time.
                if (TextUtils.isEmpty(statsJson.optString(codeKey))) {
                    statsJson.put(codeKey, recordRecentName(targetUrl));
                    statsJson.put(statusKey, joinRecentEvents());
                }

                // The stats string is rewritten even when nothing was added.
                requestJson.put(statsKey, statsJson.toString());
            } else {
                JSONObject statsJson = new JSONObject();
                statsJson.put(codeKey, recordRecentName(targetUrl));
                statsJson.put(statusKey, joinRecentEvents());
                requestJson.put(statsKey, statsJson.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * When stats are enabled, adds the time since the request's timestamp as store delay, restarts
     * that timestamp at now, and for state 0 requests with tracing on records the target URL into
     * recentTags and the request's stats JSON.
     */
    public static void fillTimingFields(Request2 request, RequestContext requestContext) {
        String statsKey = decrypt_string.decrypt(
                new int[]{4111, 110, 107, 80, 106, 119, 123, 125, 110, 80, 107, 110, 123, 110}
        );
        if (requestContext != null
                && requestContext.getSettings() != null
                && requestContext.getSettings().isStatsEnabled()) {
            try {
                long elapsed = System.currentTimeMillis() - request.getTimestamp();
                DispatchController.StatsCounters.addStoreDelay(elapsed);
                // Restarting the timestamp means a later elapsed-time reading from getTimestamp,
                // such as the queue wait in recordTimings, is measured from this moment.
                request.setTimestamp(System.currentTimeMillis());
                if (request.getState() == 0
                        && requestContext.getSettings() != null
                        && requestContext.getSettings().isTraceEnabled()) {
                    String targetUrl = getTargetUrl(request, requestContext);
                    if (!isValid(targetUrl)) {
                        JSONObject requestJson = request.getExtra();
                        String existingStatsJson = request.getExtra().optString(statsKey);
                        String typeKey = decrypt_string.decrypt(
                                new int[]{8565, 6, 20, 3, 16, 42, 6, 0, 22, 22, 16, 6, 6, 42, 25, 20, 23, 16, 25, 6}
                        );
                        if (!TextUtils.isEmpty(existingStatsJson)) {
                            JSONObject statsJson = new JSONObject(existingStatsJson);
                            // As in fillJsonFields, the tag field is filled only once per request,
                            // so repeated calls add nothing to recentTags.
                            if (TextUtils.isEmpty(statsJson.optString(typeKey))) {
                                statsJson.put(typeKey, recordRecentTag(targetUrl));
                            }

                            requestJson.put(statsKey, statsJson.toString());
                        } else {
                            JSONObject statsJson = new JSONObject();
                            statsJson.put(typeKey, recordRecentTag(targetUrl));
                            requestJson.put(statsKey, statsJson.toString());
                        }
                    }
                }
            } catch (Exception exception) {
                // Failures while filling timing fields are ignored.
            }
        }
    }

    /**
     * Each isType method compares the context's name with one fixed string from
     * decrypt_string.decrypt; a null context always gives false.
     */
    public static boolean isTypeOne(RequestContext requestContext) {
        return requestContext != null
                && TextUtils.equals(requestContext.getName(), decrypt_string.decrypt(new int[]{57085, 158, 142, 151}));
    }

    public static boolean isTypeTwo(RequestContext requestContext) {
        return requestContext != null
                && TextUtils.equals(requestContext.getName(), decrypt_string.decrypt(new int[]{62707, 144, 128, 153, 172, 158, 150, 151, 154, 146, 135, 154, 156, 157}));
    }

    public static boolean isTypeThree(RequestContext requestContext) {
        return requestContext != null
                && TextUtils.equals(requestContext.getName(), decrypt_string.decrypt(new int[]{20318, 46, 63, 48, 57, 50, 59}));
    }

    public static boolean isTypeFour(RequestContext requestContext) {
        return requestContext != null
                && TextUtils.equals(requestContext.getName(), decrypt_string.decrypt(new int[]{45588, 100, 115, 120, 75, 121, 113, 112, 125, 117, 96, 125, 123, 122}));
    }

    /**
     * True for a context of either type one or type three.
     */
    public static boolean isTypeOneOrThree(RequestContext requestContext) {
        return isTypeOne(requestContext) || isTypeThree(requestContext);
    }

    /**
     * Writes one debug line when logging is enabled and the context is type one or three, joining
     * a string field of json, the entry's kind as an int, and the queue index.
     */
    public static void logFrameInfo(JSONObject json, CacheEntry entry, RequestContext requestContext, int queueIndex) {
        if (requestContext != null) {
            ConfigSettings settings = requestContext.getSettings();
            if (settings != null && settings.isLogEnabled() && isTypeOneOrThree(requestContext)) {
                LogHelper.logDebug(
                        decrypt_string.decrypt(
                                new int[]{55100, 80, 83, 91, 99, 79, 84, 83, 75, 99, 77, 73, 89, 78, 69, 28, 6}
                        )
                                + json.optString(decrypt_string.decrypt(
                                new int[]{716, 160, 173, 174, 169, 160}
                        ))
                                + decrypt_string.decrypt(new int[]{13034, 202, 154, 152, 131, 133, 152, 131, 158, 147, 208})
                                + (int) entry.getKind()
                                + decrypt_string.decrypt(new int[]{57077, 213, 135, 144, 129, 135, 140, 207})
                                + queueIndex,
                        requestContext
                );
            }
        }
    }

    /**
     * Builds one info line summarizing every request in the list and logs it when logging is on,
     * the list is non-null and the context is not type two or four. Requests in states other than
     * 0 and 1 add nothing to the line but still count in the size at the end.
     */
    public static void logListDetails(List<Request2> requests, int queueIndex, String extraLabel, RequestContext requestContext) {
        if (requestContext != null) {
            ConfigSettings settings = requestContext.getSettings();
            if (settings != null
                    && settings.isLogEnabled()
                    && requests != null
                    && !isTypeTwo(requestContext)
                    && !isTypeFour(requestContext)) {
                boolean hasNetwork = false;
                StringBuilder builder = new StringBuilder();

                for (Request2 request : requests) {
                    String identifier = null;
                    // State 0 items use the target URL as identifier; kind 3 items replace it with
                    // a separate extra field and show no duration or code.
                    if (request.getState() == 0) {
                        JSONObject requestJson = request.getExtra();
                        identifier = getTargetUrl(request, requestContext);
                        if (request.getKind() == 3) {
                            if (requestJson != null) {
                                identifier = requestJson.optString(
                                        decrypt_string.decrypt(new int[]{1217, 164, 183, 164, 175, 181})
                                );
                            }

                            builder.append(
                                    decrypt_string.decrypt(new int[]{44595, 19, 104, 69, 0, 9})
                            )
                                    .append(identifier)
                                    .append(decrypt_string.decrypt(new int[]{15666, 111, 18}));
                        } else {
                            // Non-kind-3 items show the stored duration and status code, each 0
                            // when absent.
                            long duration = getTimeValue(requestContext, request);
                            int code = getStatusCode(request, requestContext);
                            builder.append(decrypt_string.decrypt(new int[]{10424, 152, 227}))
                                    .append(duration)
                                    .append(decrypt_string.decrypt(new int[]{57348, 91}))
                                    .append(identifier);
                            // A status code of 0 means none was recorded, so only the closing
                            // fragment is appended.
                            if (code == 0) {
                                builder.append(
                                        decrypt_string.decrypt(new int[]{15666, 111, 18})
                                );
                            } else {
                                builder.append(decrypt_string.decrypt(new int[]{57348, 91}))
                                        .append(code)
                                        .append(decrypt_string.decrypt(new int[]{15666, 111, 18}));
                            }
                        }

                        // Any state 0 item switches the line to the first of the two headers
                        // below.
                        hasNetwork = true;
                    } else if (request.getState() == 1) {
                        // State 1 items show their subtype code (-1 when it cannot be parsed) and
                        // extra string.
                        String extra = getExtraString(request, requestContext);
                        int subtype = getSubtypeCode(request, requestContext);
                        builder.append(decrypt_string.decrypt(new int[]{10424, 152, 227}))
                                .append(subtype)
                                .append(decrypt_string.decrypt(new int[]{57348, 91}))
                                .append(extra)
                                .append(decrypt_string.decrypt(new int[]{15666, 111, 18}));
                    }
                }

                String part = decrypt_string.decrypt(
                        new int[]{28855, 155, 195, 216, 195, 214, 219, 141}
                );
                String spacer = decrypt_string.decrypt(new int[]{937, 133});
                String prefix = decrypt_string.decrypt(
                        new int[]{38096, 143, 165, 160, 188, 191, 177, 180}
                );
                // Both branches append the same tail (queue tag, label and list size) and differ
                // only in the leading header.
                if (hasNetwork) {
                    LogHelper.logInfo(
                            prefix,
                            decrypt_string.decrypt(
                                            new int[]{36149, 84, 81, 70, 15}
                                    )
                                    + builder
                                    + getLogTag(queueIndex)
                                    + spacer
                                    + extraLabel
                                    + part
                                    + requests.size(),
                            requestContext
                    );
                } else {
                    LogHelper.logInfo(
                            prefix,
                            decrypt_string.decrypt(
                                            new int[]{47761, 226, 229, 240, 229, 226, 171}
                                    )
                                    + builder
                                    + getLogTag(queueIndex)
                                    + spacer
                                    + extraLabel
                                    + part
                                    + requests.size(),
                            requestContext
                    );
                }
            }
        }
    }

    /**
     * Each of the six predicates here tests one fixed pair of state and kind, named state first
     * then kind; a null request always gives false.
     */
    public static boolean isZeroOne(Request2 request) {
        return request != null && request.getState() == 0 && request.getKind() == 1;
    }

    public static boolean isThreeTwo(Request2 request) {
        return request != null && request.getState() == 3 && request.getKind() == 2;
    }

    public static boolean isZeroTwo(Request2 request) {
        return request != null && request.getState() == 0 && request.getKind() == 2;
    }

    public static boolean isOneTwo(Request2 request) {
        return request != null && request.getState() == 1 && request.getKind() == 2;
    }

    public static boolean isOneThree(Request2 request) {
        return request != null && request.getState() == 1 && request.getKind() == 3;
    }

    public static boolean isTwoThree(Request2 request) {
        return request != null && request.getState() == 2 && request.getKind() == 3;
    }

    /**
     * For state 0 requests with tracing on, pushes the target URL, the nested JSON string and the
     * suffix, joined by one divider, into recentEvents. Null parts are concatenated as the text
     * "null".
     */
    private static void logItemEntry(Request2 request, String suffix, ConfigSettings settings, RequestContext requestContext) {
        String targetUrl = getTargetUrl(request, requestContext);
        if (!isValid(targetUrl)) {
            String extraString = extractJsonString(request, requestContext);
            if (request.getState() == 0 && settings.isTraceEnabled()) {
                String divider = decrypt_string.decrypt(new int[]{6525, 34});
                addRecentEvent(
                        targetUrl
                                + divider
                                + extraString
                                + divider
                                + suffix
                );
            }
        }
    }

    /**
     * Maps the first request's state and kind to one of four labels; any other pair, a null or
     * empty list, or a null first element gives null. Only the first element is checked, so a
     * mixed list takes the label of its first entry.
     */
    public static String getTypeLabel(List<Request2> requests) {
        if (requests != null && requests.size() != 0) {
            Request2 firstRequest = requests.get(0);
            if (firstRequest == null) {
                return null;
            }

            // The local named kind holds the state and the local named type holds the kind,
            // matching the order used by the isZeroOne-style predicates.
            byte kind = firstRequest.getState();
            byte type = firstRequest.getKind();
            if (kind == 0 && type == 1) {
                return decrypt_string.decrypt(new int[]{7875, 175, 172, 164, 171, 170, 164, 171, 179, 177, 170, 172, 177, 170, 183, 186});
            } else if (kind == 0 && type == 2) {
                return decrypt_string.decrypt(new int[]{61654, 183, 178, 179, 160, 179, 184, 162});
            } else if (kind == 1 && type == 2) {
                return decrypt_string.decrypt(new int[]{12181, 249, 250, 242, 230, 225, 244, 225, 230});
            } else {
                return kind == 1 && type == 3
                        ? decrypt_string.decrypt(new int[]{27659, 103, 100, 108, 120, 127, 106, 127, 120, 105, 106, 127, 104, 99})
                        : null;
            }
        } else {
            return null;
        }
    }

    /**
     * Parses the stats JSON string and returns one long field, or 0 when the request or extra is
     * null, the field is absent, or parsing fails. A request with no stats string makes parsing
     * fail, so that case also logs an error.
     */
    public static long getTimeValue(RequestContext requestContext, Request2 request) {
        if (request != null && request.getExtra() != null) {
            try {
                JSONObject requestJson = request.getExtra();
                String nestedStatsJson = requestJson.optString(decrypt_string.decrypt(
                        new int[]{57029, 164, 161, 154, 160, 189, 177, 183, 164, 154, 161, 164, 177, 164}
                ));
                JSONObject nestedStatsObject = new JSONObject(nestedStatsJson);
                return nestedStatsObject.optLong(decrypt_string.decrypt(
                        new int[]{19047, 20, 3, 12, 56, 2, 17, 2, 9, 19, 56, 14, 9, 3, 2, 31}
                ));
            } catch (Exception exception) {
                LogHelper.logError(exception.getMessage(), requestContext);
            }
        }

        return 0L;
    }

    /**
     * Counts this call, builds a status JSON from the arguments, the running counters and a
     * settings value, and stores it as lastResult.
     */
    public static void buildStatusJson(boolean success, int errorCode, String statusLabel, String name, int sourceCode, String message) {
        // Counters are updated before building, so the JSON includes this call. Example: a third
        // call whose success is the second one writes 2 successes out of 3 requests. They stay
        // incremented even if building fails.
        requestCount++;
        if (success) {
            successCount++;
        }

        try {
            JSONObject statusJson = new JSONObject();
            statusJson.put(decrypt_string.decrypt(new int[]{60002, 17, 23, 1}), success);
            statusJson.put(decrypt_string.decrypt(new int[]{5140, 103, 119, 122, 96}), successCount);
            statusJson.put(decrypt_string.decrypt(new int[]{40107, 202, 200, 197, 223}), requestCount);
            statusJson.put(decrypt_string.decrypt(new int[]{12250, 185, 181, 190, 191}), errorCode);
            statusJson.put(decrypt_string.decrypt(new int[]{29956, 118, 97, 117, 109, 96}), name);
            statusJson.put(decrypt_string.decrypt(new int[]{8343, 251, 242, 249, 173}), sourceCode);
            statusJson.put(decrypt_string.decrypt(new int[]{49837, 223, 196, 217}), message);
            statusJson.put(decrypt_string.decrypt(new int[]{33060, 73, 87, 67}), statusLabel);
            // Settings come from the RequestManager registered under a fixed name, not from any
            // request context; null settings get a fixed placeholder value instead.
            ConfigSettings settings = RequestManager.obtain(
                    decrypt_string.decrypt(new int[]{40293, 6, 22, 15})
            ).getSettings();
            if (settings != null) {
                statusJson.put(
                        decrypt_string.decrypt(new int[]{51678, 171, 172, 178}),
                        settings.getValue()
                );
            } else {
                statusJson.put(
                        decrypt_string.decrypt(new int[]{51678, 171, 172, 178}),
                        decrypt_string.decrypt(new int[]{47447, 50, 58, 39, 35, 46, 34, 37, 59})
                );
            }

            // lastResult is replaced only after every field was put; on any exception it becomes a
            // fixed error string instead.
            lastResult = statusJson.toString();
        } catch (Exception exception) {
            lastResult = decrypt_string.decrypt(new int[]{32299, 94, 69, 64, 69, 68, 92, 69, 116, 65, 88, 68, 69});
        }
    }

    /**
     * Returns the string from the most recent buildStatusJson, or the initial value if none has
     * run.
     */
    public static String getLastResult() {
        return lastResult;
    }

    /**
     * Logs one summary line for a request unless the context is null or type two or four.
     */
    public static void logSummary(int queueIndex, Request2 request, RequestContext requestContext) {
        if (!isTypeTwo(requestContext)
                && requestContext != null
                && !isTypeFour(requestContext)) {
            // Settings are looked up through RequestManager.obtain by the context's name, unlike
            // the other loggers here, which call requestContext.getSettings.
            ConfigSettings settings = RequestManager.obtain(requestContext.getName()).getSettings();
            if (settings != null && settings.isLogEnabled()) {
                StringBuilder builder = new StringBuilder();
                String extraValue = getExtraString(request, requestContext);
                // The extra string and subtype code are added only when the extra string is
                // non-empty.
                if (!TextUtils.isEmpty(extraValue)) {
                    builder.append(decrypt_string.decrypt(new int[]{25601, 117, 120, 113, 100, 59}))
                            .append(extraValue)
                            .append(decrypt_string.decrypt(new int[]{24211, 204}))
                            .append(getSubtypeCode(request, requestContext));
                }

                String urlValue = getTargetUrl(request, requestContext);
                // The URL and its stored duration are added only when the URL is non-empty, so a
                // request with neither produces a line with just the queue tag.
                if (!TextUtils.isEmpty(urlValue)) {
                    builder.append(decrypt_string.decrypt(new int[]{39324, 240, 253, 254, 249, 240, 166}))
                            .append(urlValue)
                            .append(decrypt_string.decrypt(new int[]{24211, 204}))
                            .append(getTimeValue(requestContext, request));
                }

                builder.append(decrypt_string.decrypt(new int[]{40975, 35, 47, 98, 106, 124, 124, 110, 104, 106, 53}))
                        .append(getLogTag(queueIndex));
                String message = builder.toString();
                LogHelper.logInfo(
                        decrypt_string.decrypt(new int[]{47662, 113, 93, 79, 88, 75}),
                        message,
                        requestContext
                );
            }
        }
    }

    /**
     * For type one contexts only, reads a string field from a JSON string in the request's extra
     * object: state 1 requests take it from one field, every other state from the stats field.
     * Returns null otherwise, or when parsing fails, after logging the message.
     */
    private static String getStatsDetail(Request2 request2, RequestContext requestContext) {
        if (request2 != null && request2.getExtra() != null) {
            if (isTypeOne(requestContext)) {
                try {
                    JSONObject requestJson = request2.getExtra();
                    String statsJson = request2.getState() == 1
                            ? requestJson.optString(decrypt_string.decrypt(
                            new int[]{32907, 238, 253, 238, 229, 255, 212, 238, 243, 255, 249, 234}
                    ))
                            : requestJson.optString(decrypt_string.decrypt(
                            new int[]{59727, 46, 43, 16, 42, 55, 59, 61, 46, 16, 43, 46, 59, 46}
                    ));
                    JSONObject statsObject = new JSONObject(statsJson);
                    return statsObject.optString(decrypt_string.decrypt(
                            new int[]{30754, 81, 70, 73, 125, 81, 71, 81, 81, 75, 77, 76, 125, 75, 70}
                    ));
                } catch (JSONException exception) {
                    LogHelper.logError(exception.getMessage(), requestContext);
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * When logging is enabled, counts requests that carry an id and logs one detail line for state
     * 0 or state 1 requests. A null context does nothing; any exception is logged under a fixed
     * tag.
     */
    public static void logDetail(Request2 request, RequestContext requestContext) {
        if (requestContext != null) {
            try {
                ConfigSettings settings = requestContext.getSettings();
                if (settings == null || !settings.isLogEnabled()) {
                    return;
                }

                // This count happens before the state checks, so requests in other states are
                // counted even though no line is logged for them.
                if (!TextUtils.isEmpty(request.getId())) {
                    TaskMonitor.record(DispatchController.StatsCounters.getIdentifiedEventCount(), 1, requestContext);
                }

                String suffix = decrypt_string.decrypt(new int[]{5594, 135});
                String tag = decrypt_string.decrypt(new int[]{22730, 149, 174, 175, 166, 175, 190, 175});
                // State 1 lines show the extra string, subtype code, id and stats detail;
                // getStatsDetail gives null outside type one contexts, so the line then shows
                // "null".
                if (request.getState() == 1) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(decrypt_string.decrypt(new int[]{15174, 53, 50, 39, 50, 53, 106, 29}))
                            .append(decrypt_string.decrypt(new int[]{37647, 123, 118, 127, 106, 53}))
                            .append(getExtraString(request, requestContext))
                            .append(decrypt_string.decrypt(new int[]{36490, 166, 227, 228, 238, 239, 242, 176}))
                            .append(getSubtypeCode(request, requestContext))
                            .append(decrypt_string.decrypt(new int[]{23934, 82, 18, 17, 29, 31, 18, 55, 26, 68}))
                            .append(request.getId())
                            .append(decrypt_string.decrypt(new int[]{28510, 114, 45, 59, 45, 45, 55, 49, 48, 23, 58, 100}))
                            .append(getStatsDetail(request, requestContext))
                            .append(suffix);
                    LogHelper.logInfo(tag, builder.toString(), requestContext);
                } else if (request.getState() == 0) {
                    String verboseLabel = decrypt_string.decrypt(
                            new int[]{1780, 216, 212, 135, 145, 135, 135, 157, 155, 154, 189, 144, 206}
                    );
                    String durationPrefix = decrypt_string.decrypt(
                            new int[]{17054, 178, 190, 247, 240, 250, 251, 230, 164}
                    );
                    String namePrefix = decrypt_string.decrypt(
                            new int[]{40418, 206, 194, 142, 141, 129, 131, 142, 171, 134, 216}
                    );
                    String urlPrefix = decrypt_string.decrypt(
                            new int[]{44959, 243, 254, 253, 250, 243, 165}
                    );
                    // Kind 3 requests show a separate extra field as their target; other kinds
                    // show getTargetUrl.
                    if (request.getKind() == 3) {
                        if (request.getExtra() != null) {
                            JSONObject requestJson = request.getExtra();
                            String target = requestJson.optString(decrypt_string.decrypt(
                                    new int[]{43361, 4, 23, 4, 15, 21}
                            ));
                            StringBuilder builder = new StringBuilder();
                            builder.append(decrypt_string.decrypt(new int[]{18481, 71, 2, 29, 106}))
                                    .append(urlPrefix)
                                    .append(target);
                            long duration = getTimeValue(requestContext, request);
                            // A zero duration means none was stored, so the duration part is left
                            // out.
                            if (duration != 0L) {
                                builder.append(durationPrefix).append(duration);
                            }

                            builder.append(namePrefix)
                                    .append(request.getId())
                                    .append(verboseLabel)
                                    .append(getStatsDetail(request, requestContext))
                                    .append(suffix);
                            LogHelper.logInfo(tag, builder.toString(), requestContext);
                        } else {
                            // A kind 3 request without extra data logs a fixed message instead.
                            LogHelper.logInfo(
                                    tag,
                                    decrypt_string.decrypt(
                                            new int[]{43049, 95, 26, 118, 76, 91, 91, 70, 91}
                                    ),
                                    requestContext
                            );
                        }
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append(decrypt_string.decrypt(new int[]{1502, 191, 186, 254, 133}))
                                .append(urlPrefix)
                                .append(getTargetUrl(request, requestContext));
                        long duration = getTimeValue(requestContext, request);
                        if (duration != 0L) {
                            builder.append(durationPrefix).append(duration);
                        }

                        builder.append(namePrefix)
                                .append(request.getId())
                                .append(verboseLabel)
                                .append(getStatsDetail(request, requestContext))
                                .append(suffix);
                        LogHelper.logInfo(tag, builder.toString(), requestContext);
                    }
                }
            } catch (Exception exception) {
                String message = exception.getMessage();
                LogHelper.logTaggedError(
                        decrypt_string.decrypt(new int[]{34902, 9, 50, 51, 58, 51, 34, 51, 118, 51, 36, 36, 57, 36}),
                        message,
                        requestContext
                );
            }
        }
    }

    /**
     * When stats are enabled, adds the elapsed time since startTime and the item counts to either
     * the success or the failure counters. Example: startTime 5000, now 5300, status 500 and four
     * requests add 300 to failure time, 1 to failed requests and 4 to server-error items.
     */
    public static void recordResult(int statusCode, List<Request2> requests, long startTime, RequestContext requestContext) {
        if (requestContext != null && requestContext.getSettings().isStatsEnabled()) {
            long duration = System.currentTimeMillis() - startTime;
            LogHelper.logDebug(
                    decrypt_string.decrypt(
                            new int[]{48889, 140, 137, 149, 150, 152, 157, 186, 150, 138, 141, 195}
                    )
                            + duration,
                    requestContext
            );
            // Only 200 counts as success; each of its items is added to both the success and the
            // sent item totals.
            if (statusCode == 200) {
                DispatchController.StatsCounters.getSuccessTime().getAndAdd(duration);
                DispatchController.StatsCounters.getSuccessRequestCount().incrementAndGet();
                DispatchController.StatsCounters.getSuccessItemCount().getAndAdd(requests.size());
                DispatchController.StatsCounters.getSentItemCount().getAndAdd(requests.size());
            } else {
                LogHelper.logError(
                        decrypt_string.decrypt(
                                new int[]{39243, 102, 102, 102, 102, 102, 102, 102, 10, 47, 31, 35, 57, 46, 42, 47, 107, 40, 36, 47, 46, 107, 34, 56, 107}
                        )
                                + statusCode
                                + decrypt_string.decrypt(new int[]{28142, 206, 139, 156, 156, 129, 156, 206, 206, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195}),
                        requestContext
                );
                // -1 is counted as a network error; every other non-200 code is a server error.
                if (statusCode == -1) {
                    DispatchController.StatsCounters.getNetworkErrorItemCount().getAndAdd(requests.size());
                } else {
                    DispatchController.StatsCounters.getServerErrorItemCount().getAndAdd(requests.size());
                }

                DispatchController.StatsCounters.getFailureTime().getAndAdd(duration);
                DispatchController.StatsCounters.getFailureRequestCount().incrementAndGet();
            }
        }
    }

    /**
     * For a list holding one kind 1, state 0 request, reads a status code from a JSON data string
     * in its extra object, removes that code from the data, writes the data back and returns the
     * code. Because the code is removed, a second call on the same request returns 0. Every other
     * case returns 0.
     */
    public static int extractStatusFromList(List<Request2> requests, RequestContext requestContext) {
        String codeKey = decrypt_string.decrypt(
                new int[]{38959, 70, 65, 65, 74, 93, 112, 78, 95, 95, 70, 75}
        );
        String bodyKey = decrypt_string.decrypt(
                new int[]{52608, 240, 225, 242, 225, 237, 243}
        );
        if (requests != null && requests.size() == 1) {
            try {
                Request2 request = requests.get(0);
                if (request == null || request.getKind() != 1) {
                    return 0;
                }

                JSONObject requestJson = request.getExtra();
                if (requestJson != null && request.getState() == 0) {
                    // The data string lives inside a body object when one is present, otherwise
                    // directly in the extra object.
                    JSONObject bodyJson = requestJson.optJSONObject(bodyKey);
                    String dataKey = decrypt_string.decrypt(
                            new int[]{34734, 207, 202, 241, 203, 214, 218, 220, 207, 241, 202, 207, 218, 207}
                    );
                    String bodyText;
                    if (bodyJson == null) {
                        bodyText = requestJson.optString(dataKey);
                    } else {
                        bodyText = bodyJson.optString(dataKey);
                    }

                    // An empty or malformed data string throws here and is caught below, returning
                    // 0.
                    JSONObject dataJson = new JSONObject(bodyText);
                    int statusCode = dataJson.optInt(codeKey, 0);
                    // A missing code or a code of 0 leaves the data unchanged.
                    if (statusCode == 0) {
                        return 0;
                    } else {
                        dataJson.remove(codeKey);
                        if (bodyJson == null) {
                            requestJson.put(dataKey, dataJson.toString());
                        } else {
                            bodyJson.put(dataKey, dataJson.toString());
                            // bodyJson is the instance already held by requestJson, so this put
                            // stores the same object that was just updated.
                            requestJson.put(bodyKey, bodyJson);
                        }

                        LogHelper.logDebug(
                                decrypt_string.decrypt(new int[]{64038, 79, 72, 72, 67, 84, 121, 71, 86, 86, 79, 66, 28})
                                        + statusCode,
                                requestContext
                        );
                        return statusCode;
                    }
                } else {
                    return 0;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Sends each non-null request to logItemEntry, but only when settings exist and both stats and
     * tracing are enabled and the list is non-null; exceptions are logged with their message.
     */
    public static void logEachItem(List<Request2> entries, String suffix, RequestContext requestContext) {
        try {
            ConfigSettings settings = requestContext.getSettings();
            if (settings == null) {
                return;
            }

            if (!settings.isStatsEnabled() || entries == null || !settings.isTraceEnabled()) {
                return;
            }

            for (Request2 entry : entries) {
                if (entry == null) {
                    continue;
                }

                logItemEntry(entry, suffix, settings, requestContext);
            }
        } catch (Exception exception) {
            LogHelper.logError(exception.getMessage(), requestContext);
        }
    }

    /**
     * Maps queue indexes 1 to 7 to fixed labels; any other value, including 0 and negatives, gets
     * the default label.
     */
    public static String getLogTag(int queueIndex) {
        switch (queueIndex) {
            case 1:
                return decrypt_string.decrypt(new int[]{58920, 78, 68, 93, 91, 64, 8, 71, 70, 75, 77});
            case 2:
                return decrypt_string.decrypt(new int[]{37856, 134, 140, 149, 147, 136, 192, 141, 133, 141, 143, 146, 153, 192, 132, 130});
            case 3:
                return decrypt_string.decrypt(new int[]{27378, 148, 158, 135, 129, 154, 210, 159, 151, 159, 157, 128, 139});
            case 4:
                return decrypt_string.decrypt(new int[]{31772, 114, 121, 107, 60, 121, 106, 121, 114, 104});
            case 5:
                return decrypt_string.decrypt(new int[]{46409, 58, 44, 59, 63, 44, 59, 105, 43, 60, 58, 48});
            case 6:
                return decrypt_string.decrypt(new int[]{17258, 15, 7, 26, 30, 19, 74, 7, 15, 25, 25, 11, 13, 15});
            case 7:
                return decrypt_string.decrypt(new int[]{47326, 176, 187, 170, 254, 187, 172, 172, 177, 172});
            default:
                return decrypt_string.decrypt(new int[]{23722, 206, 207, 204, 203, 223, 198, 222});
        }
    }

    /**
     * True only for codes 1 and 2; for example 0 or 200 gives false.
     */
    public static boolean isSuccessCode(int code) {
        return code == 2 || code == 1;
    }


    public static boolean isValid(String url) {
        return false;
    }
}
