/*
 * Fetcher that runs a FetchRequest through the shared HttpClient taken from AppContext. It copies
 * the request headers into the builder and executes the call synchronously. The result is wrapped
 * in HttpResponse2, or the method returns null if anything throws.
 */
package com.bykv.vk.openvk.component.video.request.response;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Map;

public class HttpFetcher implements Fetcher {
    private HttpClient client = null;

    public HttpFetcher() {
        client = AppContext.getHttpClient();
    }

    @Override
    public BaseResponse execute(FetchRequest request) throws IOException {
        Request2.Builder builder = new Request2.Builder();
        try {
            if (request.headers != null) {
                for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                    String headerName;
                    String headerValue;
                    // Entries with an empty or null name are skipped. A null value is replaced by
                    // a fixed string so that the builder always receives a value.
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (value != null) {
                            headerValue = value;
                            headerName = key;
                        } else {
                            headerName = key;
                            headerValue = decrypt_string.decrypt(new int[]{39801});
                        }
                        builder.addHeaderValue(headerName, headerValue);
                    }
                }
            }
            Response2 resp = client.call(builder.url(request.url).get().build()).execute();
            // Logs the status code of every completed call, before the response is wrapped.
            VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{3435, 37, 14, 31, 28, 4, 25, 0, 56, 4, 30, 25, 14, 61, 4, 7, 7, 14, 18, 34, 6, 27, 7}), decrypt_string.decrypt(new int[]{43547, 105, 126, 104, 107, 116, 117, 104, 126, 59, 120, 116, 127, 126, 59, 38, 59}), resp.code());
            return new HttpResponse2(resp, request);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
