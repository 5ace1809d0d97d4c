package com.bytedance.sdk.component.network.impl.urlconnection;

import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.f.http.Interceptor2;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.RequestBody2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.net.http.Callback2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A call over HttpURLConnection. The request passes the client's interceptors in order, then goes
 * out on its own connection.
 */
public class SyncCall implements Call2 {
    private final AdExtraInfo client;
    private final Request2 request;
    private boolean executed;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    SyncCall(AdExtraInfo client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public Request2 request() {
        return request;
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already Executed");
        }
        executed = true;
    }

    @Override
    public Response2 execute() throws IOException {
        markExecuted();
        client.dispatcher().addSyncCall(this);
        try {
            return proceed(0, request);
        } finally {
            client.dispatcher().finishSyncCall(this);
        }
    }

    @Override
    public void enqueue(Callback2 callback) {
        markExecuted();
        client.dispatcher().enqueue(new AsyncCall(callback));
    }

    @Override
    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    private Response2 proceed(final int index, Request2 req) throws IOException {
        List<Interceptor2> interceptors = client.getInterceptors();
        if (index < interceptors.size()) {
            final Request2 current = req;
            return interceptors.get(index).intercept(new Interceptor2.Chain() {
                @Override
                public Request2 request() {
                    return current;
                }

                @Override
                public Response2 proceed(Request2 next) throws IOException {
                    return SyncCall.this.proceed(index + 1, next);
                }
            });
        }
        return send(req);
    }

    private Response2 send(Request2 req) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        if (req.url() == null) {
            throw new IOException("no url");
        }
        URL url = req.url().toUrl();
        if (!client.isHostAllowed(url.getHost())) {
            throw new IOException("host not allowed: " + url.getHost());
        }
        long sentAt = System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        connection = conn;
        conn.setConnectTimeout((int) client.getConnectTimeoutMillis());
        conn.setReadTimeout((int) client.getReadTimeoutMillis());
        String method = req.method() == null ? "GET" : req.method();
        conn.setRequestMethod(method);
        if (req.listener() != null && req.listener().noCache) {
            conn.setUseCaches(false);
            conn.setRequestProperty("Cache-Control", "no-cache");
        }
        Map<String, List<String>> headers = req.headers();
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                for (String v : e.getValue()) {
                    conn.addRequestProperty(e.getKey(), v);
                }
            }
        }
        RequestBody2 body = req.requestBody();
        if (body != null) {
            writeBody(conn, body);
        }
        conn.getResponseCode();
        UrlConnectionResponse response = new UrlConnectionResponse(conn, req);
        response.contentLength = conn.getContentLengthLong();
        response.setTimes(sentAt, System.currentTimeMillis());
        return response;
    }

    private static void writeBody(HttpURLConnection conn, RequestBody2 body) throws IOException {
        byte[] data = body.toBytes();
        String contentType = body.mediaType != null ? body.mediaType.toString() : null;
        if (contentType != null && conn.getRequestProperty("Content-Type") == null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** The enqueued form of the call: runs on the dispatcher's pool and reports to the callback. */
    public class AsyncCall implements Runnable {
        private final Callback2 callback;
        private volatile long submittedAt;

        AsyncCall(Callback2 callback) {
            this.callback = callback;
        }

        void markSubmitted() {
            submittedAt = System.currentTimeMillis();
        }

        public long getSubmittedAt() {
            return submittedAt;
        }

        @Override
        public void run() {
            try {
                Response2 response;
                try {
                    response = proceed(0, request);
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(SyncCall.this, e);
                    }
                    return;
                }
                if (callback != null) {
                    try {
                        callback.onResponse(SyncCall.this, response);
                    } catch (IOException e) {
                        callback.onFailure(SyncCall.this, e);
                    }
                } else {
                    HttpURLConnection c = connection;
                    if (c != null) {
                        c.disconnect();
                    }
                }
            } finally {
                client.dispatcher().finishAsyncCall(this);
            }
        }
    }
}
