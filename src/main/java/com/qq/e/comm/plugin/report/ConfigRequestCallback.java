/*
 * Handles the reply to a config request made for a given current/total pair. Transport errors and
 * bad replies each go to dispatchFailure with their own code and are logged. A 200 reply with a
 * non-empty JSON body goes to dispatchProgress with its code field, then to onResult with the
 * parsed object. The current and total values are fixed at construction and passed unchanged to
 * dispatchProgress.
 */
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.NetworkErrorHandler;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置请求回调
 */
class ConfigRequestCallback extends NetworkErrorHandler {

    final AdLoadManager loadManager;

    final int current;

    final int total;

    ConfigRequestCallback(AdLoadManager adLoadManager, int current, int total) {
        loadManager = adLoadManager;
        this.current = current;
        this.total = total;
    }

    @Override
    public void onError(HttpRequest request, int code, Exception exc) {
        // exc.getMessage() can be null; the failure code here is the one the transport layer
        // passed in.
        AdLoadManager.dispatchFailure(loadManager, code, exc.getMessage(), 0);
        SdkLogger.log(
                decrypt_string.decrypt(
                        new int[]{41032, 11, 39, 38, 46, 33, 47, 104, 58, 45, 57, 61, 45, 59, 60, 104, 45, 58, 58, 39, 58, 114, 104}),
                exc);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse2 response) {
        try {
            int statusCode = response.getStatusCode();
            // Only 200 counts as success; any other status, redirects included, is reported as
            // 3005 with the status appended to the message, and parsing stops.
            if (statusCode != 200) {
                AdLoadManager.dispatchFailure(loadManager, 3005, decrypt_string.decrypt(new int[]{54565, 86, 81, 68, 81, 80, 86, 5, 70, 74, 65, 64, 24}) + statusCode, 0);
                SdkLogger.log(decrypt_string.decrypt(new int[]{6331, 232, 255, 240, 155, 200, 222, 201, 205, 222, 201, 155, 201, 222, 200, 203, 212, 213, 200, 222, 155, 216, 212, 223, 222, 155, 222, 201, 201, 212, 201, 155, 204, 211, 210, 215, 222, 155, 215, 218, 206, 213, 216, 211, 155, 212, 201, 155, 218, 216, 207, 210, 205, 218, 207, 222, 151, 155, 216, 212, 223, 222, 129}) + response.getStatusCode());
                return;
            }
            String body = response.getBodyString();
            SdkLogger.log(decrypt_string.decrypt(new int[]{22200, 255, 252, 236, 251, 215, 214, 222, 209, 223}), decrypt_string.decrypt(new int[]{35860, 87, 123, 122, 114, 125, 115, 52, 102, 113, 103, 100, 123, 122, 103, 113, 46, 49, 103}), new Object[]{body});
            // TextUtils.isEmpty treats a null body and a zero-length body alike, so either one is
            // reported as 3000 before any JSON parsing.
            if (TextUtils.isEmpty(body)) {
                AdLoadManager.dispatchFailure(loadManager, 3000, decrypt_string.decrypt(new int[]{55054, 124, 107, 126, 97, 96, 125, 107, 46, 103, 125, 46, 107, 99, 126, 122, 119}), 0);
                SdkLogger.log(decrypt_string.decrypt(new int[]{39016, 59, 44, 35, 72, 59, 13, 26, 30, 13, 26, 72, 26, 13, 27, 24, 7, 6, 27, 13, 72, 13, 5, 24, 28, 17, 72, 27, 28, 26, 1, 6, 15, 68, 72, 5, 9, 17, 10, 13, 72, 18, 1, 24, 72, 7, 26, 72, 28, 13, 9, 72, 14, 7, 26, 5, 9, 28, 72, 13, 26, 26, 7, 26}));
                return;
            }
            JSONObject json = new JSONObject(body);
            // A body without the field gives -1, which dispatchProgress receives like any other
            // code; dispatchProgress always runs before onResult.
            int code = json.optInt(decrypt_string.decrypt(new int[]{36059, 168, 190, 170}), -1);
            AdLoadManager.dispatchProgress(loadManager, current, total, code);
            loadManager.onResult(true, json);
        } catch (IOException e) {
            AdLoadManager.dispatchFailure(loadManager, 3001, e.getMessage(), 0);
            SdkLogger.log(decrypt_string.decrypt(new int[]{29519, 12, 32, 33, 41, 38, 40, 111, 61, 42, 62, 58, 42, 60, 59, 111, 42, 61, 61, 32, 61}), e);
        } catch (JSONException e) {
            AdLoadManager.dispatchFailure(loadManager, 5001, e.getMessage(), 0);
            SdkLogger.log(decrypt_string.decrypt(new int[]{14700, 60, 13, 30, 31, 9, 76, 15, 3, 2, 10, 5, 11, 76, 30, 9, 31, 28, 3, 2, 31, 9, 76, 9, 20, 15, 9, 28, 24, 5, 3, 2}), e);
        }
    }
}
