/*
 * Sends ad-related HTTP reports and requests and turns their outcome into a Callback. The static
 * methods pass their arguments to gdtadv with fixed ids. The logic shown lives in ReportListener,
 * which captures a start time and stat parameters when it is built, then reports elapsed time and
 * status to SessionManager and notifies the Callback. A 200 or 204 counts as success. Any other
 * status, or a missing response, counts as failure. A transport exception is reported with status
 * -1 and passed on with code 0.
 */
package com.qq.e.comm.plugin.net2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.StatParams;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class AdRequester {
  /**
   * Compiled during class initialization, so a decoded string that is not a valid regex would
   * raise PatternSyntaxException and leave the whole class unusable.
   */
  @Deprecated
  private static final Pattern legacyPattern =
      Pattern.compile(
          decrypt_string.decrypt(
              new int[] {
                57737, 215, 225, 253, 253, 249, 213, 179, 166, 166, 255, 213, 167, 238, 237, 253,
                213, 167, 248, 248, 213, 167, 234, 230, 228, 166, 238, 237, 253, 214, 250, 253, 232,
                253, 250, 213, 167, 239, 234, 238, 213, 182, 255, 224, 236, 254, 224, 237, 180, 161,
                210, 215, 175, 212, 163, 160, 167, 163
              }));
  private static final Set<String> reportedKeys = new HashSet<>();
  /**
   * Compiled once at class load, like the pattern above, and shared by every call.
   */
  private static final Pattern matchPattern =
      Pattern.compile(
          decrypt_string.decrypt(
              new int[] {
                124, 82, 86, 39, 67, 90, 33, 10, 21, 25, 11, 21, 24, 65, 84, 39, 34, 90, 33, 86, 85,
                82, 86
              }));

  private static String getConfigString() {
    return (String) gdtadv.getobjresult(544, 1);
  }

  private static String getConfigValue(String str) {
    return (String) gdtadv.getobjresult(545, 1, str);
  }

  public static void sendReport(
      int i,
      int i2,
      int i3,
      int i4,
      int i5,
      int i6,
      AdData2 adData2,
      Callback callback) {
    gdtadv.getVresult(546, 1, i, i2, i3, i4, i5, i6, adData2, callback);
  }

  private static void sendStat(AdData2 adData2, ReportParams reportParams) {
    gdtadv.getVresult(547, 1, adData2, reportParams);
  }

  private static void sendRequest(HttpRequest httpRequest, AdData2 adData2) {
    gdtadv.getVresult(548, 1, httpRequest, adData2);
  }

  public static void requestAd(
      String str, AdData2 adData2, String str2, int i, Callback callback) {
    gdtadv.getVresult(549, 1, str, adData2, str2, i, callback);
  }

  private static void requestAdWithUrl(
      String str, String str2, AdData2 adData2, String str3, int i, Callback callback) {
    gdtadv.getVresult(550, 1, str, str2, adData2, str3, i, callback);
  }

  @Deprecated
  private static void requestBatch(String str, List<String> list, AdData2 adData2, Callback callback) {
    gdtadv.getVresult(551, 1, str, list, adData2, callback);
  }

  private static boolean isReportEnabled(AdData2 adData2) {
    return gdtadv.getZresult(552, 1, adData2);
  }

  /**
   * onError receives the HTTP status with a null exception when the server answered with anything
   * other than 200 or 204 (0 if there was no response object). It receives 0 with the exception
   * when the request failed before any response.
   */
  public interface Callback {
    void onSuccess();

    void onError(int i, Exception exc);
  }

  /**
   * Measures one request against the startTime given at construction. Elapsed times therefore run
   * from whenever the caller captured that value, not from when the listener was created.
   */
  private static class ReportListener implements HttpListener {
    private final String appId;
    private final Callback callback;
    private final List<String> urls;
    private final AdData2 adData;
    private final StatParams stats;
    private final long startTime;

    /**
     * adData2 must be non-null, since its ext trace, trace id and request params are read here.
     * They are combined with the model from the runtime prefs to build stats once for every later
     * report.
     */
    ReportListener(
        List<String> list, AdData2 adData2, long startTime, Callback callback) {
      this.urls = list;
      this.appId = adData2.getExtTrace();
      this.adData = adData2;
      this.stats =
          new StatParams(
              adData2.getTraceId(),
              adData2.getRequestParams(),
              PluginRuntime.getInstance().getPrefs().model);
      this.startTime = startTime;
      this.callback = callback;
    }

    /**
     * Builds the map for SessionManager.report from five entries: one fixed at 0, the elapsed
     * milliseconds i, the status i2, the message str2, and 1 or 0 depending on
     * WebViewBuilder.isSupported(). The last argument to SessionManager.report is always null.
     */
    private void report(
        List<String> list,
        String str,
        String str2,
        StatParams statParams,
        int i,
        int i2) {
      Map<String, Object> hashMap = new HashMap<>();
      hashMap.put(
          decrypt_string.decrypt(new int[] {40594, 225, 226, 243, 255}),
          Integer.valueOf(0));
      hashMap.put(
          decrypt_string.decrypt(new int[] {31186, 166, 187, 191, 183, 177, 189, 161, 166}),
          Integer.valueOf(i));
      hashMap.put(
          decrypt_string.decrypt(new int[] {26966, 62, 34, 34, 38, 37, 34, 55, 34, 35, 37}),
          Integer.valueOf(i2));
      hashMap.put(decrypt_string.decrypt(new int[] {31543, 90, 68, 80}), str2);
      hashMap.put(
          decrypt_string.decrypt(new int[] {15838, 170, 188, 173}),
          Integer.valueOf(WebViewBuilder.isSupported() ? 1 : 0));
      SessionManager.report(list, str, statParams, hashMap, null);
    }

    @Override
    public void onResponse(
        HttpRequest httpRequest,
        HttpResponse2 httpResponse2) {
      // A null response maps to status 0, which is neither 200 nor 204. It takes the failure
      // branch, so the callback gets onError(0, null).
      int statusCode = httpResponse2 == null ? 0 : httpResponse2.getStatusCode();
      if (statusCode == 200 || statusCode == 204) {
        // Elapsed time is now minus startTime, cast to int. For example, a start at 1000 and a
        // finish at 1450 gives 450. A gap larger than Integer.MAX_VALUE milliseconds wraps when
        // cast.
        report(
            this.urls,
            this.appId,
            decrypt_string.decrypt(new int[] {31721}),
            this.stats,
            (int) (System.currentTimeMillis() - this.startTime),
            statusCode);
        if (this.callback != null) {
          this.callback.onSuccess();
        }
        // Runs only after the callback has been notified, so the callback is not held up by this
        // GET, and the GET's outcome is not checked.
        if (!TextUtils.isEmpty(this.adData.getShortDesc())) {
          HttpRequestUtil.sendGetRequest(this.adData.getShortDesc());
        }
      } else {
        // Same report shape as the success path but with a different message. For example, a 404
        // reports status 404, and the callback then gets onError(404, null).
        report(
            this.urls,
            this.appId,
            decrypt_string.decrypt(
                new int[] {
                  39521, 41, 21, 21, 17, 50, 21, 0, 21, 20, 18, 65, 4, 19, 19, 14, 19
                }),
            this.stats,
            (int) (System.currentTimeMillis() - this.startTime),
            statusCode);
        if (this.callback != null) {
          this.callback.onError(statusCode, null);
        }
      }
    }

    @Override
    public void onException(
        HttpRequest httpRequest,
        Exception exc) {
      // No HTTP status exists here, so the report carries -1 while the callback receives 0.
      // exc.getMessage() may be null, and it goes into the map as is, which HashMap permits.
      report(
          this.urls,
          this.appId,
          exc.getMessage(),
          this.stats,
          (int) (System.currentTimeMillis() - this.startTime),
          -1);
      if (this.callback != null) {
        this.callback.onError(0, exc);
      }
    }
  }
}
