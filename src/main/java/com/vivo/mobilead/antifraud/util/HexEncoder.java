package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.smid.ReportBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream, file and hex helpers of the anti-fraud module.
 */
public final class HexEncoder {

    private HexEncoder() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Lower-case hex of the bytes. */
    public static String encode(byte[] bytes) throws IOException {
        if (bytes == null) {
            throw new IOException("no data");
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /** Hex of the bytes inverted, the form StringHelper.decodeText reads back. */
    public static String encodeBytes(byte[] bytes) throws IOException {
        byte[] inverted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            inverted[i] = (byte) ~bytes[i];
        }
        return encode(inverted);
    }

    public static String encodeText(String text) {
        try {
            return encodeBytes(text.getBytes());
        } catch (IOException e) {
            return null;
        }
    }

    public static JSONObject toJson(ReportBody body) throws JSONException {
        return body.toJson();
    }

    /** Whether this app holds the permission (false without a context). */
    public static boolean isAllowed(String permission) {
        Context context = ContextHolder.context;
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The file's text. */
    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString();
        } finally {
            closeQuietly(in);
        }
    }
}
