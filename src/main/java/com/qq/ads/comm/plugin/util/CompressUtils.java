package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip for request and response bodies, and CRC32 of files. */
public class CompressUtils {

    /** Gzipped bytes, or null for null input or a failure. */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** The text gzipped and Base64-encoded on one line, or null. */
    public static String compress(String text) {
        if (text == null) {
            return null;
        }
        byte[] zipped = compress(text.getBytes(StandardCharsets.UTF_8));
        return zipped == null ? null : Base64.encodeToString(zipped, Base64.NO_WRAP);
    }

    /** The gunzipped bytes, or null for null input or data that is not gzip. */
    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** CRC32 of the file's bytes; -1 when it can't be read. */
    public static long computeCrc(File file) {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                crc.update(buf, 0, n);
            }
        } catch (IOException e) {
            return -1;
        }
        return crc.getValue();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
