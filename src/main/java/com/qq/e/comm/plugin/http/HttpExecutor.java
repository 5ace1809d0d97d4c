package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The last stage: sends the request over HttpURLConnection and reads the response. */
public class HttpExecutor implements Interceptor {
    @Override
    public HttpResponse2 intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getFullUrl()).openConnection();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.getConnectTimeout() > 0) {
            connection.setConnectTimeout(request.getConnectTimeout());
        }
        if (request.getReadTimeout() > 0) {
            connection.setReadTimeout(request.getReadTimeout());
        }
        connection.setInstanceFollowRedirects(request.isFollowRedirects());
        connection.setUseCaches(request.isCacheEnabled());
        if (request.getMethod() == HttpRequest.HttpMethod.POST) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (request.isChunked()) {
                connection.setChunkedStreamingMode(0);
            }
            byte[] body = request.getBody();
            if (body != null && body.length > 0) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
        } else {
            connection.setRequestMethod("GET");
        }
        request.setExecuted(true);
        return request.execute(connection);
    }
}
