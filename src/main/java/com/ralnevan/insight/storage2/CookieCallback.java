package com.ralnevan.insight.storage2;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.sysinfo.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The crash SDK's upload client: the report URLs from the host's settings, JSON posts, and
 * multipart posts with files (MultipartUploader). A result is a FileUtils2 whose isSuccess tells
 * whether the server took it (code 207 marks a failure).
 */
public final class CookieCallback {
    private static final int FAILED = 207;

    private CookieCallback() {
    }

    public static String getCrashUploadUrl() {
        return AppContext.getConfig().crashUrl;
    }

    public static String getUploadUrl() {
        return AppContext.getConfig().crashUrl;
    }

    public static String getEventUploadUrl() {
        return AppContext.getConfig().crashUrl;
    }

    public static String getFileUploadUrl() {
        return AppContext.getConfig().crashUrl;
    }

    /** Reports are saved as Java reports (not native). */
    public static boolean getSaveMode() {
        return true;
    }

    public static boolean getCrashSaveMode() {
        return true;
    }

    /** POSTs bytes and returns the response body, or null when the server refuses. */
    public static byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    public static FileUtils2 uploadJson(String url, String json) {
        try {
            byte[] response = post(url, json.getBytes(StandardCharsets.UTF_8));
            return response == null ? new FileUtils2(FAILED, new IOException("upload refused"))
                    : new FileUtils2(response);
        } catch (Throwable t) {
            return new FileUtils2(FAILED, t);
        }
    }

    public static FileUtils2 upload(String url, String json) {
        return uploadJson(url, json);
    }

    public static FileUtils2 uploadCrash(String url, String json) {
        return uploadJson(url, json);
    }

    /** POSTs the JSON and the existing files as one multipart request. */
    public static FileUtils2 uploadWithFiles(String url, String json, File... files) {
        try {
            MultipartUploader uploader = new MultipartUploader(url, "file", false);
            uploader.addField("json", json);
            List<File> existing = new ArrayList<>();
            for (File f : files) {
                if (f != null && f.exists()) {
                    existing.add(f);
                }
            }
            if (!existing.isEmpty()) {
                uploader.writeFiles("file", existing.toArray(new File[0]));
            }
            return new FileUtils2(uploader.readResponse());
        } catch (Throwable t) {
            return new FileUtils2(FAILED, t);
        }
    }

    public static FileUtils2 uploadLogs(String url, String json, File eventFile, File envelopeFile, File logFile,
            File filesDir) {
        return uploadWithFiles(url, json, eventFile, envelopeFile, logFile);
    }

    /** Sends a split report with the attachment files of its batch folder. */
    public static FileUtils2 uploadWithAttachment(String url, String json, File attachment, File batchDir) {
        File[] batch = batchDir == null ? null : batchDir.listFiles();
        List<File> files = new ArrayList<>();
        files.add(attachment);
        if (batch != null) {
            for (File f : batch) {
                files.add(f);
            }
        }
        return uploadWithFiles(url, json, files.toArray(new File[0]));
    }

    /** Sends a report kept from an earlier failed clean-up; true when the server took it. */
    public static boolean uploadPending(String url, JSONObject body, String contentType, String encoding,
            boolean encrypt) {
        return body != null && uploadJson(url, body.toString()).isSuccess();
    }
}
