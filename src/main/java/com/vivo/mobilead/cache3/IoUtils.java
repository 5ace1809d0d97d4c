/*
 * Shared I/O helpers for the cache package: the one charset LineReader accepts, recursive emptying
 * of a directory, and a close that swallows only checked exceptions.
 */
package com.vivo.mobilead.cache3;

import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {

    /**
     * LineReader's constructor rejects any charset not equal to this one.
     */
    static final Charset CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{31922, 231, 225, 159, 243, 225, 241, 251, 251}));

    static {
        // The result is discarded, so this call only makes class initialization fail if that
        // charset is unsupported.
        Charset.forName(decrypt_string.decrypt(new int[]{60273, 36, 37, 55, 92, 73}));
    }

    /**
     * Deletes the contents of {@code directory}; the directory itself stays.
     * 删除文件夹内容
     */
    static void deleteContents(File directory) throws IOException {
        // listFiles returns null for a missing or unreadable directory; that is reported as an
        // IOException.
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{49983, 81, 80, 75, 31, 94, 31, 77, 90, 94, 91, 94, 93, 83, 90, 31, 91, 86, 77, 90, 92, 75, 80, 77, 70, 5, 31}) + directory);
        }
        for (File file : files) {
            // Subdirectories are emptied first so their delete can succeed; the first failed
            // delete stops the walk and leaves the rest.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(decrypt_string.decrypt(new int[]{24311, 145, 150, 158, 155, 146, 147, 215, 131, 152, 215, 147, 146, 155, 146, 131, 146, 215, 145, 158, 155, 146, 205, 215}) + file);
            }
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Runtime exceptions from close propagate; checked exceptions are dropped.
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
