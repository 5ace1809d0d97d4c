/*
 * Chooses the body form of an upload request built on `HttpRequest`. `uploadWithFallback` asks
 * `AdResponseParser` to encode the JSON. Result code 4 sends the returned bytes with a header
 * carrying that code, and any other code sends the returned `JSONObject`. With no result, it sends
 * the wrapped JSON as text. The two public entry points differ only in which settings switch
 * allows encoding.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.util.Pair;

import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.adsdk.ugeno.util.JsonUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.AdResponseParser;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 上报请求，负责设置请求体
 */
public class EventUploader extends HttpRequest {

  public EventUploader(HttpClient client) {
    super(client);
  }

  /**
   * 尝试使用编码后的请求体，无结果时回退为文本请求体
   */
  public void uploadWithFallback(JSONObject json, String contentType) {
    // Any `Throwable` from the parser is logged and treated as having no result.
    Pair<Integer, ?> byteRes = null;
    try {
      byteRes = AdResponseParser.getInstance().parseBytesResponse(json.toString(), contentType);
    } catch (Throwable th) {
      LogUtils.logMessage(th.getMessage());
    }

    if (byteRes == null || byteRes.first == null) {
      setBodyText(JsonUtils.wrap(json).toString());
      return;
    }

    // Code 4 means `second` holds a byte array; every other code expects a `JSONObject` in
    // `second`.
    if (byteRes.first == 4) {
      byte[] result = (byte[]) byteRes.second;
      setBodyBytes(decrypt_string.decrypt(new int[]{2763, 170, 187, 187, 167, 162, 168, 170, 191, 162, 164, 165, 228, 164, 168, 191, 174, 191, 230, 184, 191, 185, 174, 170, 166}), result);
      setDecodeText(true);
      // Always "4" here, because this branch runs only for code 4.
      String codeString = String.valueOf(byteRes.first);
      putHeader(decrypt_string.decrypt(new int[]{41537, 57, 108, 49, 38, 45, 34, 56, 49, 41, 36, 51}), codeString);
    } else {
      JSONObject ret = (JSONObject) byteRes.second;
      setBodyJson(ret);
    }
  }

  /**
   * 开关开启时尝试编码请求体，否则使用文本请求体
   */
  public void uploadIfPermitted(JSONObject json, String contentType) {
    // Encoding is tried only when this switch is on; otherwise the body is always the wrapped
    // text.
    if (AdSdkContext.getSettings().isUploadEncodingPermitted()) {
      uploadWithFallback(json, contentType);
    } else {
      setBodyText(JsonUtils.wrap(json).toString());
    }
  }

  /**
   * 开关开启时尝试编码请求体，否则使用文本请求体
   */
  public void uploadIfEnabled(JSONObject json, String contentType) {
    if (AdSdkContext.getSettings().isUploadEncodingEnabled()) {
      uploadWithFallback(json, contentType);
    } else {
      setBodyText(JsonUtils.wrap(json).toString());
    }
  }
}
