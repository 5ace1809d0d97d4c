/*
 * Turns a live ErrorRecord into a JSON report of five child objects (SDK, app, device, runtime and
 * error details), each stored under a decrypted key. process then encodes the JSON text with
 * PayloadCodec and writes it atomically to a file named by the record id in the report directory.
 * It also stores the bytes and the file on the record for the upload step. Internal failures go
 * out as event 9801002 with code 0 (exception), 1 (empty JSON) or 2 (empty encoding). Only the two
 * empty cases return true; success and exceptions return false.
 */
package com.qq.e.comm.plugin.crashreport;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.crash.PayloadCodec;
import com.qq.e.comm.plugin.crash.SdkEnv;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.ads.comm.plugin.util.AbiDetector;
import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.StringUtil2;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportBuilder implements ReportStep {

    /**
     * The Settings.Secure key is base64-decoded from a decrypted string. Any throwable from
     * decoding or the resolver falls back to a fixed decrypted value, so this method never throws.
     */
    private String getSecureSetting(Context context) {
        String secure = decrypt_string.decrypt(new int[]{12797, 164, 144, 133, 204, 167, 165, 175, 139, 159, 206, 175, 146,
                165, 207, 200, 149, 159, 170, 168, 192});
        try {
            String key = StringUtil2.base64Decode(secure);
            ContentResolver resolver = context.getContentResolver();
            return Settings.Secure.getString(resolver, key);
        } catch (Throwable e) {
        }
        return decrypt_string.decrypt(new int[]{19739});
    }

    /**
     * A null array yields an empty JSON array. Each frame becomes one object with a file name,
     * "class + separator + method" and a line number. The line is included only when it is
     * non-negative, because StackTraceElement reports unknown or native lines as negative.
     */
    private JSONArray stackTraceToJson(StackTraceElement[] elms) throws JSONException {
        JSONArray result = new JSONArray();
        if (elms == null) {
            return result;
        }
        for (StackTraceElement se : elms) {
            JSONObject trace = new JSONObject();
            String fileName;
            // Native frames get a fixed placeholder instead of getFileName. Non-native frames
            // whose file name is null get a second placeholder.
            if (se.isNativeMethod()) {
                fileName = decrypt_string.decrypt(new int[]{13311, 177, 158, 139, 150, 137, 154, 223, 178, 154, 139, 151, 144,
                        155});
            } else {
                fileName = se.getFileName();
                if (fileName == null) {
                    fileName = decrypt_string.decrypt(new int[]{53238, 163, 152, 157, 152, 153, 129, 152, 214, 165, 153, 131,
                            132, 149, 147});
                }
            }
            trace.put(decrypt_string.decrypt(new int[]{59199, 80, 93, 85, 90, 92, 75, 96, 81, 94, 82, 90}), fileName);
            String functionName = se.getClassName() + decrypt_string.decrypt(new int[]{49942, 56}) + se.getMethodName();
            trace.put(decrypt_string.decrypt(new int[]{26786, 209, 219, 207, 192, 205, 206, 253, 204, 195, 207, 199}), functionName);
            int line = se.getLineNumber();
            if (line >= 0) {
                trace.put(decrypt_string.decrypt(new int[]{20231, 116, 126, 106, 101, 104, 107, 88, 102, 99, 99, 117, 88, 104,
                        97, 97, 116, 98, 115}), line);
            }
            result.put(trace);
        }
        return result;
    }

    /**
     * Holds the SDK id, a combined "name + separator + code" version string and the numeric code.
     * A test flag set to 1 is added only in test mode; otherwise the key is absent.
     */
    private JSONObject buildSdkInfo() throws JSONException {
        String k;
        String v;
        JSONObject sdk = new JSONObject();

        v = SdkEnv.getSdkId();
        k = decrypt_string.decrypt(new int[]{53558, 87, 70, 70, 127, 82});
        sdk.put(k, v);

        v = SdkEnv.getVersionName()
                + decrypt_string.decrypt(new int[]{28109, 227})
                + SdkEnv.getVersionCode();
        k = decrypt_string.decrypt(new int[]{25035, 189, 174, 185});
        sdk.put(k, v);

        int iv = SdkEnv.getVersionCode();
        k = decrypt_string.decrypt(new int[]{63738, 138, 140});
        sdk.put(k, iv);

        if (SdkEnv.isTestMode()) {
            k = decrypt_string.decrypt(new int[]{1372, 50, 44});
            sdk.put(k, 1);
        }

        return sdk;
    }

    private JSONObject buildAdInfo(AdInfo ad) throws JSONException {
        String k;
        String v;
        JSONObject app = new JSONObject();

        v = ad.getAppId();
        k = decrypt_string.decrypt(new int[]{45196, 252, 231, 235});
        app.put(k, v);

        v = ad.getAppVersion();
        k = decrypt_string.decrypt(new int[]{45212, 234, 249, 238});
        app.put(k, v);

        return app;
    }

    /**
     * Needs a live record: a reloaded record has a null thread, so thread.getName throws and
     * process reports code 0.
     */
    private JSONObject buildErrorInfo(AdInfo ad, ErrorRecord record)
            throws JSONException {
        String k;
        String v;
        JSONObject err = new JSONObject();

        v = record.uuid;
        k = decrypt_string.decrypt(new int[]{26109, 158, 143, 156, 142, 149, 180, 185});
        err.put(k, v);

        v = ad.getAppChannel();
        k = decrypt_string.decrypt(new int[]{64829, 77, 79, 82, 94, 88, 78, 78});
        err.put(k, v);

        v = record.thread.getName();
        k = decrypt_string.decrypt(new int[]{40292, 16, 12, 22, 1, 5, 0});
        err.put(k, v);

        long lv = record.thread.getId();
        k = decrypt_string.decrypt(new int[]{45418, 3, 4, 14, 15, 18});
        err.put(k, lv);

        lv = record.timestamp;
        k = decrypt_string.decrypt(new int[]{34253, 185, 164, 160, 168});
        err.put(k, lv);

        k = decrypt_string.decrypt(new int[]{62151, 179, 190, 183, 162});
        v = decrypt_string.decrypt(new int[]{64065, 11, 32, 55, 32});
        err.put(k, v);

        Throwable thro = record.throwable;
        String exc = thro.getClass().getName();
        // When the throwable has a cause and its class name starts with none of the three
        // decrypted prefixes, the cause's class and message are reported instead. Only one level
        // is unwrapped, and the frames still come from the outer throwable's record.stackTrace.
        if (thro.getCause() != null) {
            if (!exc.startsWith(decrypt_string.decrypt(new int[]{53245, 151, 156, 139, 156}))
                    && !exc.startsWith(decrypt_string.decrypt(new int[]{46468, 229, 234, 224, 246, 235, 237, 224}))
                    && !exc.startsWith(decrypt_string.decrypt(new int[]{26970, 49, 53, 46, 54, 51, 52}))) {
                // 只显示 cause 信息
                thro = thro.getCause();
                exc = thro.getClass().getName();
            }
        }
        k = decrypt_string.decrypt(new int[]{16865, 143, 128, 140, 132});
        err.put(k, exc);

        k = decrypt_string.decrypt(new int[]{62422, 164, 179, 183, 165, 185, 184});
        v = thro.getMessage();
        err.put(k, v);

        JSONArray trace = stackTraceToJson(record.stackTrace);
        k = decrypt_string.decrypt(new int[]{3545, 170, 173, 184, 186, 178, 173, 171, 184, 186, 188});
        err.put(k, trace);

        return err;
    }

    /**
     * The message parameter is added only when a throwable is given, and its getMessage may itself
     * be null.
     */
    private void reportError(int code, Throwable msg) {
        ReportEvent e = new ReportEvent(9801002);
        if (msg != null) {
            ReportParams2 params = new ReportParams2();
            String v = msg.getMessage();
            String k = decrypt_string.decrypt(new int[]{42311, 40, 51});
            params.put(k, v);
            e.setParams(params);
        }
        e.setErrorCode(code);
        ReportManager.report(e);
    }

    private JSONObject buildDeviceInfo(Context context) throws JSONException {
        String k;
        JSONObject device = new JSONObject();

        // A constant 2 written before the OS level, target SDK, secure setting, brand, model and
        // ABI.
        int iv = 2;
        k = decrypt_string.decrypt(new int[]{7665, 158, 130});
        device.put(k, iv);

        iv = Build.VERSION.SDK_INT;
        k = decrypt_string.decrypt(new int[]{40488, 71, 91, 126, 77, 90});
        device.put(k, iv);

        iv = context.getApplicationInfo().targetSdkVersion;
        k = decrypt_string.decrypt(new int[]{18477, 89, 74, 89, 123, 72, 95});
        device.put(k, iv);

        String v = getSecureSetting(context);
        k = decrypt_string.decrypt(new int[]{61245, 83, 92, 80, 88});
        device.put(k, v);

        v = Build.BRAND;
        k = decrypt_string.decrypt(new int[]{7478, 84, 68, 87, 88, 82});
        device.put(k, v);

        v = Build.MODEL;
        k = decrypt_string.decrypt(new int[]{29663, 178, 176, 187, 186, 179});
        device.put(k, v);

        v = AbiDetector.getAbiType();
        k = decrypt_string.decrypt(new int[]{38828, 205, 222, 207, 196});
        device.put(k, v);

        return device;
    }

    /**
     * Sections are added in a fixed order. Any exception from a builder propagates to process,
     * which catches it.
     */
    private JSONObject buildReport(ErrorRecord record) throws Throwable {
        Context context = SdkEnv.getContext();
        AdInfo ad = PluginRuntime.getInstance().getPluginStore();

        JSONObject root = new JSONObject();
        JSONObject child;
        child = buildSdkInfo();
        root.put(decrypt_string.decrypt(new int[]{10270, 109, 122, 117}), child);
        child = buildAdInfo(ad);
        root.put(decrypt_string.decrypt(new int[]{3412, 53, 36, 36}), child);
        child = buildDeviceInfo(context);
        root.put(decrypt_string.decrypt(new int[]{3159, 51, 50, 33, 62, 52, 50}), child);
        child = buildRuntimeInfo(record);
        root.put(decrypt_string.decrypt(new int[]{46883, 80, 87, 66, 87, 70}), child);
        child = buildErrorInfo(ad, record);
        root.put(decrypt_string.decrypt(new int[]{49506, 1, 16, 3, 17, 10}), child);

        return root;
    }

    private JSONObject buildRuntimeInfo(ErrorRecord record) throws JSONException {
        String k;
        JSONObject run = new JSONObject();

        // The flag appears only while in the foreground; in the background the key is missing
        // rather than 0.
        if (ActivityTracker.getInstance().isForeground()) {
            k = decrypt_string.decrypt(new int[]{1191, 193, 200, 213, 194, 192, 213, 200, 210, 201, 195});
            run.put(k, 1);
        }

        long lv = SdkEnv.getStartTime();
        k = decrypt_string.decrypt(new int[]{22693, 204, 209});
        run.put(k, lv);

        String v = NetworkUtil.getNetworkType().getTypeName();
        k = decrypt_string.decrypt(new int[]{42562, 44, 39, 54});
        run.put(k, v);

        lv = record.sinceAppStart;
        k = decrypt_string.decrypt(new int[]{7519, 51, 54, 57, 58});
        run.put(k, lv);

        return run;
    }

    @Override
    public boolean process(ErrorRecord record) {
        try {
            JSONObject reportJson = buildReport(record);
            // Every section put above adds a non-null object, so this only guards against an empty
            // root.
            if (reportJson.length() == 0) {
                reportError(1, null);
                return true;
            }
            String json = reportJson.toString();
            // A null or zero-length encoding is treated as failure code 2 and nothing is written.
            byte[] bytes = PayloadCodec.encode(json.getBytes(CharsetConfig.CHARSET));
            if (bytes == null || bytes.length == 0) {
                reportError(2, null);
                return true;
            }
            // data and file are set before the write so the uploader can send the bytes and later
            // delete this exact file. If the write throws, both fields are already set and the
            // exception is reported as code 0.
            record.data = bytes;
            File file = new File(SdkEnv.getReportDir(), record.recordId);
            record.file = file;
            FileUtils2.writeBytesAtomic(file, bytes);
        } catch (Throwable e) {
            reportError(0, e);
        }
        return false;
    }

}
