package com.qq.e.comm.plugin.cache5;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

/**
 * The proxy server's self-check: check() asks the server for the ping path over HTTP and expects
 * PING_RESPONSE back; matches() tells the ping request apart from media requests, and serve()
 * answers it.
 */
final class RequestHandler {
    static final String PING_PATH = "ping";
    static final String PING_RESPONSE = "ping ok";

    private final String host;
    private final int port;

    RequestHandler(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Tries up to attempts times, waiting timeoutMs (doubled each retry) for the answer. */
    boolean check(int attempts, int timeoutMs) {
        int timeout = timeoutMs;
        for (int i = 0; i < attempts; i++) {
            if (ping(timeout)) {
                return true;
            }
            timeout *= 2;
        }
        return false;
    }

    private boolean ping(int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(String.format(Locale.US, "http://%s:%d/%s", host, port, PING_PATH));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            InputStream in = connection.getInputStream();
            byte[] expected = PING_RESPONSE.getBytes("UTF-8");
            byte[] buffer = new byte[expected.length];
            int read = 0;
            int n;
            while (read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) != -1) {
                read += n;
            }
            return read == expected.length && new String(buffer, "UTF-8").equals(PING_RESPONSE);
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    boolean matches(String requestUrl) {
        return PING_PATH.equals(requestUrl);
    }

    void serve(Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes("UTF-8"));
        out.write(PING_RESPONSE.getBytes("UTF-8"));
        out.flush();
    }
}
