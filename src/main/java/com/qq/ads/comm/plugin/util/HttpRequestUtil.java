/*
 * Builds and queues simple GET requests through RequestScheduler. The shorter overloads all go
 * through sendRequest, which copies optional headers onto a SimpleHttpRequest, adds retry,
 * callback and timeout only when retry is set, and tags the request's extras map based on a
 * network probe and the directOrProxy code. If the caller passes no listener, one is supplied that
 * only logs the status code or the exception message.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.request.RequestPriority;
import com.qq.e.comm.plugin.request.RequestScheduler;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.net.SimpleHttpRequest;
import com.qq.e.comm.plugin.cache2.ErrorReporter;
import com.qq.e.comm.plugin.cache2.NetworkProbe;
import com.qq.e.comm.plugin.network.NetworkSelector;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtil {
    public static void sendGetRequest(String url) {
        // The default is high priority with no listener.
        sendGetRequest(url, true, null);
    }
    public static void sendGetRequest(String url, boolean highPriority) {
        sendGetRequest(url, highPriority, null);
    }
    public static void sendGetRequest(String url, boolean highPriority, HttpListener listener) {
        // Uses no headers, no retry, a timeout of 0 and directOrProxy 0, so neither extras tag
        // from the directOrProxy code is added.
        sendRequest(url, highPriority, null, listener, false, null, 0, 0);
    }
    public static void sendRequest(String url, boolean highPriority, Map<String, String> header, HttpListener listener, boolean retry, AdRequestConfig.Listener config, int timeout, int directOrProxy) {
        // A null or empty url is only logged, and nothing is queued.
        if (TextUtils.isEmpty(url)){
            SdkLogger.log(decrypt_string.decrypt(new int[]{6293, 229, 252, 251, 242, 181, 224, 231, 249, 181, 251, 224, 249, 249, 180}),new Object[]{});

        } else {
            if (!TextUtils.isEmpty(url)) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{35369, 121, 64, 71, 78, 124, 91, 69, 124, 93, 64, 69, 9, 9, 9, 9, 9, 9, 9, 9, 89, 64, 71, 78, 5, 9, 92, 91, 69, 9, 19, 9}) + url,new Object[]{});
                HttpRequest httpRequest = new SimpleHttpRequest(url, HttpRequest.HttpMethod.GET, null);
                if(header != null && !header.isEmpty()){
                    for (Map.Entry<String,String> entry : header.entrySet()) {
                        httpRequest.addHeader(entry.getKey(),entry.getValue());
                    }

                }
                String request = SdkLogger.describe(httpRequest);
                SdkLogger.log(decrypt_string.decrypt(new int[]{53400, 255, 252, 236, 199, 236, 249, 255, 199, 246, 253, 236}), request);
                // Without retry, the config callback and timeout are never applied to the request,
                // so those arguments are ignored.
                if (retry) {
                    httpRequest.setRetryTimes(1);
                    httpRequest.setCallback(config);
                    httpRequest.setTimeout(timeout);
                }
                // When the probe reports the decoded host usable with argument 3, the request's
                // extras get a marker entry and ErrorReporter records the event.
                if (NetworkProbe.getInstance().isHostUsable(decrypt_string.decrypt(new int[]{25956, 18}),3)){
                    Map<String, String> hashMap = httpRequest.getExtras();
                    // The extras map is created lazily and stored back on the request, so the puts
                    // that follow and the directOrProxy tag land in the same map.
                    if (hashMap == null){
                        hashMap = new HashMap<>();
                        httpRequest.setExtras(hashMap);
                    }
                    hashMap.put(decrypt_string.decrypt(new int[]{36408, 113, 121, 107, 103, 106, 125, 105, 103, 108, 97, 104, 125}),decrypt_string.decrypt(new int[]{25956, 18}));
                    ErrorReporter.report(3,0,null);
                }

                // Only codes 2 and 3 tag the request, with 3 choosing the first decoded value and
                // 2 the second. Any other code leaves the extras untouched.
                if (directOrProxy == 2 || directOrProxy == 3){
                    Map<String, String> stringHashMap = httpRequest.getExtras();
                    if (stringHashMap == null){
                        stringHashMap = new HashMap<>();
                        httpRequest.setExtras(stringHashMap);
                    }
                    String value = directOrProxy == 3? decrypt_string.decrypt(new int[]{25719, 70}): decrypt_string.decrypt(new int[]{45746, 128});


                    SdkLogger.log(NetworkSelector.TAG, new StringBuilder().append(decrypt_string.decrypt(new int[]{35592, 109, 112, 120, 103, 123, 109, 40, 101, 109, 109, 124, 40, 108, 125, 105, 100, 40, 102, 109, 124, 127, 103, 122, 99, 40})).append(directOrProxy == 3).toString());
                    stringHashMap.put(decrypt_string.decrypt(new int[]{36958, 16, 27, 10, 1, 13, 10, 12, 31, 10, 27, 25, 7}),value);
                }
                // highPriority maps to HIGH or LOW, and a null listener is replaced by an
                // anonymous one that only logs the outcome.
                RequestScheduler.getInstance().enqueue(httpRequest,
                        highPriority ? RequestPriority.HttpConstants.HIGH : RequestPriority.HttpConstants.LOW,
                        listener == null ? new HttpListener() {
                            @Override
                            public void onResponse(
                                    HttpRequest httpRequest,
                                    HttpResponse2 response) {
                                SdkLogger.log(decrypt_string.decrypt(new int[]{40710, 86, 111, 104, 97, 83, 116, 106, 83, 114, 111, 106, 38, 38, 105, 104, 84, 99, 117, 118, 105, 104, 117, 99, 42, 38, 115, 116, 106, 38, 60, 38})+url+decrypt_string.decrypt(new int[]{15178, 106, 56, 47, 57, 58, 37, 36, 57, 47, 25, 62, 43, 62, 63, 57, 106, 112, 106})+response.getStatusCode(), new Object[0]);
                            }

                            @Override
                            public void onException(HttpRequest httpRequest, Exception e) {
                                SdkLogger.log(decrypt_string.decrypt(new int[]{10864, 32, 25, 30, 23, 37, 2, 28, 37, 4, 25, 28, 80, 31, 30, 53, 8, 19, 21, 0, 4, 25, 31, 30, 92, 80, 5, 2, 28, 74})+url+decrypt_string.decrypt(new int[]{63428, 228, 161, 182, 182, 137, 183, 163, 228, 254, 228})+e.getMessage());
                            }
                        } : listener);
            }
        }
    }

    /** Sends a plain GET whose answer is only logged. */
    public static void ping(String url) {
        // Queued at high priority with no headers or retry.
        sendGetRequest(url);
    }
}
