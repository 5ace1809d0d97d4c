/*
 * Provides file helpers for crash records. writeFile writes text, and readLines/readText read it
 * back. loadConfig parses a JSON file into a ConfigModel, and writeJsonRecord writes a four-field
 * JSON object to a named file in a directory. writeTimestampedLog appends one separated line to
 * the dump path from CachePaths. Each stream is closed through IoUtils.close in a finally block,
 * so it is released even when a write or read throws.
 */
package com.bytedance.crash.info;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.crash.report.ConfigModel;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils2 {

    public static void writeFile(File file, String info, boolean append) throws IOException {
        // Null or empty text writes nothing, so with append false an existing file is left
        // untouched rather than truncated.
        if(TextUtils.isEmpty(info)) {
            return;
        }

        // The mkdirs result is ignored; if the directories can't be made, the stream constructor
        // below throws instead.
        file.getParentFile().mkdirs();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            // String.getBytes() encodes with the platform default charset, and the decoding side
            // in readLines uses FileReader's default as well.
            fos.write(info.getBytes());
            fos.flush();
        } finally {
            IoUtils.close(fos);
        }
    }

    public static boolean deleteFile(String path) {
        if(TextUtils.isEmpty(path)) {
            return false;
        }
        
        File file = new File(path);
        // Returns false both when nothing exists at the path and when the delete itself fails, so
        // callers can't tell these cases apart.
        if(file.exists()) {
            return file.delete();    
        }
        return false;
    }

    /**
     * Unlike the String overload, this one has no empty check, so the caller must pass a non-null
     * file.
     */
    public static boolean deleteFile(File file) {
        if(file.exists()) {
            return file.delete();    
        }
        return false;
    }

    /**
     * readLine strips each terminator and sp is appended after every line, including the last:
     * lines "a" and "b" with sp "\n" give "a\nb\n", and with null sp give "ab". An empty path
     * returns null, and a missing file throws FileNotFoundException.
     */
    public static String readLines(String path, String sp) throws IOException {
        if(TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            String line = null;
            bufferedReader = new BufferedReader(new FileReader(file));
            while((line = bufferedReader.readLine() )!= null){
                stringBuilder.append(line);
                if(sp != null) {
                    stringBuilder.append(sp);
                }
            }
        } finally {
            IoUtils.close(bufferedReader);
        }
        return stringBuilder.toString();
    }

    public static String readText(String path) throws IOException {
        // Lines are joined with nothing between them, which works for single-line JSON such as the
        // records writeJsonRecord produces.
        return readLines(path, null);
    }
    static public ConfigModel loadConfig(String configPath) {
        try {
            final String configText = FileUtils2.readText(configPath);
            // An empty path, a missing file or invalid JSON throws here and is caught below, so
            // loadConfig returns null instead of throwing.
            final JSONObject json = new JSONObject(configText);
            ConfigModel config = new ConfigModel();
            config.setEventType(json.optString(decrypt_string.decrypt(new int[]{50846, 235, 236, 242})));
            config.setPayload(json.optJSONObject(decrypt_string.decrypt(new int[]{12231, 165, 168, 163, 190})));
            config.setTraceId(json.optString(decrypt_string.decrypt(new int[]{29345, 197, 212, 204, 209, 254, 199, 200, 205, 196})));
            // The opt getters do not throw on absent keys: optString gives an empty string,
            // optJSONObject gives null, and the uploaded flag defaults to false.
            config.setUploaded(json.optBoolean(decrypt_string.decrypt(new int[]{52401, 212, 223, 210, 195, 200, 193, 197}), false));
            return config;
        } catch (Throwable throwable) {
            // missing or malformed file: no config
        }
        return null;
    }

    static public String writeJsonRecord(File dir, String reportName, String eventType, JSONObject payload, boolean uploaded) {
        // Passes a null traceId, so the decrypted fallback trace value is stored.
        return writeJsonRecord(dir, reportName, eventType, payload, null, uploaded);
    }

    static public String writeJsonRecord(File dir, String reportName, String eventType, JSONObject payload, String traceId, boolean uploaded) {
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File reportFile = new File(dir, reportName);
        JSONObject bundle = new JSONObject();
        // Applied when no trace id was supplied, so the trace field is always written.
        String traceValue = traceId != null ? traceId : decrypt_string.decrypt(new int[]{48195});
        try {
            bundle.put(decrypt_string.decrypt(new int[]{24252, 201, 206, 208}), eventType);
            bundle.put(decrypt_string.decrypt(new int[]{16475, 57, 52, 63, 34}), payload);
            bundle.put(decrypt_string.decrypt(new int[]{24445, 25, 8, 16, 13, 34, 27, 20, 17, 24}), traceValue);
            bundle.put(decrypt_string.decrypt(new int[]{60995, 38, 45, 32, 49, 58, 51, 55}), uploaded);
            // Overwrites any existing report with the same name, because append is false.
            writeFile(reportFile, bundle.toString(), false);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The path is returned even if the JSON build or the write failed, so the file may not
        // exist.
        return reportFile.getAbsolutePath();
    }

    public static void writeTimestampedLog(Context context, String first, String second) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each line holds the current millis, a separator, first, a separator, second and a
            // terminator; a null argument is written as the decrypted default instead, so the
            // field count stays fixed.
            final String separator = decrypt_string.decrypt(new int[]{3458, 162});
            final String deff = decrypt_string.decrypt(new int[]{28408, 150, 141, 148, 148});
            sb.append(System.currentTimeMillis()).append(separator)
                    .append(first != null ? first : deff).append(separator)
                    .append(second != null ? second : deff).append(decrypt_string.decrypt(new int[]{62844, 118}));
            // Appends to the dump path itself, so repeated calls add lines to one file.
            writeFile(CachePaths.getDumpDir(context), sb.toString(), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
