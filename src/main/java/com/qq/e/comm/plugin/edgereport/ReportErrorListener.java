/*
 * Network callback for an edge upload, tagged with an integer code. Like ReportErrorCallback, on
 * error it logs a warning and reports event 9200004 with the code and the HTTP status. It differs
 * in two ways: a failure with code 2 also removes one PrefsStore key, and success only logs, with
 * no timestamp written.
 */
package com.qq.e.comm.plugin.edgereport;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.request.NetworkErrorHandler;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.SdkLogger;

class ReportErrorListener extends NetworkErrorHandler {
    final int code;

    ReportErrorListener(EdgeReporter r, int c) {
        code = c;
    }

    @Override
    public void onError(HttpRequest req, int httpCode, Exception e) {
        SdkLogger.logWarning(EdgeReporter.getTag(), decrypt_string.decrypt(new int[]{
                14775, 96189, 88850, 90246, 111762, 155, 151, 197, 210, 199, 216, 197, 195, 228, 212, 210, 217, 210, 151, 138, 151}) + code);

        // Only code 2 clears the stored key; every other code just logs and reports.
        if (code == 2) {
            PrefsStore.remove(decrypt_string.decrypt(new int[]{
                    53202, 165, 190, 160, 166}));
        }

        ReportManager.report(9200004, null, code, httpCode, null);
    }

    @Override
    public void onSuccess(HttpRequest req, HttpResponse2 resp) {
        // Unlike ReportErrorCallback, success here persists nothing.
        SdkLogger.log(EdgeReporter.getTag(), decrypt_string.decrypt(new int[]{
                7351, 86717, 97810, 97959, 85544, 141, 151, 197, 210, 199, 216, 197, 195, 228, 212, 210, 217, 210, 151, 138, 151, 146, 196}), new Object[]{code});
    }
}
