package com.vivo.mobilead.antifraud.network;

import com.vivo.mobilead.antifraud.util.HexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one smid request body and hands the answer to a ResponseHandler. A failed attempt is
 * repeated, up to the handler's maxRetries, while the handler's handleError says so; the handler
 * may replace body before the next attempt.
 */
public class SmidRequester {
    /** Failure codes handed to handleError. */
    public static final int CODE_IO = 2;
    public static final int CODE_HTTP = 3;

    public volatile boolean cancelled;
    public int attempt;
    public int maxRetries = 1;
    public byte[] body;
    public String tag;
    private SmidFactory factory;
    private boolean retry;

    public SmidRequester prepare(SmidFactory factory) {
        this.factory = factory;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Sends on the calling thread. */
    public void send(byte[] body, boolean testMode, String tag, ResponseHandler<?> handler) {
        this.body = body;
        this.tag = tag;
        this.maxRetries = Math.max(1, handler.maxRetries);
        handler.requester = this;
        for (attempt = 0; attempt < maxRetries; attempt++) {
            retry = false;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(factory.getUrl(testMode)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                OutputStream out = connection.getOutputStream();
                out.write(this.body);
                out.close();
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    handler.onResponse(read(connection.getInputStream()));
                } else {
                    handler.handleError("http " + status, CODE_HTTP);
                }
            } catch (IOException e) {
                handler.handleError(String.valueOf(e.getMessage()), CODE_IO);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (!retry || cancelled) {
                return;
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            HexEncoder.closeQuietly(in);
        }
    }

    /** Hears one request's answer. */
    public abstract static class ResponseHandler<T> {
        protected SmidRequester requester;
        protected final boolean async;
        protected final int maxRetries;

        public ResponseHandler(boolean async, int maxRetries) {
            this.async = async;
            this.maxRetries = maxRetries;
        }

        public abstract void onResponse(String response);

        /**
         * A failed attempt: asks for another attempt while retries are left and returns false;
         * true means the request has failed for good.
         */
        public boolean handleError(String errorMessage, int code) {
            boolean last = requester == null || requester.cancelled || requester.attempt + 1 >= requester.maxRetries;
            if (requester != null) {
                requester.retry = !last;
            }
            return last;
        }
    }
}
