/*
 * Static entry points for loading ads, where each method passes its arguments to gdtadv together
 * with a fixed integer id and the constant 1, then casts the result to its declared type. Static
 * state is set up once, at class load, in declaration order: maxRetries, then a RateLimiter sized
 * by getMaxRetries(), then an enable flag read from the plugin data store, then an unset
 * AtomicBoolean. Task calls getRequestUrl and startFetch. ResponseHandler calls the parse, timing
 * and completion methods. Results reach callers only through the Listener interface.
 */
package com.qq.e.comm.plugin.net2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.RateLimiter;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class AdLoader {

  private static int maxRetries = 10;
  /**
   * Built during static initialization, so getMaxRetries() runs the first time the class is
   * touched, before any loadAd call can happen.
   */
  private static RateLimiter cache = new RateLimiter(getMaxRetries());
  /**
   * True only when the stored int equals 1. The default of 1 means a missing entry counts as
   * enabled, and any other stored value disables. Because the field is static final, the value
   * read at class load holds for the rest of the process, and PluginRuntime.getInstance() must
   * already be usable when AdLoader is first referenced.
   */
  private static final boolean sdkEnabled =
      PluginRuntime.getInstance()
              .getDataStore()
              .getInt(
                  decrypt_string.decrypt(new int[] {4433, 61, 48, 56, 51, 54}),
                  1)
          == 1;
  private static final AtomicBoolean initialized = new AtomicBoolean(false);

  private static JSONArray mergeJson(JSONObject object, JSONObject other, LoadContext context) {
    return (JSONArray) gdtadv.getobjresult(499, 1, object, other, context);
  }

  private static JSONObject buildPayload(boolean limitAdTracking, JSONObject json, LoadContext action)
      throws JSONException {
    return (JSONObject) gdtadv.getobjresult(501, 1, limitAdTracking, json, action);
  }

  private static ErrorCode parseResponse(String responseBody) {
    return (ErrorCode) gdtadv.getobjresult(497, 1, responseBody);
  }

  /**
   * Task calls this with requestInfo.hasPlacementId() to choose the URL it then hands to
   * startFetch.
   */
  static String getRequestUrl(boolean hasPlacementId) {
    return (String) gdtadv.getobjresult(498, 1, hasPlacementId);
  }

  /**
   * ResponseHandler passes in the parsed 200 body and the request URL, and forwards the returned
   * object to listener.onSuccess.
   */
  static JSONObject parseAdResponse(
      AdRequestInfo info, JSONObject json, LoadContext action, String url) throws JSONException {
    return (JSONObject) gdtadv.getobjresult(500, 1, info, json, action, url);
  }

  /**
   * ResponseHandler calls this first on a 200 status, before the body is read.
   */
  static void onRequestSuccess() {
    gdtadv.getVresult(502, 1);
  }

  /**
   * ResponseHandler calls this at the end of both onError and onResponse, whatever the status
   * turned out to be.
   */
  static void onRequestFinished(AdRequestInfo info) {
    gdtadv.getVresult(503, 1, info);
  }

  /**
   * Returns nothing, so a caller that needs the loaded ad has to supply a listener.
   */
  public static void loadAd(AdRequestInfo adRequestInfo, LoadContext action, Listener listener) {
    gdtadv.getVresult(504, 1, adRequestInfo, action, listener);
  }

  static void startFetch(
      AdRequestInfo adRequestInfo, LoadContext action, Listener listener, String url) {
    gdtadv.getVresult(505, 1, adRequestInfo, action, listener, url);
  }

  /**
   * ResponseHandler calls this on a 200 with the current value of its shared start time, a
   * status-is-200 flag and its attempt number.
   */
  static void reportLoadTime(LoadContext action, long startTime, boolean success, int attemptCount) {
    gdtadv.getVresult(506, 1, action, startTime, success, attemptCount);
  }

  private static void reportResult(
      JSONObject json, int code, String s, String status, JSONObject extra, boolean success, double value, boolean flag)
      throws JSONException {
    gdtadv.getVresult(507, 1, json, code, s, status, extra, success, value, flag);
  }

  private static void handleResponse(JSONObject response, LoadContext action) {
    gdtadv.getVresult(508, 1, response, action);
  }

  private static boolean shouldRetry(AdType adType) {
    return gdtadv.getZresult(509, 1, adType);
  }

  private static boolean isSuccess(JSONObject response) {
    return gdtadv.getZresult(510, 1, response);
  }

  private static String getBaseUrl(boolean useHttp) {
    return (String) gdtadv.getobjresult(511, 1, useHttp);
  }

  private static JSONObject buildPayloadFor(
      AdRequestInfo info, JSONObject json, LoadContext action, String placeholder) throws JSONException {
    return (JSONObject) gdtadv.getobjresult(512, 1, info, json, action, placeholder);
  }

  static void onResponseHandled() {
    gdtadv.getVresult(513, 1);
  }

  private static void reportStart(AdRequestInfo socketIndex) {
    gdtadv.getVresult(514, 1, socketIndex);
  }

  private static void fetchAd(
      AdRequestInfo adRequestInfo, LoadContext action, Listener listener, String placeholder) {
    gdtadv.getVresult(515, 1, adRequestInfo, action, listener, placeholder);
  }

  private static void reportError(AdType adType) {
    gdtadv.getVresult(516, 1, adType);
  }

  private static void reportTiming(LoadContext adType, long startTime, boolean success, int attemptCount) {
    gdtadv.getVresult(517, 1, adType, startTime, success, attemptCount);
  }

  public static String getSdkVersion() {
    return (String) gdtadv.getobjresult(518, 1);
  }

  public static String getUserAgent() {
    return (String) gdtadv.getobjresult(519, 1);
  }

  private static int getMaxRetries() {
    return gdtadv.getIresult(520, 1);
  }

  private static boolean isEnabled() {
    return gdtadv.getZresult(521, 1);
  }

  private static void resetState() {
    gdtadv.getVresult(522, 1);
  }

  private static void flushPending() {
    gdtadv.getVresult(523, 1);
  }

  /**
   * Result callback for one load. ResponseHandler calls onSuccess with the object built by
   * parseAdResponse. It calls onError with 5001 for a body that fails JSON handling, 3000 for any
   * other failure after a 200, 3001 for a non-200 status, or the network exception and status.
   */
  public interface Listener {
    void onSuccess(JSONObject response);

    void onError(ErrorCode errorCode);
  }
}
