/*
 * Reads a text file from a fixed directory, and adds debug-only query parameters to URLs or
 * entries to a parameter map. Those additions happen only when debug logging is on and SdkManager
 * reports the extra parameter as enabled. appendParams and addExtraParams both check isAvailable
 * first and then take the value from SdkManager.getParamValue. getParamName decodes the query
 * parameter name from Base64 once and keeps it in a static field shared by later calls.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

public class NetworkHelper {
    /**
     * Holds the decoded parameter name after the first getParamName call. It is filled lazily
     * without synchronization.
     */
    private static String paramName;

    /**
     * Lines are joined with no separator, so newlines are dropped: a file holding "a" and "b" on
     * two lines yields "ab". A missing file returns null, while a read error returns whatever was
     * appended before the failure.
     */
    public static String readFileContent(String fileName) {
        StringBuilder content = new StringBuilder();
        FileReader fis = null;
        BufferedReader reader = null;
        String dirName = decrypt_string.decrypt(new int[]{9146,217,213,215,148,207,212,211,213,212,229,206,223,201,206,148,206,213,207,206,211,219,213});
        try {
            // The full path is a decoded prefix, the directory name, a decoded separator piece and
            // fileName, concatenated as they are.
            String filePath = decrypt_string.decrypt(new int[]{15358,154,159,138,159,209,154,159,138,159,209}) + dirName + decrypt_string.decrypt(new int[]{10872,87}) + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }

            // 创建FileReader对象
            fis = new FileReader(file);

            // 使用BufferedReader读取文件内容
            reader = new BufferedReader(fis);
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

            // 返回StringBuilder装载的文件内容
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // 读取出错时返回已读到的内容
            return content.toString();
        } finally {
            // 释放FileReader
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                }
            }

            // 释放BufferedReader
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Both conditions must hold; with debug logging off, SdkManager is never consulted.
     */
    public static boolean isAvailable() {
        if (!LogUtils.isDebug()) {
            return false;
        }

        return SdkManager.getInstance().isExtraParamEnabled();
    }

    /**
     * Uses a plain substring replace, so every occurrence of the fixed part is swapped, wherever
     * it sits in the string. A null url throws on contains.
     */
    public static String replaceDefault(String url, String replacement) {
        String defaultPart = decrypt_string.decrypt(new int[]{35174,14,18,18,22,21,92,73,73,7,22,15,75,7,5,5,3,21,21,72,22,7,8,1,9,10,15,8,75,21,2,13,75,18,9,19,18,15,7,9,72,5,9,11});
        if (url.contains(defaultPart)) {
            return url.replace(defaultPart, replacement);
        }
        return url;
    }

    public static String appendParams(String url) {
        try {
            if (!isAvailable()) {
                return url;
            }

            String paramValue = SdkManager.getInstance().getParamValue();
            // A null or empty value leaves the URL untouched, so neither of the two parameters is
            // added on its own.
            if (TextUtils.isEmpty(paramValue)) {
                return url;
            }

            Uri.Builder builder = Uri.parse(url).buildUpon();
            String key = decrypt_string.decrypt(new int[]{45211,250,242,255});
            String value = decrypt_string.decrypt(new int[]{26704,101,96,96,97,97,98,97});
            // appendQueryParameter encodes values and appends rather than replaces, so passing an
            // already-processed URL adds both parameters again. Any Throwable, including one from
            // parsing, falls through to returning the original url.
            return builder.appendQueryParameter(getParamName(), paramValue).appendQueryParameter(key, value).toString();
        } catch (Throwable t) {
            // 出错时返回原始地址
        }
        return url;
    }

    /**
     * When available, the fixed pair is always put, and the second entry only when the parameter
     * value is non-empty. put overwrites existing keys, and params must be non-null in that case.
     */
    public static void addExtraParams(Map<String, String> params) {
        String key = decrypt_string.decrypt(new int[]{30107,227,182,250,235,235,182,242,255});
        String value = decrypt_string.decrypt(new int[]{40859,174,171,171,170,170,169,170});
        if (isAvailable()) {
            params.put(key, value);
            String paramValue = SdkManager.getInstance().getParamValue();
            if (!TextUtils.isEmpty(paramValue)) {
                key = decrypt_string.decrypt(new int[]{13953,249,172,229,228,247,232,226,228,172,232,229});
                params.put(key, paramValue);
            }
        }
    }

    public static String getParamName() {
        if (TextUtils.isEmpty(paramName)) {
            String name = decrypt_string.decrypt(new int[]{25426,8,21,4,96,51,5,28,62,10,96,62,57});
            // The string is decoded with Base64.DEFAULT and turned into text with the platform
            // default charset. If the decoded result is empty, the isEmpty check makes it decode
            // again on every call.
            paramName = new String(Base64.decode(name, Base64.DEFAULT));
        }
        return paramName;
    }
}
