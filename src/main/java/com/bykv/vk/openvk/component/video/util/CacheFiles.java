/*
 * Resolves file locations inside a cache directory and reports or writes their contents. A name
 * maps to a complete file with that exact name and to a partial file with a fixed suffix appended.
 * getCachedLength checks the complete file first and falls back to the partial one. Both path
 * helpers also prepare the directory, so even a length query can create it.
 */
package com.bykv.vk.openvk.component.video.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CacheFiles {
    /**
     * The complete file wins even when a partial file also exists. Example: no complete file and a
     * 4096-byte partial file give 4096; neither file gives 0.
     */
    public static long getCachedLength(String dirPath, String fileName) {
        File cacheFile = getCacheFile(dirPath, fileName);
        if (cacheFile.exists()) {
            return cacheFile.length();
        }
        File partFile = getPartFile(dirPath, fileName);
        if (partFile.exists()) {
            return partFile.length();
        }
        return 0L;
    }

    public static File getPartFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        // A regular file at the directory path is deleted so mkdirs can create the directory. The
        // results of delete and mkdirs are not checked, so the returned File can point into a
        // directory that was never created.
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(fileName);
        sb.append(decrypt_string.decrypt(new int[]{60853, 155, 193, 208, 216, 197}));
        return new File(dir, sb.toString());
    }

    public static File getCacheFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Uses the same directory preparation as getPartFile, but the name is used without the
        // suffix.
        return new File(dir, fileName);
    }

    /**
     * The offset is a position in the file. Data is always read from index 0. Seek and write
     * I/O errors are rethrown to the caller; other errors are printed and not rethrown.
     */
    public static void writeAt(RandomAccessFile file, byte[] data, int offset, int length, String prefix) throws IOException {
        try {
            // A length past the end of data raises IndexOutOfBoundsException, which is not an
            // IOException, so it reaches the second catch and is only printed.
            file.seek(offset);
            file.write(data, 0, length);
        } catch (IOException e) {
            throw e;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
