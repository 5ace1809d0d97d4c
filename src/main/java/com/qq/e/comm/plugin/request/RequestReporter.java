/*
 * Reports the outcome of an ad-related HTTP request. As a NetworkErrorHandler it gets transport
 * failures as codes, and as an HttpListener it gets responses. A 200 or 204 is success: it calls
 * the caller's onSuccess, sends a follow-up GET, enables ReportQueue and sends a start report. Any
 * other status, including 0 when no response arrived, takes the same failure path as transport
 * errors: ReportQueue.reportNow, the code stored on the ad and a failure report. adData must be
 * non-null, since every path uses it.
 */
package com.qq.e.comm.plugin.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.edgereport.EdgeReporter;
import com.qq.e.comm.plugin.report.callback.RequestCallback;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.ads.comm.plugin.util.ReportUtil2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.net.HttpURLConnection;

public class RequestReporter extends NetworkErrorHandler {
    private final RequestCallback listener;
    private final ReportParams reportInfo;
    private final AdData2 adData;

    public RequestReporter(RequestCallback listener, AdData2 adData) {
        this.listener = listener;
        // The report parameters are built once from the ad, at construction.
        this.reportInfo = ReportParams.from(adData);
        this.adData = adData;
    }

    private void onStart() {
        // This runs only after a successful response.
        adData.setSingleMode();
        ReportManager.reportStart(1402001,
                reportInfo);
    }

    private void reportFailure(int errorCode, Exception exception) {
        // The error code is stored on the ad through setVersion before the failure report is sent.
        adData.setVersion(errorCode);
        ReportParams2 params2 = new ReportParams2();
        // The exception message is added only when there is an exception; HTTP status failures
        // pass null.
        if (exception != null) {
            params2.put(decrypt_string.decrypt(new int[]{
                    61556, 25, 7, 19
            }), exception.getMessage());
        }
        ReportManager.reportFailure(1402002,
                reportInfo, errorCode, params2);
    }

    @Override
    public void onError(HttpRequest request, int errorCode, Exception exception) {
        ReportQueue.reportNow(adData, request.getUrl(), request.getQueryParams(), errorCode);
        reportFailure(errorCode, exception);
        RequestCallback callback = this.listener;
        // Without a callback the method stops here, so the error log and EdgeReporter are skipped.
        // onResponse, by contrast, always reaches its edge report.
        if (callback == null) {
            return;
        }
        callback.onError(errorCode, exception);
        ReportUtil2.logError(decrypt_string.decrypt(new int[]{
                28378, 249, 191, 162, 170, 181, 169, 175, 168, 191, 136, 191, 169, 249
        }), exception);

        EdgeReporter.report(4, this.adData);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse2 response) {
        // The code stays 0 when the response is null, which sends it to the failure branch.
        int code = 0;
        if (response != null) {
            code = response.getStatusCode();
        }
        String logInfo;
        if ((code == HttpURLConnection.HTTP_OK) || (code == HttpURLConnection.HTTP_NO_CONTENT)) {
            if (listener != null) {
                listener.onSuccess();
            }
            SdkLogger.log(decrypt_string.decrypt(new int[]{
                    54045, 112064, 98900, 110861, 98690
            }), new Object[0]);
            // On success, a non-empty getShortDesc value is fetched with a GET request.
            String vidUrl = adData.getShortDesc();
            if (!TextUtils.isEmpty(vidUrl)) {
                HttpRequestUtil.sendGetRequest(vidUrl);
            }
            ReportQueue.enable();
            onStart();
        } else {
            ReportQueue.reportNow(adData, request.getUrl(), request.getQueryParams(), code);
            if (listener != null) {
                listener.onError(code, null);
            }
            SdkLogger.log(decrypt_string.decrypt(new int[]{
                    44478, 117603, 130295, 128143, 73883
            }));
            reportFailure(code, null);
        }
        // Only the 200 case reads the body, and a read failure logs the error and uses a fixed
        // fallback text. A 204 and every other code use fixed texts.
        switch (code) {
            case HttpURLConnection.HTTP_OK:
                try {
                    logInfo = response.getBodyString();
                } catch (Exception e) {
                    SdkLogger.log(e.toString(), new Object[0]);
                    logInfo = decrypt_string.decrypt(new int[]{
                            17933
                    });
                }
                break;
            case HttpURLConnection.HTTP_NO_CONTENT:
                logInfo = decrypt_string.decrypt(new int[]{
                        50451, 123, 103, 103, 99, 51, 112, 124, 119, 118, 51, 33, 35, 39, 63, 125, 124, 51,
                        112, 124, 125, 103, 118, 125, 103
                });
                break;
            default:
                logInfo = decrypt_string.decrypt(new int[]{
                        61619, 193, 214, 192, 147, 142, 142, 147, 221, 198, 223, 223, 159, 221, 220, 147, 214, 193, 193, 220,
                        193, 254, 214, 192, 192, 210, 212, 214
                });
                break;
        }
        ReportUtil2.log(decrypt_string.decrypt(new int[]{
                1738, 233, 175, 178, 186, 165, 185, 191, 184, 175, 152, 175, 185, 233
        }), logInfo);

        EdgeReporter.report(4, this.adData);
    }
}
