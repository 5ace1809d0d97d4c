/*
 * Sends download requests through OkHttp and adapts each response to the library's connection
 * interface. downloadWithConnection copies the given headers onto the request, except one header
 * whose value is taken as a backup address. When that address is present, getOrCreateClient
 * supplies a client, cached per host and address, whose DNS resolves the request host through it;
 * otherwise the shared client is used. The call runs synchronously, and the response is wrapped so
 * callers can read its body, headers and code, then cancel or end it.
 */
package com.ss.android.socialbase.downloader.impls;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloadService implements IDownloadHttpService {

    /**
     * Read and written only inside synchronized blocks on the cache itself.
     */
    private final com.ss.android.socialbase.downloader.util.LruCache2<String, OkHttpClient> clientCache = new com.ss.android.socialbase.downloader.util.LruCache2<>(4, 8);

    @Override
    public ResponseListener downloadWithConnection(int index, String url, List<NamedValue> headers) throws IOException {

        Request.Builder builder = new Request.Builder().url(url);
        String backUpUrl = null;
        if (headers != null && headers.size() > 0) {
            for (NamedValue header : headers) {
                String name = header.getName();
                // Only the first header with a non-null value under this name is held back; later
                // ones with the same name are sent as ordinary headers.
                if (backUpUrl == null && decrypt_string.decrypt(new int[]{39983, 92, 92, 112, 75, 112, 93, 74, 94, 90, 74, 92, 91, 112, 71, 64, 92, 91, 112, 70, 95, 112, 30, 30, 27}).equals(name)) {
                    backUpUrl = header.getValue();
                    continue;
                }
                builder.addHeader(name, IoUtils.formatHeaderValue(header.getValue()));
            }
        }

        OkHttpClient httpClient;
        if (!TextUtils.isEmpty(backUpUrl)) {
            httpClient = getOrCreateClient(url, backUpUrl);
        } else {
            httpClient = DownloadServiceHub.getOkHttpClient();
        }
        // Either path yields null only when DownloadServiceHub returns null, and that case becomes
        // an IOException.
        if (httpClient == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{751, 140, 142, 129, 200, 155, 207, 136, 138, 155, 207, 135, 155, 155, 159, 172, 131, 134, 138, 129, 155}));
        }

        final Call okCall = httpClient.newCall(builder.build());
        // Blocks the calling thread until the response arrives. IOExceptions from execute reach
        // the caller.
        final Response response = okCall.execute();

        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{36628, 119, 117, 122, 51, 96, 52, 115, 113, 96, 52, 102, 113, 103, 100, 123, 122, 103, 113}));
        }

        final ResponseBody responseBody = response.body();
        if (responseBody != null) {
            InputStream stream = responseBody.byteStream();
            final String contentEncoding = response.header(decrypt_string.decrypt(new int[]{7068, 223, 243, 242, 232, 249, 242, 232, 177, 217, 242, 255, 243, 248, 245, 242, 251}));
            // The body is wrapped in a GZIPInputStream only when the encoding header matches a
            // fixed value, ignoring case, and the stream is not already one. Otherwise the raw
            // stream is returned.
            final InputStream content = (null == contentEncoding || !decrypt_string.decrypt(new int[]{13135, 40, 53, 38, 63}).equalsIgnoreCase(contentEncoding) || stream instanceof GZIPInputStream) ? stream : new GZIPInputStream(stream);
            return new DownloadHttpConnection() {
                @Override
                public InputStream getInputStream() throws IOException {
                    return content;
                }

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
                    if (okCall != null && !okCall.isCanceled()) {
                        okCall.cancel();
                    }
                }

                @Override
                public void end() {
                    try {
                        if (responseBody != null) {
                            responseBody.close();
                        }
                        if (okCall != null && !okCall.isCanceled()) {
                            okCall.cancel();
                        }
                    } catch (Throwable ignore) {
                    }
                }

                @Override
                public String getConnectionTag() {
                    return decrypt_string.decrypt(new int[]{25076});
                }
            };
        }
        // A response without a body yields null rather than a connection.
        return null;
    }

    private OkHttpClient getOrCreateClient(String url, String backupUrl) {
        OkHttpClient httpClient;
        try {
            // An exception here, or a URL with no host, falls back to the shared client.
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(backupUrl)) {
                // Joining host and backup address gives each pair its own client and DNS override.
                String mapKey = host + decrypt_string.decrypt(new int[]{19753, 118}) + backupUrl;

                synchronized (clientCache) {
                    httpClient = clientCache.get(mapKey);
                    if (httpClient != null) {
                        return httpClient;
                    }
                }

                // The lock covers only the lookup and the insertion. Two callers may both build a
                // client, and the later put replaces the earlier one.
                OkHttpClient.Builder clientBuilder = DownloadServiceHub.createOkHttpBuilder();
                clientBuilder.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        // Requests to the original host are resolved through the supplied backup address
                        return Dns.SYSTEM.lookup(TextUtils.equals(host, hostname) ? backupUrl : hostname);
                    }
                });
                httpClient = clientBuilder.build();

                synchronized (clientCache) {
                    clientCache.put(mapKey, httpClient);
                }

                return httpClient;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return DownloadServiceHub.getOkHttpClient();
    }
}
