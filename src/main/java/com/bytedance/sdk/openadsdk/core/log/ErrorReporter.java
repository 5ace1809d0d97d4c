/*
 * Process-wide singleton that collects the current ad and two counters through chained setters,
 * then writes them with a crash's stack trace to LogAdapter's log writer. Each public method first
 * refreshes the logger field from LogAdapter.logWriter and does nothing when it is null, so setter
 * values are dropped until a writer exists. logCrash writes a header, the request and error
 * counts, a JSON description of the ad, the throwable and a footer, all under one id, then flushes
 * the writer's output.
 */
package com.bytedance.sdk.openadsdk.core.log;

import com.bytedance.sdk.component.LogWriter;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

public class ErrorReporter {

    private static ErrorReporter inst = new ErrorReporter();

    private AdModel currentAd;
    private int errorCount;
    private int requestCount;
    private volatile LogWriter logger;

    public static ErrorReporter getInstance() {
        return inst;
    }

    /**
     * Re-reads the static writer on every call instead of caching it once, so a writer installed
     * later is picked up; returns whether one is available.
     */
    private boolean initLogger() {
        logger = LogAdapter.logWriter;
        return logger != null;
    }

    public ErrorReporter setAd(AdModel ad) {
        if (!initLogger()) {
            return this;
        }
        this.currentAd = ad;
        return this;
    }

    public ErrorReporter setErrorCount(int errorCount) {
        if (!initLogger()) {
            return this;
        }
        this.errorCount = errorCount;
        return this;
    }

    public ErrorReporter setRequestCount(int requestCount) {
        if (!initLogger()) {
            return this;
        }
        this.requestCount = requestCount;
        return this;
    }

    public void logCrash(Thread t, Throwable e) {
        if (!initLogger()) {
            return;
        }
        // Starts as a decoded default and is replaced by the thread name joined to the thread's
        // numeric id when a thread is given.
        String id = decrypt_string.decrypt(new int[]{14267});
        if (t != null) {
            id = t.getName() + decrypt_string.decrypt(new int[]{50778, 119}) + t.getId();
        }
        String sep = decrypt_string.decrypt(new int[]{63306, 103, 103, 103, 103, 103, 103, 103, 44, 43, 62, 43, 38,
                103, 103, 103, 103, 103, 103, 103, 103, 103, 103});
        logger.log(id, sep);
        logger.log(id, decrypt_string.decrypt(new int[]{1345, 45, 32, 50, 53, 97, 50, 41, 46, 54, 97, 51, 40, 53,
                123}) + requestCount);
        logger.log(id, decrypt_string.decrypt(new int[]{50663, 139, 134, 148, 147, 199, 148, 143, 136, 144, 199, 134,
                131, 147, 158, 151, 130, 221}) + errorCount);
        logger.log(id, describeAd());
        logger.logThrowable(id, e);
        logger.log(id, decrypt_string.decrypt(new int[]{1927, 170, 170, 170, 170, 170, 170, 170, 225, 238, 233, 238,
                244, 239, 170, 170, 170, 170, 170, 170, 170, 170, 170, 170}));
        // Flushes immediately so the lines written above reach the output without waiting for
        // further logging.
        LogAdapter.logWriter.getOutput().flush();
    }

    /**
     * Serializes the ad through toJson and JsonUtils.wrap; with no ad set, a decoded placeholder
     * string is returned instead.
     */
    private String describeAd() {
        AdModel ad = this.currentAd;
        if (ad != null) {
            return com.bytedance.adsdk.ugeno.util.JsonUtils.wrap(ad.toJson()).toString();
        }
        return decrypt_string.decrypt(new int[]{61194});
    }

}
