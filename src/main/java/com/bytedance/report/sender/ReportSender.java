package com.bytedance.report.sender;

import com.bytedance.crash.core.sender.ReportRequest;
import com.bytedance.crash.core.sender.ReportResponse;
import com.bytedance.init.CrashSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Posts crash, ANR and config reports over HTTP. Where reports go is a setting of CrashSdk.
 */
public class ReportSender {

    /**
     * The config URL followed by the header params as a query string ("?a=1&b=2"). Null values are
     * left out.
     */
    public static String buildQuery(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(CrashSdk.getConfigUrl() == null ? "" : CrashSdk.getConfigUrl());
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                try {
                    sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                } catch (Exception ignored) {
                }
                sep = '&';
            }
        }
        return sb.toString();
    }

    /** Sends one stored report of the given type as JSON, gzipped. */
    public static ReportResponse send(String url, String json, String type) {
        String target = url;
        if (target != null && type != null && !type.isEmpty()) {
            target = target + (target.contains("?") ? "&" : "?") + "type=" + type;
        }
        return send(new ReportRequest.Builder().url(target).gzip(true)
                .body(json == null ? new byte[0] : json.getBytes(java.nio.charset.StandardCharsets.UTF_8)).build());
    }

    public static ReportResponse send(ReportRequest request) {
        if (request == null || request.getUrl() == null || !request.getUrl().startsWith("http")) {
            return new ReportResponse(-1, null);
        }
        HttpURLConnection conn = null;
        try {
            byte[] body = request.getBody() == null ? new byte[0] : request.getBody();
            if (request.isGzip()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gz = new GZIPOutputStream(bos);
                gz.write(body);
                gz.close();
                body = bos.toByteArray();
            }
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", request.getContentType());
            if (request.isGzip()) conn.setRequestProperty("Content-Encoding", "gzip");
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            int code = conn.getResponseCode();
            InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = null;
            if (is != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
                is.close();
                text = out.toString("UTF-8");
            }
            return new ReportResponse(code, text);
        } catch (Throwable t) {
            return new ReportResponse(-1, null);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
