/*
 * Runs one request with connect and read timeouts taken from a range that NetworkSelector keeps
 * per key. intercept calls prepareTimeouts first, which reads the key from the query parameters,
 * loads the range and writes the active transport back into the parameters. It then opens its own
 * connection to the rewritten URL, and applyHeaders applies the range over the request's own
 * timeouts. The key and timeouts fields are written by prepareTimeouts and read by applyHeaders,
 * so that order is required, and concurrent requests on one instance share both fields. Any
 * exception ends in chain.proceed.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.UrlRewriter;
import com.qq.e.comm.plugin.request.UserAgent;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.network.NetworkSelector;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 基于采样结果为单次请求设置动态超时：
 * - 读取请求参数中携带的 key；
 * - 根据 NetworkSelector 记录的采样范围设置 connect/read 超时；
 * - 未配置或无数据时交给后续处理，保持默认超时。
 */
public class TimeoutInterceptor implements Interceptor {
  private static final String TAG = NetworkSelector.class.getSimpleName();
  /** 请求参数中携带的采样 key */
  private String key;
  /** 采样得到的超时范围 */
  private Pair<Integer, Integer> timeouts;

  /**
   * Same GET and POST setup as CacheInterceptor's copy: GET may swap the connection for one
   * returned by followRedirects, and POST writes only a non-empty body.
   */
  private HttpURLConnection applyMethod(HttpRequest request, URL url, HttpURLConnection connection)
      throws Exception {
    switch (request.getMethod()) {
      case GET:
        SdkLogger.debug(url.toString());
        boolean followRedirect = request.isFollowRedirects();
        connection.setInstanceFollowRedirects(followRedirect);
        if (followRedirect) {
          connection = NetworkUtil.followRedirects(connection);
        }
        break;
      case POST:
        connection.setDoOutput(true);
        if (request.isChunked()) {
          connection.setChunkedStreamingMode(0);
        }
        byte[] body = request.getBody();
        // 写入请求体
        if (body != null && body.length > 0) {
          OutputStream out = new BufferedOutputStream(connection.getOutputStream());
          out.write(body);
          out.flush();
          out.close();
        }
        break;
    }
    return connection;
  }

  /**
   * The request's timeouts, or the 30 s defaults, are set first and then overridden when a sampled
   * range exists.
   */
  private HttpURLConnection applyHeaders(HttpRequest request, HttpURLConnection connection) {
    // 设置请求头与默认超时
    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
      connection.setRequestProperty(header.getKey(), header.getValue());
    }
    connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
    if (request.getConnectTimeout() > 0) {
      connection.setConnectTimeout(request.getConnectTimeout());
    } else {
      connection.setConnectTimeout(30 * 1000);
    }
    if (request.getReadTimeout() > 0) {
      connection.setReadTimeout(request.getReadTimeout());
    } else {
      connection.setReadTimeout(30 * 1000);
    }
    // 如果有采样数据，使用采样的超时范围进行请求
    if (!TextUtils.isEmpty(key) && timeouts != null && timeouts.first > 0 && timeouts.second > 0) {
      connection.setConnectTimeout(timeouts.first);
      // Read timeout is the gap between the two bounds; for example, (3000, 8000) gives a 3000 ms
      // connect and a 5000 ms read, while (5000, 4000) gives a gap of -1000, so the read timeout
      // falls back to 5000.
      int readTimeout = timeouts.second - timeouts.first;
      connection.setReadTimeout(readTimeout <= 0 ? timeouts.first : readTimeout);
      SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{56733, 238, 248, 233, 189, 233, 244, 240, 248, 242, 232,
          233, 189}) + timeouts.first + decrypt_string.decrypt(new int[]{44833, 13, 1}) + timeouts.second);
    }
    return connection;
  }

  @Override public HttpResponse2 intercept(Interceptor.Chain chain) throws Exception {
    HttpRequest request = chain.request();
    if (request.isBypassInterceptors()) {
      SdkLogger.log(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{52487, 99, 104, 112, 105, 96, 117, 102,
          99, 98, 39, 97, 117, 104, 106, 39, 118, 114, 110, 100}));
      return chain.proceed(request);
    }

    // 如果没有使用有效的采样超时范围，走默认配置
    if (!prepareTimeouts(request)) return chain.proceed(request);

    String url = request.getRequestUrl();
    // The connection targets the rewritten URL, not the request URL itself.
    String encryptUrl = UrlRewriter.rewriteUrl(url, 1);
    HttpURLConnection connection = null;
    try {
      SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{50071, 226, 228, 242, 183})
          + TimeoutInterceptor.class.getSimpleName());
      URL requestUrl = new URL(encryptUrl);
      connection = (HttpURLConnection) requestUrl.openConnection();
      boolean recordConnect = false;
      // openConnectionPair may replace the connection; a null connection in the pair makes
      // intercept return null with no fallback.
      if (request.shouldOpenConnectionPair()) {
        Pair<HttpURLConnection, Boolean> connectionPair = NetworkUtil.openConnectionPair(connection, requestUrl);
        if (connectionPair != null) {
          connection = connectionPair.first;
          recordConnect = connectionPair.second;
          if (connection == null) {
            return null;
          }
        }
      }
      // 应用请求头/方法/体，并发起请求
      connection = applyHeaders(request, connection);
      connection = applyMethod(request, requestUrl, connection);
      HttpResponse2 res = request.execute(connection);
      // recordConnection runs unless openConnectionPair returned true in its second slot.
      if (!recordConnect) {
        NetworkUtil.recordConnection(connection, requestUrl);
      }
      return res;
    } catch (Exception e) {
      SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{48717, 36, 35, 57, 40, 63, 46, 40, 61, 57, 34, 63, 109,
          40, 53, 46, 40, 61, 57, 36, 34, 35, 109}) + e);
      if (connection != null) {
        connection.disconnect();
      }
    }
    return chain.proceed(request);
  }

  /**
   * Returns false when the parameters are null, the key is empty, or either bound of the range is
   * zero or less; only the true path adds the transport parameter.
   */
  private boolean prepareTimeouts(HttpRequest request) {
    Map<String, String> params = request.getQueryParams();
    if (params == null) {
      return false;
    }
    key = params.get(decrypt_string.decrypt(new int[]{16412, 82, 89, 72, 67, 79, 72, 78, 93, 72, 89, 91, 69}));
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    timeouts = NetworkSelector.getInstance().getRangeForKey(key);
    if (timeouts == null || timeouts.first <= 0 || timeouts.second <= 0) {
      return false;
    }
    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{53230, 137, 139, 154, 206, 154, 135, 131, 139, 129, 155,
        154, 206}) + timeouts.first + decrypt_string.decrypt(new int[]{56471, 187, 183}) + timeouts.second);
    // The active transport is stored as a string in the same parameter map that getQueryParams
    // returned.
    String koiKey = String.valueOf(NetworkSelector.getInstance().getActiveTransport());
    params.put(decrypt_string.decrypt(new int[]{22529, 66, 84, 83, 83, 68, 79, 85, 94, 79, 68, 85}), koiKey);
    return true;
  }
}
