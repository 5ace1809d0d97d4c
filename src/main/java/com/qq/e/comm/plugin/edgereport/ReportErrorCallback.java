/*
 * Network callback for an edge upload, tagged with an integer code given at construction. On error
 * it logs a warning that ends with the code and reports event 9200004 with the code and the HTTP
 * status. On success it logs the code and stores the current time under a fixed PrefsStore key.
 */
package com.qq.e.comm.plugin.edgereport;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.request.NetworkErrorHandler;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.SdkLogger;

class ReportErrorCallback extends NetworkErrorHandler {
    final int code;

    ReportErrorCallback(EdgeReporter h, int c) {
        code = c;
    }

    @Override
    public void onError(HttpRequest req, int httpCode, Exception e) {
        // The code is appended to the end of the warning text.
        SdkLogger.logWarning(EdgeReporter.getTag(), decrypt_string.decrypt(new int[]{
                26165, 75839, 66704, 81668, 125712, 25, 21, 71, 80, 69, 90, 71, 65, 102, 86, 80, 91, 80, 21, 8, 21}) + code);
        // This is the same event id and argument layout that ReportErrorListener uses, so failures
        // from both callbacks are reported under one event.
        ReportManager.report(9200004, null, code, httpCode, null);
    }

    @Override
    public void onSuccess(HttpRequest req, HttpResponse2 resp) {
        String tag = EdgeReporter.getTag();
        // The code goes in as a format argument, not by string concatenation.
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{
                17878, 68572, 75635, 75718, 71497, 236, 246, 164, 179, 166, 185, 164, 162, 133, 181, 179, 184, 179, 246, 235, 246, 243, 165}), new Object[]{code});

        // The stored value is wall-clock epoch milliseconds and is written only on this success
        // path, so it marks the last successful upload.
        long now = System.currentTimeMillis();
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{
                13814, 151, 154, 130, 169, 132, 147, 134, 153, 132, 130, 169, 130, 159, 155, 147}), now);
    }
}
