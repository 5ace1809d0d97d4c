/*
 * Builds analytics records and hands each one to the shared reporter returned by
 * NetworkManager.getReporter(). Most public methods wrap their inputs in an anonymous AsyncTask2
 * whose call() builds a ReportData only when the reporter runs it: a type string, a JSON payload
 * stored through setAppId, and sometimes extra fields. The task is then passed with a label to
 * reportEvent. Callers share one instance from getInstance, and the class holds no other fields.
 * Its only lasting state is the PrefsHandle from SettingsManager, which recordSuffix and
 * updateFlag read and write to hold back repeat reports. The submitTimed wrappers run a caller's
 * task first, then stamp its ReportData with a type and with the submission time in seconds.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.report.data.ExtendedReportData;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.core.settings.AdSettingsInfo;
import com.bytedance.sdk.openadsdk.core.settings.LoadInfo;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.common.decrypt_string;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

// 统计上报的类
public class StatsReporter2 {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object rather than a half-initialised reference.
     */
    private static volatile StatsReporter2 instance;

    /**
     * Private, so an instance can only come from getInstance; the static methods also call
     * getInstance() before reporting.
     */
    private StatsReporter2(){
    }

    public static StatsReporter2 getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, inside the
        // class lock, stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (StatsReporter2.class) {
                if (instance == null) {
                    instance = new StatsReporter2();
                }
            }
        }
        return instance;
    }

    /**
     * Same as reportEvent; the key is used only as the submit label.
     */
    public void submit(AsyncTask2 task, String key) {
        reportEvent(task, key);
    }

    public void reportEvent(final AsyncTask2 task, String url) {
        // Nearly every report in this class ends here and passes true as the third argument.
        // reportKeyValue passes false directly, and reportEnabled passes its own boolean.
        NetworkManager.getReporter().submitTask(task, url, true);
    }

    public void reportJson(final JSONObject json) {
        // A null object queues nothing at all.
        if (json == null) {
            return;
        }

        // The task keeps a reference to json and serialises it only when call() runs. Changes made
        // to the object after this method returns but before the reporter runs the task therefore
        // appear in the payload.
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // The JSON text goes into the setAppId field, which this class uses as the payload
                // slot for almost every record type.
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{33112,42,61,54,60,61,42,7,58,57,59,51,45,40})).setAppId(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{58736,2,21,30,20,21,2,47,18,17,19,27,5,0}));
    }

    /**
     * Static entry point that turns a Result, plus optional extra JSON, into a single
     * reportFullEvent record through the shared instance.
     */
    public static void reportResult(Result result, JSONObject jsonObject) {
        // A null result reports nothing. Any other result is reported whether or not it succeeded.
        if (result == null) {
            return;
        }
        final ValueSet valueSet = result.values();
        final boolean isSuccess = result.isSuccess();
        final int code = result.code();
        final String message = result.message();

        // codeJson holds the success flag, code and message. If a put fails, the stack trace is
        // printed and the partly filled object is still sent.
        JSONObject codeJson = new JSONObject();
        try {
            codeJson.put(decrypt_string.decrypt(new int[]{24136,59,61,43,43,45,59,59}), isSuccess);
            codeJson.put(decrypt_string.decrypt(new int[]{60806,229,233,226,227}), code);
            codeJson.put(decrypt_string.decrypt(new int[]{14812,177,185,175,175,189,187,185}), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sessionKey = null;
        // Stays -1 when there is no value set or no extra object, so the record marks the duration
        // as unknown instead of leaving it at 0.
        long consumeTime = -1;

        JSONObject dataJson = null;
        JSONObject paramsJson = null;
        if (valueSet != null) {
            // Reads the value set by fixed integer keys: 10 for the extra object, 5 for the
            // session key, and 3 and 4 for two JSON objects. Any of these may come back null, and
            // each is handled on its own.
            JSONObject extra = valueSet.objectValue(10, JSONObject.class);
            sessionKey = valueSet.stringValue(5);
            if (extra != null) {
                // The stored start time in milliseconds is subtracted from now. For example, a
                // start of 1,000 and a current time of 1,250 give a consumeTime of 250.
                long regTimeMillis = extra.optLong(decrypt_string.decrypt(new int[]{57743,253,250,225,208,255,238,236,228,238,232,234,208,252,251,238,253,251}), 0);
                consumeTime = System.currentTimeMillis() - regTimeMillis;
            }
            dataJson = valueSet.objectValue(3, JSONObject.class);
            paramsJson = valueSet.objectValue(4, JSONObject.class);
        }

        // With no jsonObject a fixed fallback name is used. Otherwise optString returns "" when
        // the key is absent, so sourceName is never null here.
        String sourceName = jsonObject != null ? jsonObject.optString(decrypt_string.decrypt(new int[]{58070,180,163,165,191,184,179,165,165,137,162,175,166,179})) : decrypt_string.decrypt(new int[]{59763});

        // Arguments map by position: sourceName becomes reportFullEvent's appId, isSuccess its
        // boolean, consumeTime its long, and dataJson, paramsJson and codeJson its three JSON
        // objects, in that order.
        getInstance().reportFullEvent(sessionKey, sourceName, isSuccess, consumeTime, dataJson, paramsJson, codeJson);
    }

    public void reportDuration(final long start, final long end, final int mode) {
        final long duration = end - start;
        // 10 * 50 * 60 * 1000 = 30,000,000 ms, which is 500 minutes. A duration of zero or less,
        // or of that size or more, is dropped. For example, start 1,000 and end 4,000 give 3,000,
        // which is reported.
        if (duration <= 0 || duration >= 10 * 50 * 60 * 1000L) {
            return;
        }

        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject appJson = new JSONObject();
                try {
                    // An exception while building the payload is swallowed, so the record is still
                    // sent with whatever keys were added before it.
                    appJson.put(decrypt_string.decrypt(new int[]{46592,115,116,97,114,116,116,105,109,101}), start);
                    appJson.put(decrypt_string.decrypt(new int[]{59465,44,39,45,61,32,36,44}), end);
                    appJson.put(decrypt_string.decrypt(new int[]{21901,254,249,236,255,249,210,249,244,253,232}), mode);
                } catch (Throwable e) {
                }

                // The duration is turned into text by concatenation and sent as the session key,
                // while the payload carries the raw start, end and mode.
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{12121,62,60,55,60,43,56,53,6,53,56,59,60,53})).setSessionKey(duration + decrypt_string.decrypt(new int[]{54188}))
                        .setAppId(appJson.toString());
            }
        }, decrypt_string.decrypt(new int[]{2021,130,128,139,128,151,132,137,186,137,132,135,128,137}));
    }

    public void reportString(final String sessionKey, final String url) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject appJson = new JSONObject();
                try {
                    // If the put fails, the record still goes out with an empty payload, {}.
                    appJson.put(decrypt_string.decrypt(new int[]{8428,143,128,131,159,137,179,152,133,129,137,179,221}), url);
                } catch (Throwable e) {
                }

                return ReportData.create().setType(decrypt_string.decrypt(new int[]{37452,63,40,39,19,62,41,56,41,34,56,37,35,34}))
                        .setSessionKey(sessionKey)
                        .setAppId(appJson.toString());
            }
        }, decrypt_string.decrypt(new int[]{6009,10,29,18,38,11,28,13,28,23,13,16,22,23}));
    }

    /**
     * Fields are read only inside call(), so the arguments are captured as they were at the time
     * of this call.
     */
    public void reportValues(final Object v1, final Object v2, final String str, final String url, final String extra) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject appJson = new JSONObject();
                try {
                    // A v1 or v2 that is not a Boolean, including null, is left out silently. With
                    // org.json, put with a null value removes the key, so null str, url or extra
                    // are also missing from the payload.
                    if (v1 instanceof Boolean) {
                        appJson.put(decrypt_string.decrypt(new int[]{24341,124,102,74,119,96,97,97,122,123}), v1);
                    }
                    if (v2 instanceof Boolean) {
                        appJson.put(decrypt_string.decrypt(new int[]{57472,227,239,238,246,229,242,244,223,242,229,243,245,236,244}), v2);
                    }
                    appJson.put(decrypt_string.decrypt(new int[]{30024,45,58,58,39,58,23,37,59,47}), str);
                    appJson.put(decrypt_string.decrypt(new int[]{65447,213,194,214,248,206,195}), url);
                    appJson.put(decrypt_string.decrypt(new int[]{40140,173,168,147,165,168}), extra);
                } catch (Throwable e) {
                }

                return ReportData.create().setType(decrypt_string.decrypt(new int[]{16680,71,74,69,119,90,77,91,93,68,92}))
                        .setAppId(appJson.toString());
            }
        }, decrypt_string.decrypt(new int[]{20766,113,124,115,65,108,123,109,107,114,106}));
    }

    public void reportDetails(final String sessionKey, final int level, final int level2, final String appId, final int netType, final String appName, final long sessionId) {
        // Unlike most methods here, the payload is built on the caller's thread before queuing.
        // netType and appName are also set as separate ReportData fields. The record's session key
        // is sessionId plus a suffix, and the sessionKey argument appears only inside the JSON.
        final JSONObject appJson = new JSONObject();
        try {
            appJson.put(decrypt_string.decrypt(new int[]{28815,236,224,235,234}), netType);
            appJson.put(decrypt_string.decrypt(new int[]{33474,175,167,177,177,163,165,167}), appName);
            appJson.put(decrypt_string.decrypt(new int[]{5052,202,217,206,207,213,211,210}), level2);
            appJson.put(decrypt_string.decrypt(new int[]{59778,225,247,240,240,231,236,246,221,244,231,240,241,235,237,236}), level);
            appJson.put(decrypt_string.decrypt(new int[]{8286,46,63,61,53,63,57,59,1,48,63,51,59}), sessionKey);
            appJson.put(decrypt_string.decrypt(new int[]{29812,1,6,24}), appId);
            appJson.put(decrypt_string.decrypt(new int[]{52817,53,36,35,48,37,56,62,63}), sessionId);
        } catch (Throwable e) {
        }

        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{51014,54,42,51,33,47,40,25,34,41,49,40,42,41,39,34})).setNetType(netType).setAppName(appName)
                        .setSessionKey(sessionId + decrypt_string.decrypt(new int[]{41733}))
                        .setAppId(appJson.toString());
            }
        }, decrypt_string.decrypt(new int[]{23489,177,173,180,166,168,175,158,165,174,182,175,173,174,160,165}));
    }

    public void submitInBackground(final String eventName, final String jsonText) {
        // Runs sendLogEntry on the PoolConfig pool as a named task, so parsing, preference access
        // and submission happen off the caller's thread.
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{55654,22,10,19,1,15,8,57,20,3,22,9,20,18})) {
            @Override
            public void run() {
                sendLogEntry(eventName, jsonText);
            }
        });
    }

    // Normalises the event name, adds device details to the payload and submits it.
    private static void sendLogEntry(String eventName, String jsonText) {
        // This status key is checked first; if the payload lacks it, the status falls back to a
        // second key.
        final String KEY_STATUS = decrypt_string.decrypt(new int[]{14416,35,36,49,36,37,35,15,51,63,52,53});
        try {
            // A fixed prefix is added to the event name unless the name is empty, already starts
            // with the checked string, or equals one exempt name. The exempt and prefixed forms
            // are not changed.
            if (!TextUtils.isEmpty(eventName) && !eventName.startsWith(decrypt_string.decrypt(new int[]{62332,6,25,9,15})) && !TextUtils.equals(decrypt_string.decrypt(new int[]{21505,113,109,116,102,104,111,94,109,110,96,101,94,103,96,104,109,100,101}), eventName)) {
                eventName = decrypt_string.decrypt(new int[]{11937,219,196,212,210,254}) + eventName;
            }
            JSONObject jsonObject = null;
            // With null or empty jsonText no device fields are added, and an empty object is used
            // below, so the status code becomes 0 and remark and extra become "". Text that is not
            // valid JSON throws here, and the outer catch drops the whole report.
            if (!TextUtils.isEmpty(jsonText)) {
                jsonObject = new JSONObject(jsonText);
            }
            if (jsonObject != null) {
                // Device details are added only when the caller supplied a payload, and they
                // overwrite any caller values under the same keys.
                jsonObject.put(decrypt_string.decrypt(new int[]{18482,81,71,64,64,87,92,70,109,68,87,64,65,91,93,92}), decrypt_string.decrypt(new int[]{29468,42,50,40,50,42,50,42}));
                jsonObject.put(decrypt_string.decrypt(new int[]{63078,9,21,57,7,22,15}), android.os.Build.VERSION.SDK_INT);
                String[] supportedAbis;
                // API 21 and later supply the full SUPPORTED_ABIS list; older releases fall back
                // to the two CPU_ABI fields. Arrays.toString renders either as "[a, b]".
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    supportedAbis = Build.SUPPORTED_ABIS;
                } else {
                    supportedAbis = new String[]{android.os.Build.CPU_ABI, android.os.Build.CPU_ABI2};
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{41936,163,165,160,160,191,162,164,143,177,178,185}), Arrays.toString(supportedAbis));
            }
            int statusCode;
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // has() decides between the two keys. optInt returns 0 for a missing or non-numeric
            // value, so a status that cannot be read is sent as 0.
            if (jsonObject.has(KEY_STATUS)) {
                statusCode = jsonObject.optInt(KEY_STATUS);
            } else {
                statusCode = jsonObject.optInt(decrypt_string.decrypt(new int[]{19103,252,240,251,250}));
            }
            String remark = jsonObject.optString(decrypt_string.decrypt(new int[]{15431,42,34,52,52,38,32,34}));
            String extra = jsonObject.optString(decrypt_string.decrypt(new int[]{23749,161,176,183,164,177,172,170,171}));
            // Serialised once here, after the device fields are added, so the queued task sends
            // this exact text even if jsonObject is used later.
            final String Json = jsonObject.toString();
            // eventName is reassigned above, so it is copied into a final local before the anonymous
            // task captures it.
            final String event = eventName;
            final int responseCode = statusCode;
            NetworkManager.getReporter().submitTask(new AsyncTask2() {
                @Override
                public JsonSource call() throws Exception {
                    // Only this one event name also gets a retry count. It is 1 when recordSuffix
                    // appends its fixed value and 0 otherwise. recordSuffix runs inside call(), so
                    // the preference is written when the reporter builds the record, not when
                    // sendLogEntry is called.
                    if (decrypt_string.decrypt(new int[]{48278,236,243,227,229,201,250,249,247,242,201,240,255,248,255,229,254}).equals(event)) {
                        return ReportData.create().setType(event).setAppId(Json)
                                .setNetType(responseCode)
                                .setAppName(remark)
                                .setSessionKey(extra)
                                .setRetryCount(recordSuffix(decrypt_string.decrypt(new int[]{38441,31,7,29,7,31,7,31})) ? 1 : 0);
                    } else {
                        // Every other event gets the same status, remark and extra fields, with no
                        // retry count.
                        return ReportData.create().setType(event).setAppId(Json)
                                .setNetType(responseCode)
                                .setSessionKey(extra)
                                .setAppName(remark);
                    }
                }
            }, event, true);
        } catch (Throwable throwable) {
        }
    }

    // Appends the value to the stored list unless it is already the last entry; returns whether it was added.
    public static boolean recordSuffix(String suffix) {
        // Only the tail of the stored text is checked. A value that appears earlier but is not
        // last is appended again: with a stored value of X, separator, Y, the suffix X is appended
        // and true is returned, while the suffix Y returns false.
        PrefsHandle sdkSp = SettingsManager.getInstance();
        String KEY_NEW_USER_USED = decrypt_string.decrypt(new int[]{22722,178,174,183,165,171,172,157,164,171,176,177,182,157,174,173,163,166});
        String stored = sdkSp.getString(KEY_NEW_USER_USED, decrypt_string.decrypt(new int[]{29543}));
        boolean flag;
        // endsWith compares plain text, so a suffix that matches only the last characters of the
        // final entry also counts as present and returns false.
        if (!TextUtils.isEmpty(stored) && stored.endsWith(suffix)) {
            flag = false;
        } else {
            if (!TextUtils.isEmpty(stored)) {
                // A separator goes between entries, and the first entry is stored bare, so the
                // text never starts with a separator.
                stored = stored + decrypt_string.decrypt(new int[]{60869,232}) + suffix;
            } else {
                stored = suffix;
            }
            // The preference is written only when something was appended; a false result leaves
            // storage untouched.
            sdkSp.putString(KEY_NEW_USER_USED, stored);
            flag = true;
        }
        return flag;
    }

    public void reportInts(final String sessionKey, final int type, final int netType, final int category) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject appJson = new JSONObject();
                try {
                    // A failed put prints the stack trace and sends the payload built so far.
                    appJson.put(decrypt_string.decrypt(new int[]{4691,54,61,50,49,63,54,12,35,37}), type);
                    appJson.put(decrypt_string.decrypt(new int[]{53452,174,163,163,191,184,147,165,162,165,184}), netType);
                    appJson.put(decrypt_string.decrypt(new int[]{3904,51,52,37,48}), category);
                    appJson.put(decrypt_string.decrypt(new int[]{62918,160,180,169,171}), sessionKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return ReportData.create().setType(decrypt_string.decrypt(new int[]{34326,102,96,73,123,121,120,127,98,121,100})).setAppId(appJson.toString());
            }
        }, decrypt_string.decrypt(new int[]{4026,202,204,229,215,213,212,211,206,213,200}));
    }

    public void reportDeviceSettings() {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // Settings are read when the reporter runs the task, not when reportDeviceSettings
                // is called. The five booleans are sent as 1 or 0.
                AdInfoItem adInfo = SdkManager.getInstance().getAdInfo();
                boolean popupDetail = adInfo.isCacheEnabled();
                boolean deepShake = adInfo.isNetEnabled();
                boolean autoDownloadOnly = adInfo.isLogEnabled();
                boolean autoUpdateOnly = adInfo.isTrackEnabled();
                boolean autoDownloadHighRate = adInfo.isUploadEnabled();
                JSONObject appJson = new JSONObject();
                try {
                    appJson.put(decrypt_string.decrypt(new int[]{58684,93,95,95,89,79,79,99,90,85,82,89,99,80,83,95,93,72,85,83,82}), deepShake ? 1 : 0);
                    appJson.put(decrypt_string.decrypt(new int[]{25961,8,25,25,5,0,26,29}), popupDetail ? 1 : 0);
                    appJson.put(decrypt_string.decrypt(new int[]{31667,214,203,199,214,193,221,210,223,236,192,199,220,193,210,212,214}), autoDownloadOnly ? 1 : 0);
                    appJson.put(decrypt_string.decrypt(new int[]{44637,42,52,59,52,2,46,41,60,41,56}), autoUpdateOnly ? 1 : 0);
                    appJson.put(decrypt_string.decrypt(new int[]{15002,234,242,245,244,255,197,233,238,251,238,255}), autoDownloadHighRate ? 1 : 0);
                } catch (Throwable e) {
                }

                return ReportData.create().setType(decrypt_string.decrypt(new int[]{16229,22,1,14,58,21,0,23,8,12,22,22,12,10,11})).setAppId(appJson.toString());
            }
        }, decrypt_string.decrypt(new int[]{44260,151,128,143,187,148,129,150,137,141,151,151,141,139,138}));
    }

    public void reportActivity(final Activity activity) {
        // Only the class name is taken on the caller's thread, so the task holds no reference to
        // the activity itself. A null activity throws here, before anything is queued.
        final String className = activity.getClass().getName();
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(decrypt_string.decrypt(new int[]{39350,198,215,209,211,233,216,215,219,211}), className);
                // Device fields are added to the same object before it is serialised, so they
                // appear in both the log line and the payload.
                ScreenUtils.fillDeviceInfo(jsonObject, decrypt_string.decrypt(new int[]{44631}));
                final String json = jsonObject.toString();
                String str = decrypt_string.decrypt(new int[]{50261,49,48,57,48,50,52,33,48,10,58,59,10,54,39,48,52,33,48,111,117}) + json;
                LogUtils.log(decrypt_string.decrypt(new int[]{39333,246,209,196,209,214,233,202,194,232,196,203,196,194,192,215}), str);
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{32264,108,109,100,109,111,105,124,109,87,103,102,87,107,122,109,105,124,109})).setAppId(json);
            }
        }, decrypt_string.decrypt(new int[]{61831,227,226,235,226,224,230,243,226,216,232,233,216,228,245,226,230,243,226}));
    }

    private void submitTimedWithFlag(final AsyncTask2 task, final String s, boolean b) {
        // The time in seconds is captured at submission. The outer task applies it after the
        // caller's task has run, so a delayed run still carries the time of the request.
        final long timeInSecs = System.currentTimeMillis() / 1000L;
        NetworkManager.getReporter().submitTask(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // The caller's task must return a ReportData. Any other JsonSource makes this cast
                // throw out of call().
                ReportData reportData = (ReportData) task.call();
                reportData.setType(s);
                reportData.setTimestamp(timeInSecs);
                return reportData;
            }
        }, s, true);
    }

    private void submitWithKey(AsyncTask2 task, String s) {
        // Every submit method that routes through here uses this same timestamped wrapping,
        // differing only in the label string.
        submitTimedWithFlag(task, s, true);
    }

    private void submitTimed(AsyncTask2 task, String s) {
        // The same steps as submitTimedWithFlag: it captures the time in seconds, then sets the
        // type and timestamp on the ReportData returned by the caller's task.
        final long timeInSecs = System.currentTimeMillis() / 1000L;
        NetworkManager.getReporter().submitTask(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = (ReportData) task.call();
                reportData.setType(s);
                reportData.setTimestamp(timeInSecs);
                return reportData;
            }
        }, s, true);
    }

    public void submitPrimary(AsyncTask2 task) {
        // The label passed here is also written as the record's type by the wrapper.
        submitWithKey(task, decrypt_string.decrypt(new int[]{53947,212,206,207,222,201,228,216,218,215,215}));
    }

    public void submitSecondary(AsyncTask2 task) {
        submitWithKey(task, decrypt_string.decrypt(new int[]{49983,80,74,75,90,77,96,92,94,83,83,96,76,90,81,91}));
    }

    public void submitTertiary(AsyncTask2 task) {
        submitWithKey(task, decrypt_string.decrypt(new int[]{32141,226,248,249,232,255,210,238,236,225,225,210,227,226,210,255,254,253}));
    }

    public void submitAlternate(AsyncTask2 task) {
        submitWithKey(task, decrypt_string.decrypt(new int[]{56658,62,61,51,54,13,38,59,63,55,61,39,38}));
    }

    public void submitFallback(AsyncTask2 task) {
        // Goes through submitTimed rather than submitWithKey, but the resulting record is built
        // the same way.
        submitTimed(task, decrypt_string.decrypt(new int[]{18121,172,177,185,187,172,186,186,150,168,173,150,187,172,167,173,172,187}));
    }

    // Bit 1 marks the key as stored, bit 0 holds the value; returns true when the stored state changed.
    private boolean updateFlag(String panDown, int valid) {
        PrefsHandle sdkSp = SettingsManager.getInstance();
        // An unset key reads as 0, so bit 1 is clear and the first call for any key always writes
        // and returns true.
        int bGet = sdkSp.getInt(panDown, 0);
        boolean bPut = false;
        // Writes when nothing has been stored yet, or when the stored value bit differs. For
        // example, a stored 3 with valid 1 gives no write and false; a stored 3 with valid 0
        // writes 2 and returns true. valid is expected to be 0 or 1, as reportRecord passes.
        if (((bGet & 0x2) == 0) || ((bGet & 0x1) != valid)) {
            bPut = true;
        }
        if (bPut) {
            // 2 + valid sets bit 1, meaning stored, and puts valid in bit 0 in a single int.
            sdkSp.putInt(panDown, 2 + valid);
            return true;
        }
        return false;
    }

    public void reportRecord(final int recordType, AdModel adModel, final boolean flag) {
        // The ad model's sub type, as decimal text, serves as both the preference key and the
        // record's target URL.
        final String typeKey = String.valueOf(AdRuntimeUtils.getSubType(adModel));
        // Reports only on the first call for a sub type, or when the flag differs from the one
        // stored last. Repeated calls with the same flag send nothing. The preference is updated
        // before queuing, so a record that never gets sent still counts as reported.
        if (!updateFlag(typeKey, flag ? 1 : 0)) {
            return;
        }
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // recordType is carried in the retry-count field of the record.
                ReportData reportData = ReportData.create().setRetryCount(recordType).setTargetUrl(typeKey);
                if (flag) {
                    // The flag chooses one of two record types, and the submit label below follows
                    // the same choice.
                    reportData.setType(decrypt_string.decrypt(new int[]{27985,35,52,54,14,50,35,52,48,37,56,39,52}));
                } else {
                    reportData.setType(decrypt_string.decrypt(new int[]{57925,43,42,26,55,32,34,26,38,55,32,36,49,44,51,32}));
                }
                return reportData;
            }
        }, flag ? decrypt_string.decrypt(new int[]{19648,178,165,167,159,163,178,165,161,180,169,182,165}) : decrypt_string.decrypt(new int[]{59334,168,169,153,180,163,161,153,165,180,163,167,178,175,176,163}));
    }

    public void submitResponse(final ReportData reportData) {
        // A null record queues nothing.
        if (isNull(reportData)) {
            return;
        }
        String str = decrypt_string.decrypt(new int[]{45513,165,166,168,173,150,160,170,166,167,150,172,187,187,166,187});
        // The type is set on the caller's own object before queuing. The task returns that same
        // instance, so changes the caller makes before call() runs also appear in the record.
        reportData.setType(str);
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                return reportData;
            }
        }, str);
    }

    public void submitExtra(final AsyncTask2 task) {
        submitTimed(task, decrypt_string.decrypt(new int[]{33539,112,107,108,116,92,97,98,96,104,118,115,92,102,109,103,96,98,113,103}));
    }

    public void submitFinal(AsyncTask2 task) {
        submitWithKey(task, decrypt_string.decrypt(new int[]{57166,61,62,34,47,61,38,17,45,60,43,47,58,39,56,43,17,45,38,43,45,37}));
    }

    public void reportArray(final boolean override,final String[] url) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{43849,32,47,22,58,45}), override ? 1 : 0);
                    // A null or empty array leaves the id key out; the override flag is always
                    // sent as 1 or 0.
                    if (url != null && url.length > 0) {
                        StringBuilder ids = new StringBuilder();
                        for (String value : url) {
                            if (!TextUtils.isEmpty(value)) {
                                // Each non-empty entry is followed by a separator, so the joined
                                // text ends with one. For example, "a", "" and "b" produce a,
                                // separator, b, separator.
                                ids.append(value).append(decrypt_string.decrypt(new int[]{1432,180}));
                            }
                        }
                        jsonObject.put(decrypt_string.decrypt(new int[]{62600,248,237,250,229,225,251,251,225,231,230}), ids.toString());
                    }
                } catch (Throwable e) {
                }
                // The timestamp is taken when call() runs, unlike the submitTimed wrappers, which
                // capture it at submission.
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{18950,98,105,113,104,106,105,103,98,89,118,99,116,107,111,117,117,111,105,104})).setTimestamp(System.currentTimeMillis() / 1000).setAppId(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{14977,229,238,246,239,237,238,224,229,222,241,228,243,236,232,242,242,232,238,239}));
    }

    public void submitWithTime(final AsyncTask2 task) {
        // A null task queues nothing. A non-null task must return a ReportData, or the cast in
        // call() throws.
        if (task == null) {
            return;
        }
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                return ((ReportData) task.call()).setType(decrypt_string.decrypt(new int[]{7412,149,132,132,171,145,154,130}))
                        .setTimestamp(System.currentTimeMillis() / 1000);
            }
        }, decrypt_string.decrypt(new int[]{59250,19,2,2,45,23,28,4}));
    }

    public void reportEnabled(final String panDown, final String deepShake, final String autoDownloadOnly, final boolean autoUpdateOnly) {
        // Submits directly so that autoUpdateOnly becomes the third submitTask argument, instead
        // of the fixed true used by reportEvent.
        NetworkManager.getReporter().submitTask(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = ReportData.create().setType(decrypt_string.decrypt(new int[]{41487,104,106,123,80,109,102,107,107,102,97,104,80,123,96,100,106,97}));
                // Whether the app is allowed is checked when the task runs. The two string fields
                // are sent only when it is allowed.
                boolean isAppAllowed = AdSdkContext.getInstance().isAppAllowed(panDown);
                JSONObject jsonObject = new JSONObject();

                if (isAppAllowed) {
                    if (!TextUtils.isEmpty(deepShake)) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{2208,195,193,195,200,197,255,210,197,209,255,201,196}), deepShake);
                    }
                    // autoDownloadOnly is compared with two one-character strings that map to 0
                    // and 1. Any other value, including null, leaves the key out.
                    if (TextUtils.equals(autoDownloadOnly, decrypt_string.decrypt(new int[]{58401,17}))) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{17236,58,59,11,55,53,55,60,49,11,38,49,53,39,59,58}), 0);
                    } else if (TextUtils.equals(autoDownloadOnly, decrypt_string.decrypt(new int[]{42089,88}))) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{17236,58,59,11,55,53,55,60,49,11,38,49,53,39,59,58}), 1);
                    }
                }
                // The last key is added whenever autoUpdateOnly is true, whether or not the app is
                // allowed.
                if (autoUpdateOnly) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{60617,166,185,189,150,186,168,164,185,165,172}), 1);
                }
                reportData.setAppId(jsonObject.toString());
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{19587,228,230,247,220,225,234,231,231,234,237,228,220,247,236,232,230,237}), autoUpdateOnly);
    }

    public void reportSettings(final long startTime, final AdSettingsInfo adInfo) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject jsonObject = new JSONObject();
                // Unlike the earlier builders, these puts have no try block, so a JSONException
                // leaves call() and no record is built.
                jsonObject.put(decrypt_string.decrypt(new int[]{60735,91,74,77,94,75,86,80,81}), startTime);
                jsonObject.put(decrypt_string.decrypt(new int[]{25896,77,80,92,119,88,68,93,79,65,70,119,75,71,76,77}), AdSdkManager.getSdkType());
                AdSettingsInfo adSettingsInfo = adInfo;
                // The enabled flag is sent only when adInfo is non-null, and the load details only
                // when getLoadInfo() is also non-null. The text form and the count of the load
                // info are sent as separate keys.
                if (adSettingsInfo != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{22705,194,196,210,210,212,194,194}), adSettingsInfo.isEnabled() ? 1 : 0);
                    LoadInfo loadInfo = adInfo.getLoadInfo();
                    if (loadInfo != null) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{46731,230,248,236}), loadInfo.toString());
                        jsonObject.put(decrypt_string.decrypt(new int[]{4755,240,252,247,246}), loadInfo.getCount());
                    }
                }
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{1610,58,35,62,43,51,43,21,35,36,35,62}))
                        .setAppId(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{61835,251,226,255,234,242,234,212,226,229,226,255}));
    }

    public void reportFullEvent(final String sessionKey, final String appId, final boolean autoUpdateOnly, final long netType, final JSONObject appName, final JSONObject appLog, final JSONObject params) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject jsonObject = new JSONObject();
                // The long and boolean arguments are written as they are. reportResult passes a
                // duration in milliseconds, or -1, as the long, and the success flag as the
                // boolean.
                jsonObject.put(decrypt_string.decrypt(new int[]{1060,64,81,86,69,80,77,75,74}), netType);
                jsonObject.put(decrypt_string.decrypt(new int[]{37038,204,219,221,199,192,203,221,221}), sessionKey);
                jsonObject.put(decrypt_string.decrypt(new int[]{17477,39,44,63,49,60,53,32}), appId);
                jsonObject.put(decrypt_string.decrypt(new int[]{6346,184,175,185,191,166,190}), autoUpdateOnly);
                // The three JSON objects are embedded as string values through toString, not as
                // nested objects, and each only when non-null.
                if (appName != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{36934,54,39,37,45,39,33,35,25,47,40,32,41}), appName.toString());
                }
                if (appLog != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{47223,18,5,5,24,5,40,30,25,17,24}), appLog.toString());
                }
                if (params != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{30673,178,190,188,188,190,191,142,184,191,183,190}), params.toString());
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{41637,192,221,209,250,213,201,208,194,204,203,250,198,202,193,192}), AdSdkManager.getSdkType());
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{51474,98,123,102,115,107,115,77,96,103,124,77,102,115,97,121}))
                        .setAppId(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{38699,91,66,95,74,82,74,116,89,94,69,116,95,74,88,64}));
    }

    public void reportMk(final int trackName, final EventLogger ads) {
        if (ads == null) {
            return;
        }

        // The JSON and time are taken from the logger on the caller's thread. The three extra
        // fields are put into the same object that getJson returned, inside call().
        final JSONObject json = ads.getJson(-1L);
        final long time = ads.getTime();
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = ReportData.create()
                        .setType(decrypt_string.decrypt(new int[]{2236,222,213,216,227,200,211,215,217,210,227,200,213,209,217}));
                try {
                    json.put(decrypt_string.decrypt(new int[]{53178,206,213,206,219,214}), time);
                    json.put(decrypt_string.decrypt(new int[]{31728,159,128,132,175,131,145,157,128,156,149}), 1);
                    json.put(decrypt_string.decrypt(new int[]{29631,204,211,208,203,224,203,198,207,218}), trackName);
                    // If any put fails, the record is sent with no payload, because setAppId is
                    // skipped.
                    reportData.setAppId(json.toString());
                } catch (Throwable ignored) {
                }
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{38494,57,59,42,1,60,55,58,58,55,48,57,1,42,49,53,59,48}));
    }

    public void reportTimed(final int status, final long requestTime, final String url) {
        // Passes null for the Boolean, so that field is left out of the payload.
        reportTimedDetail(status, requestTime, null, url);
    }

    public void reportTimedDetail(final int trackName, final long startTime, final Boolean ret1, final String value) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = ReportData.create()
                        .setType(decrypt_string.decrypt(new int[]{5536,197,206,195,210,217,208,212,255,212,210,193,195,203}));
                try {
                    JSONObject jsonObject = new JSONObject();
                    // A negative startTime leaves out the time key, a null ret1 leaves out the
                    // result key, and -1 as trackName leaves out the status key. An empty value is
                    // also left out. The constant key is always 1.
                    if (startTime >= 0) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{28939,104,100,120,127,84,127,98,102,110}), startTime);
                    }
                    if (ret1 != null) {
                        // A Boolean is coded as 1 for true and 2 for false, so an absent key is
                        // the only way to express null.
                        jsonObject.put(decrypt_string.decrypt(new int[]{60933,108,107,108,113,90,118,112,102,102}), ret1 ? 1 : 2);
                    }
                    jsonObject.put(decrypt_string.decrypt(new int[]{16803,204,211,215,252,208,194,206,211,207,198}), 1);
                    if (trackName != -1) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{35560,141,158,141,134,156,183,154,141,155}), trackName);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{47052,184,181,188,169}), value);
                    }
                    reportData.setAppId(jsonObject.toString());
                } catch (Throwable e) {

                }
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{54330,95,84,89,72,67,74,78,101,78,72,91,89,81}));
    }

    public void reportCode(final int netType) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // Only the type and the int are set; no payload is attached.
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{3022,166,175,189,145,190,188,171,145,188,171,191})).setNetType(netType);
            }
        }, decrypt_string.decrypt(new int[]{54981,173,164,182,154,181,183,160,154,183,160,180}));
    }

    public void reportToggle(final int toggle){
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject jsonObject = new JSONObject();
                // A toggle of 0 is sent as 1 and any other value as 0, while the raw toggle also
                // goes into the netType field.
                jsonObject.put(decrypt_string.decrypt(new int[]{15161,95,92,77,90,81,102,88,93,84}) ,  (toggle == 0) ? 1 : 0);
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{45638,32,35,50,37,46,25,39,34,43,25,53,50,39,50,51,53}))
                        .setNetType(toggle)
                        .setAppId(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{64159,249,250,235,252,247,192,254,251,242,192,236,235,254,235,234,236}));

    }

    public void reportId(final int levelId) {
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // Only the type and the level id, placed in the netType field, are set.
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{3886,73,75,90,113,79,74,113,77,79,77,70,75,113,72,79,71,66,75,74}))
                        .setNetType(levelId);
            }
        }, decrypt_string.decrypt(new int[]{34596,67,65,80,123,69,64,123,71,69,71,76,65,123,66,69,77,72,65,64}));
    }

    public void reportUrl(final String url) {
        // A null url queues nothing. The url goes into the imei field, and the timestamp is taken
        // when call() runs.
        if (url == null) {
            return;
        }
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{62651,222,201,201,212,201,228,218,223,228,210,213,221,212}))
                        .setTimestamp(System.currentTimeMillis() / 1000)
                        .setImei(url);
            }
        }, decrypt_string.decrypt(new int[]{4311,178,165,165,184,165,136,182,179,136,190,185,177,184}));
    }

    public void submitQueued(final AsyncTask2 task, String taskName) {
        // Behaves like reportEvent: the task and label go straight to the reporter with true.
        NetworkManager.getReporter().submitTask(task, taskName, true);
    }

    public void reportError(final String message, final Throwable error) {
        // Passes a null JSONObject, and putOpt then leaves that key out.
        reportErrorDetail(message, null, error);
    }

    public void reportErrorDetail(final String section, final JSONObject name, final Throwable value) {
        submitQueued(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject json = new JSONObject();
                // putOpt skips null values, so any null argument simply has no key in the payload.
                json.putOpt(decrypt_string.decrypt(new int[]{12315,104,120,126,117,126}), section);
                json.putOpt(decrypt_string.decrypt(new int[]{10068,59,54,62,49,55,32}), name);
                json.putOpt(decrypt_string.decrypt(new int[]{4908,73,84,79,73,92,88,69,67,66}), value);
                // The record type uses the same decrypt_string input as the key under which the
                // throwable was stored.
                return ReportData.create().setType( decrypt_string.decrypt(new int[]{4908,73,84,79,73,92,88,69,67,66}))
                        .setAppId(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{60110,171,182,173,171,190,186,167,161,160}));
    }

    public void reportFlag(final boolean enabled) {
        submitQueued(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject log = new JSONObject();
                // The boolean is stored as a JSON boolean, not converted to 1 or 0.
                log.put(decrypt_string.decrypt(new int[]{24125,78,72,94,94,88,78,78}), enabled);
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{7747,47,42,53,38,28,42,45,42,55,28,48,54,32,32,38,48,48}))
                        .setAppId(log.toString());
            }
        }, decrypt_string.decrypt(new int[]{5360,156,153,134,149,175,153,158,153,132,175,131,133,147,147,149,131,131}));
    }

    public void submitRecord(final AdModel adModel, final String error, final JSONObject jsonObject) {
        submitQueued(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // The caller's error text serves as both the record type and the submit label. The
                // ad model fills the device-id and oaid fields only when present, and a null
                // jsonObject leaves the payload unset.
                ReportData reportData = ReportData.create().setType(error);
                if (adModel != null) {
                    reportData.setDeviceId(adModel.getExtraData()).setOaid(adModel.getPackageName());
                }
                if (jsonObject != null) {
                    reportData.setAppId(jsonObject.toString());
                }
                return reportData;

            }
        }, error);
    }

    public void submitRecordDefault(AdModel adModel, String error) {
        // Sends a record with no JSON payload.
        submitRecord(adModel, error, null);
    }

    public void reportJsonRequest(final JSONObject obj) {
        // A null object queues nothing.
        if (obj == null) {
            return;
        }
        submitQueued(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                return ReportData.create().setType(decrypt_string.decrypt(new int[]{46126,108,123,96,75,90,89,65,92,69,124,79,90,71,64,73,124,75,94,65,92,90}))
                        .setAppId(obj.toString());
            }
        }, decrypt_string.decrypt(new int[]{7007,29,10,17,58,43,40,48,45,52,13,62,43,54,49,56,13,58,47,48,45,43}));
    }

    public static void reportKeyValue(final String key, final String value) {
        NetworkManager.getReporter().submitTask(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // Built as an ExtendedReportData directly, with no type set. The payload always
                // carries the fixed code 4300 beside the key and value. putOpt drops a null key or
                // value, and the task is submitted with false.
                ReportData<ExtendedReportData> reportData = new ExtendedReportData();
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{14550,187,179,165,165,183,177,179}), key);
                jsonObject.put(decrypt_string.decrypt(new int[]{58953,42,38,45,44}), 4300);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{22505,153,133,156,142,128,135,182,153,136,138,130,136,142,140,182,135,136,132,140}), value);
                reportData.setAppId(jsonObject.toString());
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{4929,49,45,52,38,40,47,30,45,46,32,37,30,39,32,40,45,36,37}), false);
    }

    public void reportJsonA(final JSONObject obj) {
        // This method and reportJsonB, C and D differ only in record type and label. Each drops a
        // null object and sends the object's text as the payload.
        if (obj == null) {
            return;
        }
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = ReportData.create().setType(decrypt_string.decrypt(new int[]{6745,55,60,45,6,40,45,32,6,58,54,52,41,56,43,60}));
                reportData.setAppId(obj.toString());
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{12253,179,184,169,130,172,169,164,130,190,178,176,173,188,175,184}));
    }

    public void reportJsonB(final JSONObject obj) {
        if (obj == null) {
            return;
        }
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = ReportData.create().setType(decrypt_string.decrypt(new int[]{45980,248,249,234,245,255,249,195,237,232,229,195,255,243,241,236,253,238,249}));
                reportData.setAppId(obj.toString());
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{6148,96,97,114,109,103,97,91,117,112,125,91,103,107,105,116,101,118,97}));
    }

    public void reportJsonC(final JSONObject obj) {
        if (obj == null) {
            return;
        }
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = ReportData.create().setType(decrypt_string.decrypt(new int[]{45023,187,186,169,182,188,186,128,189,166,171,186,189,186,177,188,183}));
                reportData.setAppId(obj.toString());
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{57355,111,110,125,98,104,110,84,105,114,127,110,105,110,101,104,99}));
    }

    public void reportJsonD(final JSONObject obj) {
        if (obj == null) {
            return;
        }
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                ReportData reportData = ReportData.create().setType(decrypt_string.decrypt(new int[]{33636,22,1,10,0,1,22,59,16,13,9,1,11,17,16,59,11,20,16}));
                reportData.setAppId(obj.toString());
                return reportData;
            }
        }, decrypt_string.decrypt(new int[]{15401,91,76,71,77,76,91,118,93,64,68,76,70,92,93,118,70,89,93}));
    }

    private boolean isNull(ReportData reportData) {
        return reportData == null;
    }

    /** Reports the device's performance score (see ag.device.DeviceLevel). */
    public void uploadDeviceScore(JSONObject json) {
        // The two device methods and the level-change method all call reportJson, so their records
        // share one type and can be told apart only by payload content.
        reportJson(json);
    }

    /** Reports the device's level (see ag.device.DeviceLevel). */
    public void uploadDeviceLevel(JSONObject json) {
        reportJson(json);
    }

    /** Reports a change of the network quality level (see adstrategy.wifi.WifiAdStrategy). */
    public void reportLevelChange(JSONObject json) {
        reportJson(json);
    }

    /** Reports one answered request of the host's ad service: its params and whether it succeeded. */
    public void record(final Result result, final JSONObject params) {
        // The result is read when call() runs. A null result is reported as a failure, not
        // skipped.
        reportEvent(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject json = new JSONObject();
                // params is stored as a nested object, not as a string as in reportFullEvent. With
                // org.json, a null params removes the key.
                json.put("params", params);
                json.put("success", result != null && result.isSuccess());
                // The literal type string is also the submit label, so both always match.
                return ReportData.create().setType("service_request").setAppId(json.toString());
            }
        }, "service_request");
    }
}
