/*
 * Holds two charset constants and a helper that recursively empties a directory, failing with an
 * IOException as soon as a listing or a delete does not succeed.
 */
package com.bytedance.sdk.component.cache.disk;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class FileUtils2 {
    static final Charset DEFAULT_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{57838,187,189,195,175,189,173,167,167}));
    static final Charset FALLBACK_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{1969,228,229,247,156,137}));

    /**
     * Recursively delete everything in {@code dir}.
     */
    static void deleteContents(File dir) throws IOException {
        // listFiles gives null when dir is not a directory or cannot be listed, so that case is
        // reported as an error rather than treated as empty.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{28806,232,233,242,166,231,166,244,227,231,226,231,228,234,227,166,226,239,244,227,229,242,233,244,255,188,166}) + dir);
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete only removes an empty
            // directory.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(decrypt_string.decrypt(new int[]{17574,192,199,207,202,195,194,134,210,201,134,194,195,202,195,210,195,134,192,207,202,195,156,134}) + file);
            }
        }
    }
}
