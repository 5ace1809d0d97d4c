/*
 * Sends a device-info report built from the SDK's header parameters and passes the outcome to a
 * SettingsModel callback. upload checks for one required header value, builds the JSON body with
 * buildDeviceInfo, assembles the URL from the header query and fixed parts, and posts the body
 * gzip-compressed through ReportSender. buildDeviceInfo builds the device section once into the
 * static cachedInfo, from Build fields, the context, the header map and putHeaderParams. Every
 * call then wraps that section with a fresh timestamp and a single entry carrying a new UUID.
 */
package com.bytedance.crash.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.init.CrashSdk;
import com.bytedance.init.runtime.HeaderInfo;
import com.bytedance.crash.info.DiagLog;
import com.bytedance.crash.core.sender.ReportRequest;
import com.bytedance.crash.core.sender.ReportResponse;
import com.bytedance.report.sender.ReportSender;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashUploader {
    /**
     * Volatile so a published object is visible to other threads. Once it is set it is never
     * rebuilt, so header values from the first upload stay in every later report.
     */
    static volatile JSONObject cachedInfo;

    public static void upload(SettingsModel cb) {
        String key0 = decrypt_string.decrypt(new int[]{9424, 177, 185, 180});
        Map<String, Object> params = CrashSdk.getHeaderInfo().collectHeaders();
        // Without a header map or the required value under key0, nothing is sent and the callback
        // gets false straight away.
        if (params != null && params.get(key0) != null) {
            final String key = decrypt_string.decrypt(new int[]{36666, 5, 94, 95, 76, 83, 89, 95, 101, 74, 86, 91, 78, 92, 85, 72, 87, 7, 91, 84, 94, 72, 85, 83, 94});
            try {
                // The body is the JSON text of buildDeviceInfo encoded with a fixed charset name;
                // an unsupported name would throw into the catch below.
                byte[] data = buildDeviceInfo(params).toString().getBytes(decrypt_string.decrypt(new int[]{30747, 78, 79, 93, 54, 35}));
                StringBuilder stringBuilder = new StringBuilder(ReportSender.buildQuery(params));
                // URL order: the query built from params, then a fixed path segment, then the
                // literal 134 and a fixed separator, and last the required header value.
                stringBuilder.append(key).append(decrypt_string.decrypt(new int[]{51101, 187, 235, 248, 239, 238, 244, 242, 243, 194, 254, 242, 249, 248, 160}))
                        .append(134).append(decrypt_string.decrypt(new int[]{7537, 87, 24, 24, 21, 76, 24, 24, 21, 87, 16, 24, 21, 76}))
                        .append(params.get(key0));
                String url = stringBuilder.toString();
                // Any Throwable from building or sending, not only exceptions, reaches the catch
                // and turns into a false result.
                ReportResponse response = ReportSender.send(new ReportRequest.Builder().url(url).gzip(true).body(data).build());
                if (cb != null) {
                    // The callback gets the body on success, or false if sending fails.
                    cb.onResult(response.getBody());
                }
            } catch (Throwable throwable) {
                // Upload failures are reported to the callback as false.
                if (cb != null) {
                    cb.onResult(false);
                }
            }
        } else if (cb != null) {
            cb.onResult(false);
        }
    }

    /**
     * Returns the release string unchanged when it already contains a fixed marker; otherwise a
     * fixed suffix is appended to it.
     */
    private static String getOsVersion() {
        String realRelease = Build.VERSION.RELEASE;
        boolean matches = realRelease.contains(decrypt_string.decrypt(new int[]{56765, 147}));
        if (matches) {
            return realRelease;
        }
        return realRelease + decrypt_string.decrypt(new int[]{5836, 226, 252});
    }

    /**
     * Combines the cached device section with per-call fields. The map argument is read only on
     * the call that builds the cache; later calls ignore its contents.
     */
    private static JSONObject buildDeviceInfo(Map map) throws JSONException {
        final String lastHeaderKey = decrypt_string.decrypt(new int[]{11389, 30, 21, 28, 19, 19, 24, 17});
        final String copiedHeaderKey = decrypt_string.decrypt(new int[]{55953, 228, 225, 245, 240, 229, 244, 206, 231, 244, 227, 226, 248, 254, 255, 206, 242, 254, 245, 244});
        final String headerKey = decrypt_string.decrypt(new int[]{50357, 212, 197, 197, 234, 195, 208, 199, 198, 220, 218, 219});
        final String stringifiedHeaderKey = decrypt_string.decrypt(new int[]{20258, 67, 75, 70});
        final String mirroredHeaderKey = decrypt_string.decrypt(new int[]{61792, 22, 5, 18, 19, 9, 15, 14, 63, 3, 15, 4, 5});
        final String fillerValue = decrypt_string.decrypt(new int[]{61450, 75, 100, 110, 120, 101, 99, 110});

        JSONObject result = new JSONObject();
        result.put(decrypt_string.decrypt(new int[]{49986, 47, 35, 37, 43, 33, 29, 54, 35, 37}), decrypt_string.decrypt(new int[]{8734, 109, 109, 65, 127, 110, 110, 65, 114, 113, 121}));

        // The device part is built once and reused for later uploads.
        if (cachedInfo == null) {
            Context context = CrashSdk.getContext();
            // This local shadows the static field until it is assigned at the end, so other
            // threads see either no cache or a finished one.
            JSONObject cachedInfo = new JSONObject();
            try {
                // This is filled locally and published afterwards. A failure part way still
                // publishes a partial object that later calls reuse.
                cachedInfo.put(decrypt_string.decrypt(new int[]{52024, 87, 75}), fillerValue);
                cachedInfo.put(decrypt_string.decrypt(new int[]{5393, 97, 125, 112, 101, 119, 126, 99, 124}), fillerValue);
                cachedInfo.put(decrypt_string.decrypt(new int[]{24652, 63, 40, 39, 19, 32, 37, 46}), fillerValue);
                cachedInfo.put(decrypt_string.decrypt(new int[]{7799, 24, 4, 40, 1, 18, 5, 4, 30, 24, 25}), getOsVersion());
                cachedInfo.put(decrypt_string.decrypt(new int[]{44960, 207, 211, 255, 193, 208, 201}), Build.VERSION.SDK_INT);
                // These entries are constants, the same on every device, apart from the OS version
                // and SDK level.
                cachedInfo.put(decrypt_string.decrypt(new int[]{15786, 223, 217, 207, 245, 203, 218, 199, 245, 217, 206, 193}), decrypt_string.decrypt(new int[]{24436, 69}));
                cachedInfo.put(decrypt_string.decrypt(new int[]{50294, 5, 18, 29, 41, 0, 19, 4, 5, 31, 25, 24}), 134);
                cachedInfo.put(decrypt_string.decrypt(new int[]{23804, 143, 152, 151, 163, 138, 153, 142, 143, 149, 147, 146, 163, 159, 147, 152, 153}), 134);
                cachedInfo.put(decrypt_string.decrypt(new int[]{10015, 108, 123, 116, 64, 105, 122, 109, 108, 118, 112, 113, 64, 113, 126, 114, 122}), decrypt_string.decrypt(new int[]{62110, 174, 176, 174, 176, 175, 179, 255, 242, 238, 246, 255, 176, 175, 170, 179, 253, 242, 241, 235, 250}));

                String model = Build.MODEL;
                String brand = Build.BRAND;
                // Model and brand are merged: a null model becomes the brand, and brand "Acme"
                // with model "X1" gives "Acme X1", while model "Acme X1" stays unchanged.
                if (model == null) {
                    model = brand;
                } else if (brand != null && !model.contains(brand)) {
                    model = brand + " " + model;
                }
                cachedInfo.put(decrypt_string.decrypt(new int[]{54524, 152, 153, 138, 149, 159, 153, 163, 145, 147, 152, 153, 144}), model);
                cachedInfo.put(decrypt_string.decrypt(new int[]{62132, 208, 209, 194, 221, 215, 209, 235, 214, 198, 213, 218, 208}), Build.BRAND);
                cachedInfo.put(decrypt_string.decrypt(new int[]{4748, 232, 233, 250, 229, 239, 233, 211, 225, 237, 226, 249, 234, 237, 239, 248, 249, 254, 233, 254}), Build.MANUFACTURER);

                // The first header value goes through String.valueOf, so a missing one is stored
                // as the text "null". The others are read with map.get, so a missing one leaves
                // its key out. mirroredHeaderKey's value is stored under two keys.
                if (map != null) {
                    String stringValue = String.valueOf(map.get(stringifiedHeaderKey));
                    cachedInfo.put(stringifiedHeaderKey, stringValue);
                    cachedInfo.put(headerKey, map.get(headerKey));
                    cachedInfo.put(mirroredHeaderKey, map.get(mirroredHeaderKey));
                    cachedInfo.put(copiedHeaderKey, map.get(copiedHeaderKey));
                    cachedInfo.put(decrypt_string.decrypt(new int[]{15240, 229, 233, 230, 225, 238, 237, 251, 252, 215, 254, 237, 250, 251, 225, 231, 230, 215, 235, 231, 236, 237}), map.get(mirroredHeaderKey));
                    cachedInfo.put(lastHeaderKey, map.get(lastHeaderKey));
                }
                cachedInfo.put(decrypt_string.decrypt(new int[]{46721, 227, 229, 222, 229, 232, 229}), CrashSdk.getDeviceProps().getParams());
                String pkgName = context.getPackageName();
                cachedInfo.put(decrypt_string.decrypt(new int[]{38587, 203, 218, 216, 208, 218, 220, 222}), pkgName);
                cachedInfo.put(decrypt_string.decrypt(new int[]{44322, 70, 75, 81, 82, 78, 67, 91, 125, 76, 67, 79, 71}), context.getApplicationInfo().name);
                // Adds the header parameters as a nested object inside the cached section.
                putHeaderParams(cachedInfo);
            } catch (Exception e) {
                // A failure leaves the cached info partly filled.
            }
            CrashUploader.cachedInfo = cachedInfo;
        }

        // Integer division gives whole seconds, so 12345 ms becomes 12.
        long currentTimeSec = System.currentTimeMillis() / 1000;
        // Outside the block this name refers to the static field again, so the cached section
        // built earlier is reused.
        result.put(decrypt_string.decrypt(new int[]{1837, 69, 72, 76, 73, 72, 95}), cachedInfo);
        result.put(decrypt_string.decrypt(new int[]{59701, 89, 90, 86, 84, 89, 106, 65, 92, 88, 80}), currentTimeSec);

        JSONArray entries = new JSONArray();
        // One entry is created per call, holding the millisecond time, the constant 10001, a
        // random UUID and a formatted time. Locale.US keeps that text the same whatever the device
        // locale.
        JSONObject entry = new JSONObject();
        long nowTime = System.currentTimeMillis();
        entry.put(decrypt_string.decrypt(new int[]{46992, 252, 255, 243, 241, 252, 207, 228, 249, 253, 245, 207, 253, 227}), nowTime);
        entry.put(decrypt_string.decrypt(new int[]{50822, 242, 227, 231, 217, 227, 240, 227, 232, 242, 217, 239, 232, 226, 227, 254}), 10001);
        entry.put(decrypt_string.decrypt(new int[]{22314, 89, 79, 89, 89, 67, 69, 68, 117, 67, 78}), UUID.randomUUID().toString());
        String timeStr = new SimpleDateFormat(decrypt_string.decrypt(new int[]{56090, 99, 99, 99, 99, 55, 87, 87, 55, 126, 126, 58, 82, 82, 32, 119, 119, 32, 105, 105}), Locale.US).format(new Date(nowTime));
        entry.put(decrypt_string.decrypt(new int[]{53557, 81, 84, 65, 80, 65, 92, 88, 80}), timeStr);
        entries.put(entry);

        result.put(decrypt_string.decrypt(new int[]{17528, 20, 25, 13, 22, 27, 16}), entries);
        return result;
    }

    /**
     * Copies header params with non-empty keys and non-null values into a nested object. It does
     * nothing when the header info, its params or the target object is null.
     */
    private static void putHeaderParams(JSONObject obj) {
        HeaderInfo headerInfo = CrashSdk.getHeaderInfo();
        if (headerInfo == null || obj == null) {
            return;
        }
        Map<String, Object> params = headerInfo.getParams();
        if (params == null) {
            return;
        }
        try {
            JSONObject paramsObject = new JSONObject();
            Iterator<String> iterator = params.keySet().iterator();
            // The loop has no condition of its own and ends only through the else branch, which
            // stores the collected object and returns.
            while (true) {
                if (iterator.hasNext()) {
                    String str = iterator.next();
                    if (!TextUtils.isEmpty(str)) {
                        Object value = params.get(str);
                        if (value != null) {
                            paramsObject.put(str, value);
                        }
                    }
                } else {
                    obj.put(decrypt_string.decrypt(new int[]{46270, 221, 203, 205, 202, 209, 211}), paramsObject);
                    return;
                }
            }
        } catch (Exception ex) {
            // After a failure the error is logged and the nested object is not stored.
            DiagLog.warn(ex);
        }
    }
}
