/*
 * Receives the callbacks of a network call and copies what it learns into the NetMetrics that
 * NetStatCenter returns for each url. onRequest records the request time, method, encoding and
 * size and, where configuration allows, headers and a small text body. onResponse adds the status
 * code and optionally the response headers. interceptStream hands the response stream to
 * NetBodyCollector, which may replace it with a buffered copy.
 */
package com.efs.sdk.net.model.fetch;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.model.NetMetrics;
import com.efs.sdk.net.model.NetStatCenter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetInterceptor implements NetCallback {
    /**
     * Created lazily on the first getInstance call.
     */
    private static NetInterceptor instance;
    private static AtomicInteger sequence = new AtomicInteger(0);
    /**
     * The collector whose requestTimes map onRequest fills.
     */
    private NetBodyCollector bodyCollector = new NetBodyCollector();

    public static NetInterceptor getInstance() {
        if (instance == null) {
            instance = new NetInterceptor();
        }
        return instance;
    }

    private NetInterceptor() {
    }

    @Override // com.efs.sdk.net.model.fetch.NetCallback
    public final void onRequest(NetRequest netRequest) {
        String headerKey = decrypt_string.decrypt(new int[]{33199, 236, 192, 193, 219, 202, 193, 219, 130, 251, 214, 223, 202});
        String tag = decrypt_string.decrypt(new int[]{14711, 57, 18, 3, 35, 5, 22, 20, 18, 90, 62, 25, 3, 18, 5, 20, 18, 7, 3, 24, 5});
        Log.d(tag, decrypt_string.decrypt(new int[]{51261, 79, 88, 76, 72, 88, 78, 73, 29, 74, 84, 81, 81, 29, 95, 88, 29, 78, 88, 83, 73}));
        NetBodyCollector netBodyCollector = this.bodyCollector;
        try {
            String url = netRequest.getUrl();
            // Keyed by url, so two calls to the same url keep only the later start time.
            netBodyCollector.requestTimes.put(netRequest.getUrl(), Long.valueOf(System.currentTimeMillis()));
            String message = decrypt_string.decrypt(new int[]{20697, 170, 184, 175, 188, 249, 171, 188, 168, 172, 188, 170, 173});
            Log.i(tag, message);
            NetMetrics metrics = NetStatCenter.getInstance().getMetrics(url);
            String method = netRequest.getMethod();
            // A null or empty method leaves any method already on the record.
            if (!TextUtils.isEmpty(method)) {
                metrics.method = method;
            }
            metrics.contentEncoding = netRequest.getContentEncoding();
            Map<String, String> headers = new HashMap<>();
            int headerCount = netRequest.getHeaderCount();
            // Collected into a map by name, so a repeated header keeps only its last value, and
            // names match case-sensitively.
            for (int i = 0; i < headerCount; i++) {
                headers.put(netRequest.getHeaderName(i), netRequest.getHeaderValue(i));
            }
            // Headers are always gathered but stored only when header collection is on; the body
            // check below uses them either way.
            if (NetManager.getNetConfigManager().getNetRequestHeaderCollectState()) {
                metrics.requestHeaders = headers;
            }
            // Measured before any body checks, so the size is recorded even when the body is not
            // kept.
            metrics.requestSize = NetBodyCollector.getBodySize(netRequest);
            // Skips bodies whose encoding matches one literal value, ignoring case; a null
            // encoding passes this test.
            if (NetManager.getNetConfigManager().getNetRequestBodyCollectState() && (metrics.contentEncoding == null || !metrics.contentEncoding.equalsIgnoreCase(decrypt_string.decrypt(new int[]{8452, 99, 97, 112})))) {
                // The body is kept only when the encoding matches a second literal value, so a
                // request with no encoding never keeps its body.
                if (metrics.contentEncoding != null && metrics.contentEncoding.equalsIgnoreCase(decrypt_string.decrypt(new int[]{54032, 96, 127, 99, 100}))) {
                    // Bodies of 10240 bytes or more are not kept; a size of 0 from a failed read
                    // still goes on.
                    if (metrics.requestSize >= 10240) {
                        return;
                    }
                    String fallbackHeaderKey = decrypt_string.decrypt(new int[]{53306, 89, 85, 84, 78, 95, 84, 78, 23, 78, 67, 74, 95});
                    // Looks up one literal header name, falling back to a second name when the
                    // first is missing or its value is empty.
                    if (headers.containsKey(headerKey) || headers.containsKey(fallbackHeaderKey)) {
                        String headerValue = headers.get(headerKey);
                        if (TextUtils.isEmpty(headerValue)) {
                            headerValue = headers.get(fallbackHeaderKey);
                        }
                        if (headerValue != null) {
                            if (headerValue.contains(decrypt_string.decrypt(new int[]{36582, 135, 150, 150, 138, 143, 133, 135, 146, 143, 137, 136, 201, 140, 149, 137, 136})) || headerValue.contains(decrypt_string.decrypt(new int[]{63537, 80, 65, 65, 93, 88, 82, 80, 69, 88, 94, 95, 30, 73, 28, 70, 70, 70, 28, 87, 94, 67, 92, 28, 68, 67, 93, 84, 95, 82, 94, 85, 84, 85}))) {
                                // Reads the body a second time and decodes it with the platform
                                // default charset.
                                metrics.requestBody = new String(netRequest.getBody());
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override // com.efs.sdk.net.model.fetch.NetCallback
    public final void onResponse(NetResponse netResponse) {
        String tag = decrypt_string.decrypt(new int[]{41351, 201, 226, 243, 211, 245, 230, 228, 226, 170, 206, 233, 243, 226, 245, 228, 226, 247, 243, 232, 245});
        Log.d(tag, decrypt_string.decrypt(new int[]{54668, 254, 233, 255, 252, 227, 226, 255, 233, 172, 228, 233, 237, 232, 233, 254, 255, 172, 254, 233, 239, 233, 229, 250, 233, 232}));
        NetBodyCollector netBodyCollector = this.bodyCollector;
        Log.i(tag, decrypt_string.decrypt(new int[]{62738, 97, 115, 100, 119, 50, 96, 119, 97, 98, 125, 124, 97, 119}));
        String url = netResponse.getUrl();
        if (netBodyCollector.requestTimes != null) {
            // Metrics are looked up by url alone, so a response is recorded even if onRequest
            // never saw that url.
            NetMetrics metrics = NetStatCenter.getInstance().getMetrics(url);
            // Stored before the try, so a failure while gathering headers still leaves the status
            // code recorded.
            metrics.statusCode = netResponse.getStatusCode();
            try {
                if (NetManager.getNetConfigManager().getNetResponseHeaderCollectState()) {
                    Map<String, String> headers = new HashMap<>();
                    int headerCount = netResponse.getHeaderCount();
                    for (int i = 0; i < headerCount; i++) {
                        // As with requests, a repeated header name keeps only its last value.
                        headers.put(netResponse.getHeaderName(i), netResponse.getHeaderValue(i));
                    }
                    metrics.responseHeaders = headers;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override // com.efs.sdk.net.model.fetch.NetCallback
    public final InputStream interceptStream(String url, String contentType, String encoding, InputStream inputStream) {
        Log.d(decrypt_string.decrypt(new int[]{49545, 199, 236, 253, 221, 251, 232, 234, 236, 164, 192, 231, 253, 236, 251, 234, 236, 249, 253, 230, 251}), decrypt_string.decrypt(new int[]{27439, 70, 65, 91, 74, 93, 95, 93, 74, 91, 15, 93, 74, 92, 95, 64, 65, 92, 74, 15, 92, 91, 93, 74, 78, 66}));
        // The returned stream may be a new in-memory copy, so callers must read from it and not
        // from the original.
        return NetBodyCollector.interceptResponse(url, contentType, encoding, inputStream);
    }

    @Override // com.efs.sdk.net.model.fetch.NetCallback
    public final void onStop() {
        // Only logs; it neither clears requestTimes nor completes any metrics.
        Log.d(decrypt_string.decrypt(new int[]{39735, 121, 82, 67, 99, 69, 86, 84, 82, 26, 126, 89, 67, 82, 69, 84, 82, 71, 67, 88, 69}), decrypt_string.decrypt(new int[]{43018, 110, 107, 126, 107, 42, 121, 111, 100, 126}));
    }
}
