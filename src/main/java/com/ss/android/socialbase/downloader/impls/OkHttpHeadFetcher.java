/*
 * Sends an HTTP HEAD request through the shared OkHttpClient from DownloadServiceHub and wraps the
 * response as a HeadConnection. That connection exposes response headers and the status code and
 * can cancel the call. The request runs synchronously on the caller's thread, and a missing client
 * or a null response raises IOException.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.network.HeadConnection;
import com.ss.android.socialbase.downloader.network.HeadRequestService;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureFlags;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpHeadFetcher implements HeadRequestService {
    @Override
    public HeadConnection fetchHead(String url, List<NamedValue> headers) throws IOException {
        OkHttpClient client = DownloadServiceHub.getOkHttpClient();
        if (client == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{55843, 64, 66, 77, 4, 87, 3, 68, 70, 87, 3, 75, 87, 87, 83, 96, 79, 74, 70, 77, 87}));
        }

        final Request.Builder builder = new Request.Builder()
                .url(url)
                .head();

        // Each header value passes through sanitizeHeaderValue before it is added, and addHeader
        // keeps repeated names as separate headers.
        if (headers != null && headers.size() > 0) {
            for (NamedValue namedValue : headers) {
                builder.addHeader(namedValue.getName(), DownloadUtils.sanitizeHeaderValue(namedValue.getValue()));
            }
        }

        final Call call = client.newCall(builder.build());
        final Response response = call.execute();
        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{18547, 16, 18, 29, 84, 7, 83, 20, 22, 7, 83, 1, 22, 0, 3, 28, 29, 0, 22}));
        }

        // With flag 2097152 on, the response is closed at once. OkHttp's close releases the body,
        // while the header and code accessors used below read fields already held by the Response.
        if (FeatureFlags.isEnabled(2097152)) {
            //head请求联系用过即关闭
            response.close();
        }

        return new HeadConnection() {

            @Override
            public String getResponseHeaderField(String name) {
                return response.header(name);
            }

            @Override
            public int getResponseCode() throws IOException {
                return response.code();
            }

            @Override
            public void cancel() {
                // Cancelling skips a call that is already canceled.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        };
    }
}
