/*
 * Presents an HttpURLConnection as a Response2. Status, message, headers and URL are read from the
 * connection on each call, while receivedBytes and contentLength are public fields that the caller
 * fills in and the getters only return. openBody builds a fresh UrlConnectionResponseBody each
 * time, and close relies on that to close the stream and disconnect.
 */
package com.bytedance.sdk.component.network.impl.urlconnection;

import android.text.TextUtils;

import com.bytedance.sdk.component.httpclient.core.RequestRecord;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.network.http.Protocol;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.network.http.RequestInfo;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.network.http.ResponseBody;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlConnectionResponse extends Response2 {
    HttpURLConnection connection;
    Request2 request;
    public long receivedBytes;
    public long contentLength;
    /**
     * Null unless set by the caller; getRequestInfo wraps whatever is here.
     */
    RequestRecord requestBody = null;


    public UrlConnectionResponse(HttpURLConnection connection, Request2 request) {
        this.connection = connection;
        this.request = request;
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public long getReceivedBytes() {
        return receivedBytes;
    }

    @Override
    public int getStatusCode() {
        try {
            return connection.getResponseCode();
        } catch (Exception ignored) {
        }
        // -1 when the connection throws, so isSuccessful then returns false.
        return -1;
    }

    @Override
    public boolean isSuccessful() {
        // Success means 200 to 299 inclusive; each getStatusCode call asks the connection again.
        return getStatusCode() >= 200 && getStatusCode() < 300;
    }

    @Override
    public String getStatusMessage() throws IOException {
        return connection.getResponseMessage();
    }

    @Override
    public ResponseBody openBody() {
        try {
            // HttpURLConnection.getInputStream throws for error statuses such as 404, so a body is
            // only available for successful responses and null is returned otherwise.
            return new UrlConnectionResponseBody(connection);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Headers2 getHeaders() {
        List<String> headerData = new ArrayList<String>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            for (String v : entry.getValue()) {

                // Every value of the header whose name decrypt_string yields is skipped, but only
                // for 206 partial-content responses.
                if (decrypt_string.decrypt(new int[]{52493,78,98,99,121,104,99,121,32,95,108,99,106,104}).equalsIgnoreCase(entry.getKey()) && getStatusCode() == 206) {
                    continue;
                }
                headerData.add(entry.getKey());
                headerData.add(v);
            }
        }
        // Headers2 gets one flat array alternating name and value, e.g. {"A","1","A","2"} for a
        // header with two values.
        return new Headers2(headerData.toArray(new String[headerData.size()]));
    }

    @Override
    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public String getHeaderOrDefault(String name, String defaultV) {
        // An empty header value is treated like a missing one, so the default is returned.
        return !TextUtils.isEmpty(getHeader(name)) ? getHeader(name) : defaultV;
    }


    @Override
    public void close() {
        try {
            // A body is opened only to close it, which also disconnects; if no body can be opened,
            // the connection is disconnected directly.
            ResponseBody body = openBody();
            if (body != null) {
                body.close();
            } else {
                connection.disconnect();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public Protocol getProtocol() {
        // Always HTTP/1.1, whatever the connection actually negotiated.
        return Protocol.HTTP_1_1;
    }

    @Override
    public RequestInfo getRequestInfo() {
        return new RequestInfo(requestBody);
    }

    @Override
    public String url() {
        return connection.getURL() != null ? connection.getURL().toString() : null;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{24624});
    }
}
