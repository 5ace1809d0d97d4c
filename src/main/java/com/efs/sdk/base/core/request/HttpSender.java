/*
 * Sends log uploads over HTTP, either a byte array body (requestBytes) or a file (requestFile).
 * Each request carries an authorization header from RequestInfo.buildQuery and a URL built from a
 * base plus a path chosen by logProtocol. Responses go to the ResponseListener2 listener. The
 * static parseResponse, called from ResponseListener.onComplete, marks business-level failures and
 * resyncs the clock offset that getServerTime reads.
 */
package com.efs.sdk.base.core.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class HttpSender {
  /**
   * -1 means no server time has been seen yet. Otherwise it holds server milliseconds minus
   * elapsedRealtime. It is volatile because it is written while responses are handled and read
   * from other callers.
   */
  private static volatile long serverTimeOffset = -1L;
  public boolean logEnabled = true;

  private HttpSender() {
  }

  public static HttpSender getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * For example, elapsedRealtime 10,000 with offset 1,700,000,000,000 gives 1,700,000,010,000.
   * Once synced, the result doesn't follow later changes to the device wall clock.
   */
  public static long getServerTime() {
    return serverTimeOffset == -1 ? System.currentTimeMillis()
        : SystemClock.elapsedRealtime() + serverTimeOffset;
  }

  /**
   * Builds a single-entry header map with the auth value and sets the body directly on
   * builder.request with uploadAsFile true. It then adds log type, body size and the JSON flag as
   * params and returns what execute produces.
   */
  public final HttpResponse requestBytes(String reqUrl, RequestInfo requestInfo, byte[] content,
      boolean isJsonResponse) {
    String authHeader = requestInfo.buildQuery();
    String requestUrl = HttpSender.buildUrl(reqUrl, requestInfo);
    if (this.logEnabled) {
      Log.i(decrypt_string.decrypt(new int[]{21260, 105, 106, 127, 34, 124, 116, 34, 109, 124, 101}), decrypt_string.decrypt(new int[]{49745, 36, 33, 61, 62, 48, 53, 113, 51, 36, 55, 55, 52, 35, 113, 55, 56, 61, 52, 125, 113, 36, 35, 61, 113, 56, 34, 113}) + requestUrl);
    }
    Map<String, String> headers = new HashMap<>(1);
    headers.put(decrypt_string.decrypt(new int[]{54531, 116, 115, 104, 46, 107, 102, 98, 103, 102, 113}), authHeader);
    HttpRequestBuilder builder = new HttpRequestBuilder(requestUrl).headers(headers);
    builder.request.body = content;
    builder.request.uploadAsFile = true;
    return builder
        .param(decrypt_string.decrypt(new int[]{15523, 215, 218, 211, 198}), requestInfo.logType)
        .param(decrypt_string.decrypt(new int[]{6105, 170, 176, 163, 188}), requestInfo.bodySize + "")
        .param(decrypt_string.decrypt(new int[]{26004, 242, 248, 251, 227, 203, 248, 253, 249, 253, 224}),
            Boolean.toString(isJsonResponse))
        .listener(ResponseListener2.getInstance())
        .build()
        .execute();
  }

  /**
   * Same flow as requestBytes, except it sets a file instead of a body and leaves uploadAsFile
   * unset.
   */
  public final HttpResponse requestFile(String reqUrl, RequestInfo requestInfo, File content,
      boolean isJsonResponse) {
    String authHeader = requestInfo.buildQuery();
    String requestUrl = HttpSender.buildUrl(reqUrl, requestInfo);
    if (this.logEnabled) {
      Log.i(decrypt_string.decrypt(new int[]{38614, 179, 176, 165, 248, 166, 174, 248, 183, 166, 191}), decrypt_string.decrypt(new int[]{48872, 189, 152, 132, 135, 137, 140, 200, 142, 129, 132, 141, 196, 200, 157, 154, 132, 200, 129, 155, 200}) + requestUrl);
    }
    Map<String, String> headers = new HashMap<>(1);
    headers.put(decrypt_string.decrypt(new int[]{50947, 116, 115, 104, 46, 107, 102, 98, 103, 102, 113}), authHeader);
    HttpRequestBuilder builder = new HttpRequestBuilder(requestUrl).headers(headers);
    builder.request.file = content;
    return builder
        .param(decrypt_string.decrypt(new int[]{55341, 89, 84, 93, 72}), requestInfo.logType)
        .param(decrypt_string.decrypt(new int[]{24192, 243, 233, 250, 229}), requestInfo.bodySize + "")
        .param(decrypt_string.decrypt(new int[]{12115, 53, 63, 60, 36, 12, 63, 58, 62, 58, 39}),
            Boolean.toString(isJsonResponse))
        .listener(ResponseListener2.getInstance())
        .build()
        .execute();
  }

  /**
   * logProtocol values 1, 2 and 3 each pick their own path, and any other value uses the default
   * path. The path is appended with plain concatenation, so reqUrl must already end where the path
   * begins.
   */
  private static String buildUrl(String reqUrl, RequestInfo requestInfo) {
    String reportPath;
    switch(requestInfo.logProtocol) {
      case 1:
        reportPath = decrypt_string.decrypt(new int[]{50184, 39, 105, 120, 101, 87, 100, 103, 111, 123});
        break;
      case 2:
        reportPath = decrypt_string.decrypt(new int[]{29648, 255, 160, 181, 162, 182, 143, 165, 160, 188, 191, 177, 180});
        break;
      case 3:
        reportPath = decrypt_string.decrypt(new int[]{46096, 63, 113, 96, 121, 63, 102, 33, 63, 125, 121, 104, 63, 101, 96, 124, 127, 113, 116});
        break;
      default:
        reportPath = decrypt_string.decrypt(new int[]{14870, 57, 119, 102, 127, 57, 96, 39, 57, 100, 119, 97, 57, 99, 102, 122, 121, 119, 114});
    }
    return reqUrl + reportPath;
  }

  /**
   * Only successful responses with non-empty data are read. A missing business code gets a default
   * value, and any code other than the expected one turns succ to false. The extra entry is copied
   * into response.extra, which is cast to a String map.
   */
  static void parseResponse(HttpResponse response) {
    String extraKey = decrypt_string.decrypt(new int[]{11978, 169, 188, 175, 184});
    if (response == null) {
      return;
    }
    if (!response.succ) {
      return;
    }
    if (TextUtils.isEmpty(response.data)) {
      return;
    }
    try {
      JSONObject json = new JSONObject(response.data);
      String bizCode = json.optString(decrypt_string.decrypt(new int[]{32457, 170, 166, 173, 172}), decrypt_string.decrypt(new int[]{2920, 69, 89}));
      response.setBizCode(bizCode);
      if (!decrypt_string.decrypt(new int[]{24018, 226}).equals(bizCode)) {
        response.succ = false;
      }
      if (json.has(extraKey)) {
        ((Map<String, String>) response.extra).put(extraKey, json.getString(extraKey));
      }
      // Resync the local clock offset when the server time drifts too far
      long serverTime = json.getLong(decrypt_string.decrypt(new int[]{7209, 90, 93, 68})) * 1000L;
      // For example, a server time of 1,000,002,000,000 against a local estimate of
      // 1,000,000,000,000 gives an error of 2,000,000 ms. That exceeds the 1,500,000 ms (25
      // minute) limit, so the offset is reset. If the time field is missing, getLong throws into
      // the catch below, after bizCode and extra have already been applied.
      long timeError = serverTime - HttpSender.getServerTime();
      if (Math.abs(timeError) <= 1500000L) {
        return;
      }
      serverTimeOffset = serverTime - SystemClock.elapsedRealtime();
    } catch (Throwable e) {
      Log.e(decrypt_string.decrypt(new int[]{32420, 193, 194, 215, 138, 212, 220, 138, 197, 212, 205}), decrypt_string.decrypt(new int[]{21426, 209, 218, 215, 209, 217, 226, 202, 224, 215, 198, 199, 192, 220, 146, 215, 192, 192, 221, 192}), e);
    }
  }

  /**
   * The holder class is initialized on the first getInstance call, and JVM class initialization
   * guarantees a single instance.
   */
  static final class InstanceHolder {
    private static final HttpSender INSTANCE = new HttpSender();
  }
}
