/*
 * Builds HttpURLConnection objects for downloads and wraps them in HttpDownloadConnection. Each
 * request gets a rewritten URL, a user agent chosen from the stored authority and the configured
 * timeouts. When rangeEnabled is set, it also gets a range header built from the start offset and
 * length. The request is only configured here; HttpDownloadConnection.fetch later reads the
 * response code.
 */
package com.qq.e.comm.plugin.download.http;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.UrlRewriter;
import com.qq.e.comm.plugin.request.UserAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RangeHttpConnector {
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean rangeEnabled;
    private String authority;

    public RangeHttpConnector(int connectTimeout, int readTimeout, boolean rangeEnabled) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.rangeEnabled = rangeEnabled;
    }

    /**
     * Returns null for a negative start, so no header is set. Otherwise the end is start + length
     * - 1, left empty for a length of 0 or less: start 1200 with length 300 gives end 1499.
     */
    private String getByteRangeHeader(long startBytes, long optionalContentLength) {
        String result = null;
        if (startBytes >= 0) {
            StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{22625, 3, 24, 21, 4, 18, 92}));
            builder.append(startBytes);
            result = builder.append(decrypt_string.decrypt(new int[]{14790, 235}))
                    .append(optionalContentLength > 0 ? (startBytes + optionalContentLength - 1) : "").toString();
        }
        return result;
    }

    private HttpURLConnection openConnection(String url, long start, long length) throws IOException {
        URL urlObj = new URL(UrlRewriter.rewriteUrl(url, 2));
        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        // A stored authority picks a specific user agent. If the authority is null or begins with
        // a fixed prefix, the default agent is used instead.
        if (authority != null && !authority.startsWith(decrypt_string.decrypt(new int[]{20000, 78, 85, 76, 76}))) {
            connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgentFor(this.authority));
        } else {
            connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
        }
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // The header is sent only when ranges are enabled and getByteRangeHeader returned a value.
        if (rangeEnabled) {
            String header = getByteRangeHeader(start, length);
            if (!TextUtils.isEmpty(header)) {
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{35925, 7, 52, 59, 50, 48}), header);
            }
        }
        return connection;
    }

    public HttpDownloadConnection createRequest(String url, long start, long length, boolean headMethodOnly)
            throws IOException {
        HttpURLConnection connection = openConnection(url, start, length);
        // headMethodOnly selects a fixed alternative method name instead of GET.
        String method = headMethodOnly ? decrypt_string.decrypt(new int[]{28406, 190, 179, 183, 178}) : "GET";
        connection.setRequestMethod(method);
        // The wrapper starts with no error flags and no message; its constructor does the config
        // and delegate setup.
        return new HttpDownloadConnection(connection, 0, null);
    }

    public void setAuthority(String authority) {
        // Affects only connections opened after this call.
        this.authority = authority;
    }
}
