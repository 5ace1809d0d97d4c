/*
 * Sends a request first to an alternate address chosen by DomainConfig, then falls back to the
 * normal chain if that fails. Which branch runs depends on which of three values a query parameter
 * holds. executeRequest builds its own HttpURLConnection: applyHeaders sets headers, user agent
 * and timeouts, and applyMethod sets up GET redirects or writes a POST body before the request
 * executes on it. A success on the alternate address calls DomainConfig reset. A success only on
 * the fallback path calls recordFailure, so DomainConfig's singleton carries state from one
 * request to the next. Bypassed requests, and those without a matching parameter, go straight to
 * chain.proceed.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.UrlRewriter;
import com.qq.e.comm.plugin.request.UserAgent;
import com.qq.e.comm.plugin.cache2.DomainConfig;
import com.qq.e.comm.plugin.cache2.NetworkProbe;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class CacheInterceptor implements Interceptor {
  private static final String TAG = NetworkProbe.class.getSimpleName();

  /**
   * 统一发起 HTTP 请求并返回响应封装。
   */
  private HttpResponse2 executeRequest(String url, HttpRequest request) throws Exception {
    URL requestUrl = new URL(url);
    // 打开连接并应用请求头/超时/方法
    HttpURLConnection connection = applyHeaders(request, (HttpURLConnection) requestUrl.openConnection());
    // applyMethod must run after applyHeaders, because writing a POST body or following redirects
    // connects the HttpURLConnection, and request properties and timeouts cannot be changed once
    // it is connected.
    connection = applyMethod(request, requestUrl, connection);
    return request.execute(connection);
  }

  /** 设置请求头与超时 */
  private HttpURLConnection applyHeaders(HttpRequest request, HttpURLConnection connection) {
    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
      connection.setRequestProperty(header.getKey(), header.getValue());
    }
    // The user agent is set after the loop, so it replaces any header of the same name that the
    // request carried.
    connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
    // Zero or a negative value falls back to 30 000 ms rather than passing 0, which
    // HttpURLConnection treats as no timeout; for example, a connect timeout of 0 becomes 30 s.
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
    return connection;
  }

  /** 根据请求方法设置连接并写入请求体 */
  private HttpURLConnection applyMethod(HttpRequest request, URL url, HttpURLConnection connection)
      throws Exception {
    // Methods other than GET and POST get no extra setup, and the connection is returned as it
    // came in.
    switch (request.getMethod()) {
      case GET:
        SdkLogger.debug(url.toString());
        boolean followRedirect = request.isFollowRedirects();
        connection.setInstanceFollowRedirects(followRedirect);
        if (followRedirect) {
          // followRedirects may return a different connection, and that one is what this method
          // returns and the request executes on.
          connection = NetworkUtil.followRedirects(connection);
        }
        break;
      case POST:
        connection.setDoOutput(true);
        if (request.isChunked()) {
          // A chunk length of 0 lets HttpURLConnection pick its default chunk size.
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
   * 优先按类型改写后的地址发起请求，失败时回退到原始请求。
   */
  @Override public HttpResponse2 intercept(Interceptor.Chain chain) throws Exception {
    HttpRequest request = chain.request();
    if (request.isBypassInterceptors()) {
      return chain.proceed(request);
    }
    Map<String, String> params = request.getQueryParams();
    if (params != null) {
      SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{60174, 123, 125, 107, 46, 71, 79, 93, 46, 107, 118, 126,
          46, 102, 97, 125, 122}));
      String cdn = params.get(decrypt_string.decrypt(new int[]{43877, 44, 36, 54, 58, 55, 32, 52, 58, 49, 60, 53,
          32}));
      String originalUrl = request.getUrl();
      // Needs both the parameter and a non-empty getUrl; the address actually rewritten comes from
      // getRequestUrl.
      if (cdn != null && !TextUtils.isEmpty(originalUrl)) {
        String url = request.getRequestUrl();
        String encryptUrl = UrlRewriter.rewriteUrl(url, 1);
        String strictType = decrypt_string.decrypt(new int[]{48645, 104, 108});
        String noContentType = decrypt_string.decrypt(new int[]{19173, 147});
        String redirectType = decrypt_string.decrypt(new int[]{53556, 87});
        // Each branch asks DomainConfig for an address for its type; the Pair's first slot gates
        // use and its second slot holds the address.
        if (cdn.equals(redirectType)) {
          Pair<Boolean, String> confUrl = DomainConfig.getInstance().rewriteUrl(encryptUrl, redirectType);
          SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{25901, 100, 108, 126, 13, 78, 13, 72, 85, 93, 13, 69,
              66, 94, 89, 13}) + confUrl);
          // If the flag is false or the address is empty, the if-chain is left and the request
          // falls to chain.proceed at the end without any DomainConfig bookkeeping.
          if (confUrl.first && !TextUtils.isEmpty(confUrl.second)) {
            int code = 0;
            try {
              HttpResponse2 response = executeRequest(confUrl.second, request);
              code = (response == null ? 0 : response.getStatusCode());
              // Accepted results are 200, or a redirect code when the request does not follow
              // redirects; for example, 302 is returned as is when followRedirects is false but
              // goes to the fallback when it is true.
              if (code == 200 || (NetworkUtil.isRedirectCode(code) && !request.isFollowRedirects())) {
                DomainConfig.getInstance().reset();
                return response;
              }
            } catch (Exception e) {
              SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{15425, 34, 115, 97, 36, 123, 97}) + e);
            }
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{42773, 118, 39, 53, 102, 97, 116, 103, 97, 53, 113,
                122, 98, 123, 114, 103, 116, 113, 112}));
            HttpResponse2 qqcdnOriginResp = chain.proceed(request);
            code = (qqcdnOriginResp == null ? 0 : qqcdnOriginResp.getStatusCode());
            // recordFailure runs only when the fallback succeeds; if the fallback also fails,
            // nothing is recorded and its response is still returned.
            if (code == 200 || (NetworkUtil.isRedirectCode(code) && !request.isFollowRedirects())) {
              DomainConfig.getInstance().recordFailure();
            }
            return qqcdnOriginResp;
          }
        } else if (cdn.equals(noContentType)) {
          Pair<Boolean, String> speedUrl = DomainConfig.getInstance().rewriteUrl(encryptUrl, noContentType);
          SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{37204, 29, 21, 7, 116, 34, 116, 49, 44, 36, 116, 60,
              59, 39, 32, 116}) + speedUrl);
          if (speedUrl.first && !TextUtils.isEmpty(speedUrl.second)) {
            int code = 0;
            try {
              HttpResponse2 response = executeRequest(speedUrl.second, request);
              code = (response == null ? 0 : response.getStatusCode());
              // This branch also accepts 204 as success, on both the alternate and the fallback
              // path.
              if (code == 200 || code == HttpURLConnection.HTTP_NO_CONTENT) {
                DomainConfig.getInstance().reset();
                return response;
              }
            } catch (Exception e) {
              SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{7940, 114, 54, 36, 97, 62, 36}) + e);
            }
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3892, 66, 6, 20, 71, 64, 85, 70, 64, 20, 80, 91, 67,
                90, 83, 70, 85, 80, 81}));
            HttpResponse2 originResp = chain.proceed(request);
            code = (originResp == null ? 0 : originResp.getStatusCode());
            if (code == 200 || code == HttpURLConnection.HTTP_NO_CONTENT) {
              DomainConfig.getInstance().recordFailure();
            }
            return originResp;
          }
        } else if (cdn.equals(strictType)) {
          Pair<Boolean, String> quickConfUrl = DomainConfig.getInstance().rewriteUrl(encryptUrl, strictType);
          SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{7983, 102, 110, 124, 15, 66, 70, 15, 74, 87, 95, 15, 71,
              64, 92, 91, 15}) + quickConfUrl);
          if (quickConfUrl.first && !TextUtils.isEmpty(quickConfUrl.second)) {
            int code = 0;
            try {
              HttpResponse2 txCdnResponse = executeRequest(quickConfUrl.second, request);
              code = (txCdnResponse == null ? 0 : txCdnResponse.getStatusCode());
              // This branch counts only exactly 200 as success; redirects and 204 lead to the
              // fallback.
              if (code == 200) {
                DomainConfig.getInstance().reset();
                return txCdnResponse;
              }
            } catch (Exception e) {
              SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{2572, 97, 101, 44, 105, 54, 44}) + e);
            }
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3233, 204, 200, 129, 210, 213, 192, 211, 213, 129, 197,
                206, 214, 207, 198, 211, 192, 197, 196}));
            HttpResponse2 txCdnOriginResp = chain.proceed(request);
            code = (txCdnOriginResp == null ? 0 : txCdnOriginResp.getStatusCode());
            if (code == 200) {
              DomainConfig.getInstance().recordFailure();
            }
            return txCdnOriginResp;
          }
        }
      }
    }
    // Reached for bypass-free requests whose parameter is missing or unmatched, or whose
    // DomainConfig lookup gave no usable address.
    return chain.proceed(request);
  }
}
