/*
 * Handles the reply that sets the manager's source and ad id. A 200 reply with a non-empty JSON
 * body supplies both from a nested object, plus a code that sets the flag. A non-200 status, an
 * empty body, a parse error or an IOException sets a fixed fallback source instead. finishLoad is
 * called only while less than 2000 ms of elapsed realtime have passed since startTime, so a late
 * reply still updates the source but does not finish the load.
 */
package com.qq.e.comm.plugin.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 配置响应处理器 — 解析响应并更新源, 失败时使用默认源
 */
class ConfigResponseHandler implements HttpListener {

    final AdLoadManager loadManager;

    final long startTime;

    ConfigResponseHandler(AdLoadManager adLoadManager, long startTime) {
        loadManager = adLoadManager;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse2 response) {
        int statusCode = response.getStatusCode();
        // The same fallback serves a non-200 status, an empty body, a parse failure and an
        // IOException.
        String fallback = decrypt_string.decrypt(new int[]{13979, 243, 239, 239, 235, 232, 161, 180, 180, 232, 252, 181, 226, 247, 243, 252, 247, 244, 249, 250, 247, 181, 248, 244, 246});
        try {
            if (statusCode == 200) {
                String body = response.getBodyString();
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject section = json.optJSONObject(decrypt_string.decrypt(new int[]{54068, 80, 85, 64, 85}));
                        // The String returned by updateSource is tested, and the fallback is
                        // stored when it is empty. If the nested object is absent, section is
                        // null, and the resulting NullPointerException is caught below, which also
                        // stores the fallback.
                        if (TextUtils.isEmpty(AdLoadManager.updateSource(loadManager, section.optString(decrypt_string.decrypt(new int[]{41068, 8, 3, 1, 13, 5, 2}))))) {
                            AdLoadManager.updateSource(loadManager, fallback);
                        }
                        AdLoadManager.updateAdId(loadManager, section.optString(decrypt_string.decrypt(new int[]{54533, 119, 96, 98, 108, 106, 107})));
                        int code = json.optInt(decrypt_string.decrypt(new int[]{21761, 98, 110, 101, 100}), 0);
                        // Code 110 gives false; any other code, including the default 0 for a
                        // missing field, gives true.
                        AdLoadManager.applyFlag(loadManager, code != 110);
                        // When isReady reports false after applyFlag, a second fixed string
                        // replaces the source set above.
                        if (!AdLoadManager.isReady(loadManager)) {
                            AdLoadManager.updateSource(loadManager, decrypt_string.decrypt(new int[]{47338, 130, 158, 158, 154, 153, 208, 197, 197, 146, 146, 196, 146, 146, 196, 146, 146, 196, 146, 146}));
                        }
                        SdkLogger.log(decrypt_string.decrypt(new int[]{16191, 120, 123, 107, 124, 80, 81, 89, 86, 88}), decrypt_string.decrypt(new int[]{59978, 45, 47, 62, 5, 60, 47, 56, 57, 47, 43, 14, 37, 39, 43, 35, 36, 12, 56, 37, 39, 25, 47, 56, 60, 47, 56, 112, 106, 39, 5, 60, 47, 56, 57, 47, 43, 9, 37, 36, 44, 35, 45, 24, 47, 45, 35, 37, 36, 119, 111, 57, 102, 106, 39, 5, 60, 47, 56, 57, 47, 43, 9, 37, 36, 44, 35, 45, 14, 37, 39, 43, 35, 36, 119, 111, 57, 102, 106, 41, 37, 46, 47, 119, 111, 46}), new Object[]{AdLoadManager.currentAdId(loadManager), AdLoadManager.currentSource(loadManager), Integer.valueOf(code)});
                        return;
                    } catch (Exception e) {
                        AdLoadManager.updateSource(loadManager, fallback);
                        return;
                    }
                }
            }
            AdLoadManager.updateSource(loadManager, fallback);
        } catch (IOException e) {
            AdLoadManager.updateSource(loadManager, fallback);
        } finally {
            // Runs on every path, early returns included; elapsedRealtime keeps counting through
            // deep sleep and is not moved by wall-clock changes.
            if (SystemClock.elapsedRealtime() - startTime < 2000) {
                AdLoadManager.finishLoad(loadManager);
            }
        }
    }

    @Override
    public void onException(HttpRequest request, Exception exc) {
        // After a transport exception the source changes only inside the 2000 ms window; past it,
        // this method leaves the source and the load state alone.
        if (SystemClock.elapsedRealtime() - startTime < 2000) {
            AdLoadManager.updateSource(loadManager, decrypt_string.decrypt(new int[]{14886, 78, 82, 82, 86, 85, 28, 9, 9, 85, 65, 8, 95, 74, 78, 65, 74, 73, 68, 71, 74, 8, 69, 73, 75}));
            AdLoadManager.finishLoad(loadManager);
        }
    }
}
