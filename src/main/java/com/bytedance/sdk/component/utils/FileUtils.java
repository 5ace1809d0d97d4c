package com.bytedance.sdk.component.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** File helpers for the SDK's caches. */
public class FileUtils {
    /** Marks the file as just used: its modification time becomes now. */
    public static void touch(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!file.setLastModified(now) && file.isFile()) {
            // Some file systems refuse setLastModified; rewriting a byte updates the time.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                long length = raf.length();
                if (length > 0) {
                    raf.seek(length - 1);
                    byte b = raf.readByte();
                    raf.seek(length - 1);
                    raf.write(b);
                }
            }
        }
    }

    /** The files directly in dir (an empty list when dir is not a directory). */
    public static List<File> listFiles(File dir) {
        List<File> result = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            result.addAll(Arrays.asList(files));
        }
        return result;
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }
}
