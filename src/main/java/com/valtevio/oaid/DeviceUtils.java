package com.valtevio.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Device checks and the private files the OAID is cached in.
 */
public class DeviceUtils {
    private static final String TAG = "Oaid_DeviceUtils";

    public static boolean isOPPORom() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && (manufacturer.equalsIgnoreCase("oppo")
                || manufacturer.equalsIgnoreCase("oneplus") || manufacturer.equalsIgnoreCase("realme"));
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    private static File fileOf(Context context, String path, String fileName) {
        File dir = TextUtils.isEmpty(path) ? context.getFilesDir() : new File(context.getFilesDir(), path);
        return new File(dir, fileName);
    }

    /**
     * Writes data to the file under the app's private files dir; a null context or empty data
     * writes nothing.
     */
    public static void saveFiles(String data, String path, String fileName, Context context) {
        if (context == null || TextUtils.isEmpty(data) || TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = fileOf(context, path, fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "save failed: " + e.getMessage());
        }
    }

    /**
     * The text saveFiles wrote, or "" when there is none.
     */
    public static String getDataFromFiles(Context context, String path, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        File file = fileOf(context, path, fileName);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            Log.e(TAG, "read failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * True when the text holds a replacement character or a control character, i.e. it was not
     * decoded into readable text.
     */
    public static boolean isMessyCode(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\uFFFD' || Character.isISOControl(c)) {
                return true;
            }
        }
        return false;
    }
}
