/*
 * Converts between raw bytes and gzip data in memory: compress gzips a byte array, and decompress
 * inflates gzip data and decodes it as UTF-8 text. Both return null instead of throwing when the
 * work fails.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    /**
     * Copies the input in 4096-byte chunks into the gzip stream; any exception, including one from
     * a null input, is printed and the method returns null.
     */
    public static byte[] compress(byte[] bytes) {
        byte[] bytes1 = null;
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(output);
            byte[] buf = new byte[4096];
            int numBytesRead;
            while ((numBytesRead = input.read(buf, 0, buf.length)) > 0) {
                gzip.write(buf, 0, numBytesRead);
            }
            // Closing the gzip stream before toByteArray writes the remaining compressed data and
            // the trailer; reading the buffer before closing would give incomplete output.
            gzip.close();
            input.close();
            bytes1 = output.toByteArray();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes1;
    }

    public static String decompress(byte[] bytes1) {
        // Null or empty input returns null without creating a gzip reader.
        if(bytes1==null || bytes1.length==0 ){
            return null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = new ByteArrayInputStream(bytes1);
        GZIPInputStream gzip = null;
        try {
            gzip = new GZIPInputStream(input);
            byte[] buf = new byte[4096];
            int n;
            while ((n = gzip.read(buf)) >= 0) {
                output.write(buf, 0, n);
            }
            // Bytes are decoded as UTF-8, so only text that was compressed from UTF-8 bytes comes
            // back unchanged.
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // Malformed or truncated gzip data ends up here; the message is logged and the method
            // returns null.
            LogUtils.e(decrypt_string.decrypt(new int[]{4709, 2, 31, 12, 21, 69, 6, 10, 8, 21, 23, 0, 22, 22, 69, 0, 23, 23, 10, 23, 75}), e.getMessage());
        } finally {
            // Closing happens in finally so the streams are released on both the success path and
            // the failure path; an error while closing is only printed.
            try {
                input.close();
                output.close();
                if (gzip != null) {
                    gzip.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
