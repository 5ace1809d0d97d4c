/*
 * Records one ad request: its URL, attempt number, error type, code and message, extra JSON, fetch
 * config, a list of codes and request and parse timings. It also reports failed requests. Callers
 * fill the values through setters or the public fields, then pass the instance to report. report
 * filters by error code and submits an AsyncTask2 to StatsReporter2. The task reads the instance's
 * getters only when its call runs, so it sends whatever the fields hold at that moment. Some
 * members are aliases: getRequestStartTime and getRequestEndTime read startTime and endTime, and
 * setExtraJson and setErrorMessage delegate to setExtra and setMessage.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseHandler {

    private long startTime;

    private long endTime;

    /**
     * Starts at 1, so a handler that never gets setAttempt reports attempt 1.
     */
    public int attempt = 1;

    private long duration;

    private JSONObject extra;

    public String url;

    private long timestamp;

    private int errorType;

    public int errorCode;

    public String message;

    public AdFetchConfig config;

    /**
     * Reported only when non-null and non-empty, and then as the string form of a JSON array.
     */
    public ArrayList<Integer> codes;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorType() {
        return errorType;

    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public int getAttempt() {
        return attempt;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public AdFetchConfig getConfig() {
        return config;
    }

    public void setConfig(AdFetchConfig config) {
        this.config = config;
    }

    public ArrayList<Integer> getCodes() {
        return codes;
    }

    public void setCodes(ArrayList<Integer> codes) {
        this.codes = codes;
    }


    public static void report(AdResponseHandler adResponse) {
        // The config is required because the reported slot id comes from it.
        if (adResponse == null || adResponse.getConfig() == null) return;
        // The error code is read here for filtering and read again inside the task. Example: -3
        // passes both checks and is submitted, while 0 and -8 return before any task is created.
        int errorCode = adResponse.getErrorCode();
        // 只上报负数错误码，-8 除外
        if (errorCode >= 0) return;
        if (errorCode == -8) return;

        StatsReporter2.getInstance().submit(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // The caller's extra object is used itself, so the puts below add attempt, code,
                // message and URL into that same object; a new object is made only when extra is
                // null.
                JSONObject errorJson = adResponse.getExtra();
                if (errorJson == null) {
                    errorJson = new JSONObject();
                }
                int attempt = adResponse.getAttempt();
                errorJson.put(decrypt_string.decrypt(new int[]{48643, 101, 113, 108, 110}), attempt);

                int errorCode = adResponse.getErrorCode();
                errorJson.put(decrypt_string.decrypt(new int[]{13875, 86, 65, 65, 108, 80, 92, 87, 86}), errorCode);

                String message = adResponse.getMessage();
                // org.json's put with a null value stores nothing, so a null message or URL leaves
                // its key out of the report.
                errorJson.put(decrypt_string.decrypt(new int[]{6687, 122, 109, 109, 64, 114, 108, 120}), message);

                String url = adResponse.getUrl();
                errorJson.put(decrypt_string.decrypt(new int[]{37484, 31, 9, 30, 26, 9, 30, 51, 30, 9, 31, 51, 31, 24, 30}), url);

                if (adResponse.getCodes() != null && adResponse.getCodes().size() > 0) {
                    // The codes go in as the array's text, not as a nested JSON array.
                    JSONArray codes = new JSONArray(adResponse.getCodes());
                    errorJson.put(decrypt_string.decrypt(new int[]{58572, 161, 173, 184, 169, 147, 185, 162, 173, 186, 173, 165, 160, 173, 174, 160, 169, 147, 175, 163, 168, 169, 147, 160, 165, 191, 184}), codes.toString());
                }

                Object[] logArgs = {decrypt_string.decrypt(new int[]{64912, 226, 244, 207, 243, 252, 249, 245, 254, 228, 207, 243, 229, 227, 228, 255, 253, 207, 245, 226, 226, 255, 226, 176, 173, 176}), errorJson};
                LogUtils.debug(decrypt_string.decrypt(new int[]{47945, 8, 45, 5, 38, 46, 0, 39, 47, 38, 4, 38, 45, 44, 37}), logArgs);

                // The config's slot id is passed through setTargetUrl, and the whole error JSON,
                // serialized, through setAppId.
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{29502, 76, 90, 97, 93, 82, 87, 91, 80, 74, 97, 93, 75, 77, 74, 81, 83, 97, 91, 76, 76, 81, 76}))
                        .setTargetUrl(adResponse.getConfig().getSlotId())
                        .setAppId(errorJson.toString());
            }
        }, decrypt_string.decrypt(new int[]{18551, 5, 19, 40, 20, 27, 30, 18, 25, 3, 40, 20, 2, 4, 3, 24, 26, 40, 18, 5, 5, 24, 5}));
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Times of the request and of parsing its answer, and the splash type of a splash load.
    private long parseStartTime;
    private long parseEndTime;
    private int splashType;

    /**
     * There is no separate request-time field: this returns startTime, so setStartTime sets what
     * both getters return; getRequestEndTime likewise returns endTime.
     */
    public long getRequestStartTime() {
        return startTime;
    }

    public long getRequestEndTime() {
        return endTime;
    }

    public long getParseStartTime() {
        return parseStartTime;
    }

    public void setParseStartTime(long parseStartTime) {
        this.parseStartTime = parseStartTime;
    }

    public long getParseEndTime() {
        return parseEndTime;
    }

    public void setParseEndTime(long parseEndTime) {
        this.parseEndTime = parseEndTime;
    }

    public int getSplashType() {
        return splashType;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    public void setExtraJson(JSONObject extra) {
        setExtra(extra);
    }

    public void setErrorMessage(String message) {
        setMessage(message);
    }
}
