/*
 * Process-wide singleton for edge reporting, created once in the static initializer. It holds an
 * initialization flag, a retry counter, a concurrent map of string keys to times, and two
 * BaseConfig strategies. Instance methods forward to gdtadv with the flag 0 and pass this, while
 * static ones pass 1. The static handleContext, runUploadBatch and runUploadEvents take the
 * reporter explicitly, so package listeners such as ReportFetchListener and ReportSyncListener can
 * call them. The static report method is the simple entry point that turns an ad and a result code
 * into a reportEvent call.
 */
package com.qq.e.comm.plugin.edgereport;

import android.content.Context;

import com.qq.e.comm.plugin.adrequest.AdRequest;
import com.qq.ads.comm.plugin.util.JsonBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

// Method bodies are dispatched through the native gdtadv bridge.
public class EdgeReporter {
    private static final String TAG = "e";
    /**
     * Assigned exactly once, in the static block below, when the class is first loaded.
     */
    private static final EdgeReporter instance;
    /**
     * Atomic fields let several threads test and update the flag and the counter without a shared
     * lock.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * ConcurrentHashMap allows concurrent reads and writes of the per-key times, but it rejects
     * null keys and null values.
     */
    private final Map<String, Long> reportTimes = new ConcurrentHashMap<>();
    /**
     * The primary strategy is a TypeOneStrategy (type 1), and the fallback is a TypeThreeStrategy.
     */
    private final BaseConfig primaryStrategy = new TypeOneStrategy();
    private final BaseConfig fallbackStrategy = new TypeThreeStrategy();

    private EdgeReporter() {
    }

    private long getLastReportTime(Context ctx, String key) {
        return gdtadv.getJresult(584, 0, this, ctx, key);
    }

    static String getTag() {
        return (String) gdtadv.getobjresult(585, 1);
    }

    private void sendReport(int code, AdRequest request, JSONObject body, int retry) {
        gdtadv.getVresult(586, 0, this, code, request, body, retry);
    }

    private void reportItem(Context ctx, String key, long lastReportTime, AdRequest request, int code) {
        gdtadv.getVresult(587, 0, this, ctx, key, lastReportTime, request, code);
    }

    private void uploadBatch(Context ctx, String key, List<JSONObject> outList, int count) {
        gdtadv.getVresult(588, 0, this, ctx, key, outList, count);
    }

    private void uploadEvents(Context ctx, List<JSONObject> outList, int code) {
        gdtadv.getVresult(589, 0, this, ctx, outList, code);
    }

    private void uploadArray(Context ctx, JSONArray arr, int retry) {
        gdtadv.getVresult(590, 0, this, ctx, arr, retry);
    }

    static void handleContext(EdgeReporter reporter, Context ctx) {
        gdtadv.getVresult(591, 1, reporter, ctx);
    }

    /**
     * Static entry for ReportFetchListener and ReportSyncListener, which pass counts of 3, 2 and 1
     * together with a list they share between calls.
     */
    static void runUploadBatch(EdgeReporter reporter, Context ctx, String key, List outList, int count) {
        gdtadv.getVresult(592, 1, reporter, ctx, key, outList, count);
    }

    /**
     * Called by those listeners after their batch calls, with the same list and code 1 (fetch) or
     * 2 (sync).
     */
    static void runUploadEvents(EdgeReporter reporter, Context ctx, List outList, int code) {
        gdtadv.getVresult(593, 1, reporter, ctx, outList, code);
    }

    private void recordTime(JsonBuilder body, String key, long time) {
        gdtadv.getVresult(594, 0, this, body, key, time);
    }

    private void updateSwitch(Context ctx, boolean enabled) {
        gdtadv.getVresult(595, 0, this, ctx, enabled);
    }

    private void initListener(Context ctx) {
        gdtadv.getVresult(596, 0, this, ctx);
    }

    /**
     * The result comes from gdtadv rather than from the instance field, so callers such as report
     * still check it for null.
     */
    public static EdgeReporter getInstance() {
        return (EdgeReporter) gdtadv.getobjresult(597, 1);
    }

    private void scheduleCheck(Context ctx) {
        gdtadv.getVresult(598, 0, this, ctx);
    }

    private void scheduleRetry(Context ctx) {
        gdtadv.getVresult(599, 0, this, ctx);
    }

    JsonBuilder getConfig(Context ctx) {
        return (JsonBuilder) gdtadv.getobjresult(600, 0, this, ctx);
    }

    public void setUploadEnabled(Context ctx, boolean enabled) {
        gdtadv.getVresult(601, 0, this, ctx, enabled);
    }

    public void reportEvent(String key, AdRequest request) {
        gdtadv.getVresult(602, 0, this, key, request);
    }

    public void setFlag(String key, boolean value) {
        gdtadv.getVresult(603, 0, this, key, value);
    }

    public void start() {
        gdtadv.getVresult(604, 0, this);
    }

    public void init(Context ctx) {
        gdtadv.getVresult(605, 0, this, ctx);
    }

    public JSONObject getConfigJson() {
        return (JSONObject) gdtadv.getobjresult(606, 0, this);
    }

    public void stop() {
        gdtadv.getVresult(607, 0, this);
    }

    static {
        instance = new EdgeReporter();
    }

    /** Edge-reports a request outcome (code) for an ad: its placement and type. */
    public static void report(int code, com.qq.e.comm.plugin.adconfig.AdData2 ad) {
        // Nothing is sent if either the reporter or the ad is null.
        EdgeReporter reporter = getInstance();
        if (reporter != null && ad != null) {
            // The numeric code becomes the string key; for example, code 5 is sent as "5" together
            // with a new AdRequest built from the ad's placement id and ad type.
            reporter.reportEvent(String.valueOf(code), new AdRequest(ad.getPosId(), ad.getAdType()));
        }
    }
}
