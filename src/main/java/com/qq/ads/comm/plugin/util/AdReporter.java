/*
 * Sends ad event reports as HTTP GET requests and keeps them from repeating for the same click id
 * and bidding object. The public post methods queue their work on one background HandlerThread,
 * where doReport or reportInternal runs. Each first hands an event code to ReportManager and then
 * checks whether the report is already recorded. If it isn't, the method builds a URL by putting
 * encoded values into a template, adds device and key parameters in buildUrlParam, sends it, and
 * records the key in sentKeys. clearReportedKey removes keys on that same thread, so removals run
 * in order with the queued reports. idMap is a separate per-key cache: cacheEncodedId fills it and
 * removeCachedId empties it.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdReporter {
    private static final String TAG = "r";
    // encoded values cached per key until removeCachedId takes them out
    private static final Map<String, String> idMap =
            new HashMap<String, String>();
    // keys of bidding reports already sent
    private static final Set<String> sentKeys = new HashSet<String>();

    /**
     * Holder class: the static initializer runs the first time handler is read, so the thread
     * starts on the first post. Every posted Runnable then runs one at a time, in the order it was
     * posted, on that thread's looper.
     */
    private static class BackgroundHandler {
        static final Handler handler;

        static {
            HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{64351, 56, 59, 43, 0, 60, 109, 44, 0, 61, 0, 43, 55, 45, 58, 62, 59}));
            // The thread has to be started before getLooper, which returns null for a thread that
            // isn't alive.
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Turns i into its decimal string (for example 7 becomes "7") and returns what
     * CryptoUtil.decryptString gives for it. A CryptoException goes to the caller, and every
     * caller here catches it.
     */
    public static String encodeInt(int i) throws CryptoUtil.CryptoException {
        return CryptoUtil.decryptString(String.valueOf(i));
    }

    /**
     * Appends the device id first and then the API key parameter. The key is URL-encoded and then
     * passed through a regex replaceAll. If fetching or encoding the key throws for any reason, a
     * fixed fallback value is appended instead, so this method never throws from that step.
     */
    private static String buildUrlParam(String url) {
        String device = DeviceUtil.getDeviceId();
        String appendParam = StringUtil.appendParam(url, decrypt_string.decrypt(new int[]{46941, 46, 57, 54, 2, 43, 56, 47, 46, 52, 50, 51}), device);
        String apiKey;
        try {
            apiKey = PluginRuntime.getInstance().getPluginStore().getApiKey();
            apiKey = URLEncoder.encode(apiKey, decrypt_string.decrypt(new int[]{45460, 225, 224, 242, 185, 172}));
            apiKey = apiKey.replaceAll(decrypt_string.decrypt(new int[]{56207, 211, 164}), decrypt_string.decrypt(new int[]{43028, 49, 38, 36}));
        } catch (Exception e) {
            apiKey = decrypt_string.decrypt(new int[]{38587});
        }
        return StringUtil.appendParam(appendParam, decrypt_string.decrypt(new int[]{63986, 147, 130, 130, 173, 132, 151, 128, 129, 155, 157, 156}), apiKey);
    }

    /**
     * Builds the URL from a fixed base plus three parameters: id, the constant 2 and the encoded
     * action. It then adds the common parameters, logs the URL and sends it.
     */
    private static void submitEncodedReport(String id, int action) {
        String url = StringUtil.appendParam(decrypt_string.decrypt(new int[]{52656, 216, 196, 196, 192, 195, 138, 159, 159, 199, 217, 222, 158, 215, 212, 196, 158, 193, 193, 158, 211, 223, 221, 159, 199, 217, 222, 239, 222, 223, 196, 217, 211, 213, 158, 214, 211, 215, 143, 198, 217, 213, 199, 217, 212, 141, 129}), decrypt_string.decrypt(new int[]{37679, 95, 64, 92, 70, 91, 70, 64, 65, 112, 70, 75}), id);
        url = StringUtil.appendParam(url, decrypt_string.decrypt(new int[]{52346, 22, 21, 9, 9}), String.valueOf(2));
        try {
            // If encoding fails, this parameter is left out and the request is still sent without
            // it.
            url = StringUtil.appendParam(url, decrypt_string.decrypt(new int[]{59135, 136, 150, 145, 160, 143, 141, 150, 156, 154}), encodeInt(action));
        } catch (CryptoUtil.CryptoException cryptoException) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{18016, 18, 5, 16, 15, 18, 20, 35, 15, 13, 16, 5, 20, 9, 20, 9, 15, 14, 38, 1, 9, 12, 21, 18, 5, 34, 5, 3, 1, 21, 19, 5, 46, 15, 33, 4, 90, 64}) + cryptoException.getMessage(), cryptoException);
        }
        url = buildUrlParam(url);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14735, 253, 234, 255, 224, 253, 251, 193, 224, 251, 204, 224, 226, 255, 234, 251, 230, 251, 230, 224, 225, 175, 250, 253, 227, 181, 175, 170, 252}), new Object[]{url});
        HttpRequestUtil.sendGetRequest(url, true);
    }

    /**
     * The ReportManager event with clickCoord is sent before the duplicate check, so it is counted
     * on every call. When clickCoord is 2, clickId is sent through submitEncodedReport. Any other
     * value uses adData's content as the URL template, with adString as the replacement text. If
     * adData is null and clickCoord isn't 2, no request is sent.
     */
    private static void doReport(int int_action, int clickCoord, String adString, String clickId, AdData2 adData, ReportParams reportParams, IBidding iBidding) {
        ReportManager.report(1408005, reportParams, Integer.valueOf(clickCoord));
        // Because of short-circuit evaluation, sentKeys is only looked up when the flag is on.
        // With the flag off, every call goes on to send, and nothing is logged from
        // isAlreadyReported.
        boolean alreadyReported = isReportEnabled() && isAlreadyReported(clickId, iBidding);
        if (alreadyReported) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{6851, 176, 166, 173, 167, 143, 172, 176, 176, 141, 172, 183, 170, 165, 170, 160, 162, 183, 170, 172, 173, 249, 227, 101134, 82894, 87241, 96358, 226}));
            return;
        }
        Object[] objArr = new Object[]{int_action, clickCoord, adString, clickId};
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{41108, 231, 241, 250, 240, 216, 251, 231, 231, 218, 251, 224, 253, 242, 253, 247, 245, 224, 253, 251, 250, 174, 180, 228, 230, 253, 247, 241, 174, 180, 177, 231, 184, 180, 230, 241, 245, 231, 251, 250, 174, 180, 177, 231, 184, 180, 245, 240, 250, 221, 240, 174, 180, 177, 231, 184, 180, 228, 251, 231, 221, 240, 174, 180, 177, 231}), objArr);
        if (clickCoord == 2) {
            submitEncodedReport(clickId, int_action);
        } else if (adData != null) {
            String adContent = adData.getAdContent();
            reportWithReplacement(adContent, adString, int_action, clickCoord);
        }
        // The key is recorded even when no request was sent and even when the flag is off. A later
        // call made with the flag on is then skipped.
        sentKeys.add(buildKey(clickId, iBidding));
    }

    private static boolean isReportEnabled() {
        // Only a stored value of exactly 1 turns the duplicate check on; a missing entry falls
        // back to 0.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{40473, 106, 114, 122, 123, 110, 118, 117, 117, 109}), 0) == 1;
    }

    /**
     * Builds the same key that doReport and reportInternal record, logs it with the result, and
     * returns whether sentKeys holds it.
     */
    private static boolean isAlreadyReported(String clickId, IBidding iBidding) {
        String key = buildKey(clickId, iBidding);
        boolean contains = sentKeys.contains(key);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decrypt_string.decrypt(new int[]{64891, 18, 8, 44, 18, 21, 53, 20, 15, 18, 24, 30, 41, 30, 11, 20, 9, 15, 30, 31, 50, 21, 44, 20, 9, 16, 47, 19, 9, 30, 26, 31, 87, 91, 16, 30, 2, 65}));
        stringBuilder.append(key);
        stringBuilder.append(decrypt_string.decrypt(new int[]{40657, 253, 241, 178, 190, 191, 165, 176, 184, 191, 162, 235, 241}));
        stringBuilder.append(contains);
        SdkLogger.log(TAG, stringBuilder.toString());
        return contains;
    }

    /**
     * Joins id and iBidding.hashCode() with no separator, so "abc" with a hash code of 42 gives
     * "abc42". iBidding must not be null, because hashCode is called on it.
     */
    private static String buildKey(String id, IBidding iBidding) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(id);
        stringBuilder.append(iBidding.hashCode());
        return stringBuilder.toString();
    }

    /**
     * clickIdKey becomes doReport's adString and clickId its clickId. The report runs later on
     * the background thread.
     */
    public static void postReportKeyed(final int int_action, final int clickCoord, final String clickIdKey, final String clickId, final AdData2 adData, final ReportParams reportParams, final IBidding iBidding) {
        // The arguments are captured as finals and used later on the background thread. The caller
        // returns before any report is made.
        BackgroundHandler.handler.post(new Runnable() {
            public void run() {
                AdReporter.doReport(int_action, clickCoord, clickIdKey, clickId, adData, reportParams, iBidding);
            }
        });
    }

    /**
     * Queues reportInternal with i as the action and i2 as the second value. The call returns at
     * once.
     */
    public static void postReport(final int i, final int i2, final AdData2 adData2, final String clickId, final ReportParams reportParams, final IBidding iBidding) {
        BackgroundHandler.handler.post(new Runnable() {
            public void run() {
                AdReporter.reportInternal(i, i2, adData2, clickId, reportParams, iBidding);
            }
        });
    }

    /**
     * Reports event code 1408004 without a coordinate, then runs the same duplicate check as
     * doReport. The URL template comes from adData2.getClickId(); the clickId parameter is used
     * only for the duplicate key. Being public, a direct call runs on the caller's thread instead
     * of the background one.
     */
    public static void reportInternal(int int_action, int i2, AdData2 adData2, String clickId, ReportParams reportParams, IBidding iBidding) {
        ReportManager.report(1408004, reportParams);
        boolean isReported = isReportEnabled() && isAlreadyReported(clickId, iBidding);
        if (isReported) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3084, 127, 105, 98, 104, 91, 101, 98, 66, 99, 120, 101, 106, 101, 111, 109, 120, 101, 99, 98, 69, 98, 91, 99, 126, 103, 88, 100, 126, 105, 109, 104, 54, 44, 105921, 87297, 82438, 93865, 45}));
            return;
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{40937, 154, 140, 135, 141, 190, 128, 135, 167, 134, 157, 128, 143, 128, 138, 136, 157, 128, 134, 135, 160, 135, 190, 134, 155, 130, 189, 129, 155, 140, 136, 141, 211, 201, 138, 134, 154, 157, 185, 155, 128, 138, 140, 211, 201, 204, 154, 197, 201, 129, 128, 142, 129, 140, 154, 157, 165, 134, 154, 154, 185, 155, 128, 138, 140, 211, 201, 204, 154}), Integer.valueOf(int_action), Integer.valueOf(i2));
        if (adData2 != null) {
            // No request is sent when adData2 is null, but the key is still recorded below.
            reportWithParams(adData2.getClickId(), int_action, i2);
        }
        sentKeys.add(buildKey(clickId, iBidding));
    }

    public static void reportFromMapKey(Map<String, Object> map, String clickId, AdData2 adData2, ReportParams reportParams, IBidding iBidding) {
        // Two ints and a string are read from the map. Missing or wrongly typed entries become -1
        // and the fallback string from getString; the string is passed on as doReport's adString.
        postReportKeyed(getInt(map, decrypt_string.decrypt(new int[]{17179, 108, 114, 117, 75, 105, 114, 120, 126})),
                getInt(map, decrypt_string.decrypt(new int[]{40811, 7, 4, 24, 24, 57, 14, 10, 24, 4, 5})),
                getString(map, decrypt_string.decrypt(new int[]{12250, 187, 190, 180, 147, 190})),
                clickId, adData2, reportParams, iBidding);
    }

    /**
     * A null or empty key is ignored. A successful encoding replaces any value already stored
     * under the key. If encoding fails, the error is logged and any earlier entry is left as it
     * was.
     */
    public static void cacheEncodedId(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String encoded = encodeInt(value);
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{23198, 236, 251, 253, 241, 236, 250, 220, 247, 250, 250, 247, 240, 249, 223, 250, 255, 238, 234, 251, 236, 206, 236, 247, 253, 251, 164, 190, 187, 237}), new Object[]{encoded});
            idMap.put(key, encoded);
        } catch (CryptoUtil.CryptoException e) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(decrypt_string.decrypt(new int[]{60876, 190, 169, 175, 163, 190, 168, 142, 165, 168, 168, 165, 162, 171, 141, 168, 173, 188, 184, 169, 190, 156, 190, 165, 175, 169, 246, 236}));
            stringBuilder2.append(e.getMessage());
            SdkLogger.log(TAG, stringBuilder2.toString(), e);
        }
    }

    /**
     * Returns the cached value and removes it, so a second call with the same key gets null.
     */
    public static String removeCachedId(String key) {
        return idMap.remove(key);
    }

    /**
     * Because it runs on the handler thread, any report posted earlier runs first and records its
     * key before that key is removed here. After removal, a later report with the same clickId and
     * bidding object is sent again.
     */
    public static void clearReportedKey(final String clickId, final IBidding iBidding) {
        BackgroundHandler.handler.post(new Runnable() {
            public void run() {
                String key = AdReporter.buildKey(clickId, iBidding);
                SdkLogger.log(TAG,
                        decrypt_string.decrypt(new int[]{31243, 121, 110, 120, 110, 127, 92, 98, 101, 69, 100, 127, 98, 104, 110, 89, 110, 123, 100, 121, 127, 88, 127, 106, 127, 126, 120, 49, 43}) + key);
                AdReporter.sentKeys.remove(key);
            }
        });
    }

    /**
     * Does nothing when content is null or empty. String.replace replaces every match, in three
     * passes: a fixed token becomes the encoded value, a second token becomes oldStr, and a third
     * becomes clickcr in decimal, so -1 becomes "-1". If encoding fails, the error is logged and
     * no request is sent.
     */
    public static void reportWithReplacement(String content, String oldStr, int int_val, int clickcr) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            String encodedInt = encodeInt(int_val);
            SdkLogger.log(TAG,
                    decrypt_string.decrypt(new int[]{61312, 242, 229, 240, 239, 242, 244, 195, 239, 237, 240, 229, 244, 233, 244, 233, 239, 238, 198, 225, 233, 236, 245, 242, 229, 186, 160, 165, 243, 172, 160, 240, 225, 227, 235, 229, 228, 208, 242, 233, 227, 229, 186, 160, 165, 243, 172, 160, 225, 228, 238, 201, 228, 186, 160, 165, 243}),
                    Integer.valueOf(int_val), encodedInt, oldStr);
            String placeholder = decrypt_string.decrypt(new int[]{41310, 123, 108, 106, 123, 105, 28, 31, 11, 29, 10, 23, 17, 16, 1, 13, 27, 31, 10, 1, 23, 26, 123, 105, 26});
            // an empty value leaves the placeholder in place
            if (TextUtils.isEmpty(oldStr)) {
                oldStr = placeholder;
            }
            // The encoded value is put in before the second token is replaced.
            String replaced = content.replace(decrypt_string.decrypt(new int[]{932, 129, 150, 144, 129, 147, 230, 229, 241, 231, 240, 237, 235, 234, 251, 244, 246, 237, 231, 225, 129, 147, 224}), encodedInt).replace(placeholder, oldStr);
            String url = replaced.replace(decrypt_string.decrypt(new int[]{10393, 188, 171, 173, 188, 174, 219, 216, 204, 218, 205, 208, 214, 215, 198, 213, 214, 202, 202, 188, 174, 221}), String.valueOf(clickcr));
            String content2 = buildUrlParam(url);
            HttpRequestUtil.sendGetRequest(content2, true);
        } catch (CryptoUtil.CryptoException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(decrypt_string.decrypt(new int[]{2053, 119, 96, 117, 106, 119, 113, 70, 106, 104, 117, 96, 113, 108, 113, 108, 106, 107, 67, 100, 108, 105, 112, 119, 96, 63, 37}));
            stringBuilder.append(e.getMessage());
            SdkLogger.log(TAG, stringBuilder.toString(), e);
        }
    }

    /**
     * clickId is the URL template here. Both values are encoded before any replacement, so if
     * either encoding fails, nothing is sent. Otherwise one token becomes the encoded action and
     * another becomes the encoded i2, and the result gets the common parameters before it is sent.
     */
    public static void reportWithParams(String clickId, int action, int i2) {
        if (TextUtils.isEmpty(clickId)) {
            return;
        }
        try {
            String encodedAction = encodeInt(action);
            String str3 = encodeInt(i2);
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{31599, 29, 10, 31, 0, 29, 27, 44, 0, 2, 31, 10, 27, 6, 27, 6, 0, 1, 56, 6, 1, 85, 79, 74, 28, 67, 79, 31, 14, 12, 4, 10, 11, 63, 29, 6, 12, 10, 85, 79, 74, 28, 67, 79, 7, 6, 8, 7, 10, 28, 27, 35, 0, 28, 28, 63, 29, 6, 12, 10, 85, 79, 74, 28}),
                    Integer.valueOf(action), encodedAction, Integer.valueOf(i2));
            String adUrl = clickId.replace(decrypt_string.decrypt(new int[]{50249, 108, 123, 125, 108, 126, 11, 8, 28, 10, 29, 0, 6, 7, 22, 25, 27, 0, 10, 12, 108, 126, 13}), encodedAction);
            String buildUrl = buildUrlParam(adUrl.replace(decrypt_string.decrypt(new int[]{24756, 145, 134, 128, 145, 131, 246, 252, 253, 243, 252, 241, 231, 224, 235, 248, 251, 231, 231, 235, 228, 230, 253, 247, 241, 145, 131, 240}), str3));
            HttpRequestUtil.sendGetRequest(buildUrl, true);
        } catch (CryptoUtil.CryptoException e) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(decrypt_string.decrypt(new int[]{19872, 210, 197, 208, 207, 210, 212, 227, 207, 205, 208, 197, 212, 201, 212, 201, 207, 206, 247, 201, 206, 154, 128}));
            stringBuilder2.append(e.getMessage());
            SdkLogger.log(TAG, stringBuilder2.toString(), e);
        }
    }

    /**
     * Only an Integer value counts. A null map, a missing key, or a value of another type such as
     * Long or String gives -1.
     */
    private static int getInt(Map<String, Object> map, String key) {
        if (map != null) {
            Object value = map.get(key);
            if (value instanceof Integer) {
                return ((Integer) value).intValue();
            }
        }
        return -1;
    }

    /**
     * A null map, a missing key, or a non-String value gives a fixed fallback string.
     */
    private static String getString(Map<String, Object> map, String key) {
        if (map != null) {
            Object value = map.get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return decrypt_string.decrypt(new int[]{55836});
    }

    public static void reportFromMapIds(Map<String, Object> map, AdData2 adData2, String clickId, ReportParams reportParams, IBidding iBidding) {
        // The two ints read from the map become reportInternal's action and second value, each -1
        // when missing.
        postReport(getInt(map, decrypt_string.decrypt(new int[]{61206, 115, 110, 102, 115, 117, 98, 85, 121, 101, 98, 70, 100, 127, 117, 115})),
                getInt(map, decrypt_string.decrypt(new int[]{1446, 206, 207, 193, 206, 195, 213, 210, 234, 201, 213, 213, 246, 212, 207, 197, 195})),
                adData2, clickId, reportParams, iBidding);
    }

    public static void reportAsync(int adReportCoord, AdData2 adData2, String clickId, ReportParams reportParams, IBidding iBidding) {
        // The second value is fixed at -1, and reportWithParams still encodes it and puts it into
        // the URL.
        postReport(adReportCoord, -1, adData2, clickId, reportParams, iBidding);
    }
}
