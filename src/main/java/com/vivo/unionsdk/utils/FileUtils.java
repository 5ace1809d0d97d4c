package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    /**
     * Deletes a file or a whole directory tree.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The file's digest in lower-case hex for the given algorithm, or null if it can't be read.
     */
    public static String digest(File file, String algorithm) {
        FileInputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed for " + file, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies the stream into target, replacing it when overwrite is set; the stream is closed.
     */
    public static boolean copyToFile(InputStream in, File target, boolean overwrite) {
        FileOutputStream out = null;
        try {
            if (target.exists() && !overwrite) {
                return true;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copy failed to " + target, e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }
}
