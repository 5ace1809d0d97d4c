/*
 * Turns the HTTP outcome of one ad load into exactly one Listener call, plus StatReporter and log
 * entries. A 200 body is read, parsed as JSON, and fed to AdLoadManager config handling and
 * LinkUtil. It then goes through AdLoader.parseAdResponse, whose result goes to
 * listener.onSuccess. fromCache and startTime are shared atomics read only when the outcome
 * arrives, so they reflect their values at that moment. Both callbacks finish by calling
 * AdLoader.onRequestFinished with this request's info.
 */
package com.qq.e.comm.plugin.net2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.AdLoadManager;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.e.comm.plugin.request.NetworkErrorHandler;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AdTypeUtils;
import com.qq.ads.comm.plugin.util.CompressUtils;
import com.qq.ads.comm.plugin.util.LinkUtil;
import com.qq.ads.comm.plugin.util.ReportUtil2;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler extends NetworkErrorHandler {

  final LoadContext loadHandler;

  final AdRequestInfo info;

  /**
   * Read with get() at report time, so a change the caller makes after construction shows up in
   * the stats.
   */
  final AtomicBoolean fromCache;

  final int attempt;

  /**
   * Its value at response time, not at construction, is what reportLoadTime receives.
   */
  final AtomicLong startTime;

  final AdLoader.Listener listener;

  final long loadStart;

  ResponseHandler(
      LoadContext loadHandler,
      AdRequestInfo info,
      AtomicBoolean fromCache,
      int attempt,
      AtomicLong startTime,
      AdLoader.Listener listener,
      long loadStart) {
    this.loadHandler = loadHandler;
    this.info = info;
    this.fromCache = fromCache;
    this.attempt = attempt;
    this.startTime = startTime;
    this.listener = listener;
    this.loadStart = loadStart;
  }

  @Override
  public void onError(HttpRequest httpRequest, int statusCode, Exception exception) {
    long end = System.currentTimeMillis();
    // The listener is told first, before stats and logging, with the exception and status wrapped
    // in one ErrorCode.
    listener.onError(new ErrorCode(exception, statusCode));
    StatReporter.reportExposure(loadHandler, info, statusCode, fromCache.get(), attempt);
    Object[] objArr = new Object[0];
    ReportUtil2.log(
        decrypt_string.decrypt(
            new int[] {
              30966, 213, 154, 153, 151, 146, 183, 178, 164, 147, 133, 213
            }),
        String.valueOf(exception),
        objArr);
    AdLoader.onRequestFinished(this.info);
  }

  @Override
  public void onResponse(HttpRequest httpRequest, HttpResponse2 httpResponse2) {
    // Expects a non-null response. The status read here decides between the parse path and the
    // error path.
    int statusCode = httpResponse2.getStatusCode();

    String tag = decrypt_string.decrypt(new int[] {11089, 114, 61, 62, 48, 53, 16, 21, 3, 52, 34, 114});
    if (statusCode == 200) {
      AdLoader.onRequestSuccess();
      StatReporter.reportDetails(loadHandler, info, fromCache.get(), attempt);

      String rawResponse = null;
      try {
        rawResponse = httpResponse2.getBodyString();
        ReportUtil2.log(tag, rawResponse);

        // The flag repeats the status check, so in this branch it is true as long as
        // getStatusCode() keeps returning 200.
        AdLoader.reportLoadTime(loadHandler, startTime.get(), httpResponse2.getStatusCode() == 200, attempt);

        JSONObject root = new JSONObject(rawResponse);

        // Config is taken from the raw root before the ad object is parsed, so it is applied even
        // if parseAdResponse throws later.
        AdLoadManager.getInstance().onConfigReceived(root);

        String link = httpRequest.getUrl();
        LinkUtil.handleAdObject(info, root);

        JSONObject response = AdLoader.parseAdResponse(info, root, loadHandler, link);

        // If onSuccess itself throws, the Throwable handler catches it and the same listener then
        // also gets onError(3000). onResponseHandled and storeConfigValue run only when onSuccess
        // returns normally.
        listener.onSuccess(response);
        AdLoader.onResponseHandled();
        AdTypeUtils.storeConfigValue(root, PluginRuntime.getInstance().getAppContext());

      } catch (JSONException e) {
        // rawResponse holds whatever body text was read before the failure, possibly null.
        StatReporter.reportErrorMessage(loadHandler, info, rawResponse);
        JSONObject payload = new JSONObject();
        String key = decrypt_string.decrypt(new int[] {21162, 207, 192});

        try {
          // putOpt skips a null value, leaving an empty payload in that case. A JSONException here
          // is swallowed so the listener is still notified.
          payload.putOpt(key, CompressUtils.compress(rawResponse));
        } catch (JSONException ignored) {
        }

        // 5001 marks a body that failed JSON handling, and the payload string with the compressed
        // body travels inside the error.
        listener.onError(new ErrorCode(payload.toString(), e, 5001));
      } catch (Throwable t) {
        StatReporter.reportException(loadHandler, info, t);
        // Any other failure on the 200 path, including one thrown by AdLoadManager, LinkUtil or
        // the listener, maps to 3000.
        listener.onError(new ErrorCode(t, 3000));
      }
      // Runs after every 200 outcome, whether parsing succeeded or failed, and never for a non-200
      // status.
      ReportQueue.enable();
    } else {
      StatReporter.reportExposure(loadHandler, info, statusCode, fromCache.get(), attempt);
      GDTLogger.e(
          decrypt_string.decrypt(
                  new int[] {
                    32319, 65902, 65763, 74045, 73735, 98611, 119, 75, 75, 79, 68745, 73278, 67134,
                    125281, 13, 15, 15, 98611, 68745, 73278, 67134, 77829, 5
                  })
              + statusCode);
      // 3001 marks any non-200 status. The status itself goes only to the stats and logs, not into
      // the ErrorCode.
      listener.onError(
          new ErrorCode(
              decrypt_string.decrypt(
                  new int[] {
                    51454, 182, 138, 138, 142, 173, 138, 159, 138, 139, 141, 222, 155, 140, 140, 145, 140
                  }),
              3001));
      Object[] objArr = {statusCode};
      ReportUtil2.log(
          tag,
          decrypt_string.decrypt(
                  new int[] {
                    17298, 81091, 81230, 72848, 73130, 113822, 218, 230, 230, 226, 78116, 74643,
                    80787, 120012, 160, 162, 162, 113822, 78116, 74643, 80787, 69032, 168, 183, 225
                  }),
          objArr);
    }
    AdLoader.onRequestFinished(this.info);
  }
}
