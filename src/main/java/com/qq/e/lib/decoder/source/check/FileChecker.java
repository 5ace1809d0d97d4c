package com.qq.e.lib.decoder.source.check;

import java.io.File;

/**
 * Accepts a cache file as a decoder source: a readable regular file with content.
 */
public final class FileChecker {
    private FileChecker() {
    }

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
