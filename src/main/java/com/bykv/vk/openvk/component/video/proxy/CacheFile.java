package com.bykv.vk.openvk.component.video.proxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random access to a video's cache file. Every I/O failure comes out as CacheFileException, so
 * callers can tell a broken cache from a broken network.
 */
class CacheFile {
    private final RandomAccessFile file;

    /** mode is a RandomAccessFile mode ("r", "rw", "rws", "rwd"); anything else opens read-write. */
    CacheFile(File target, String mode) throws CacheFileException {
        try {
            String m = "r".equals(mode) || "rw".equals(mode) || "rws".equals(mode) || "rwd".equals(mode) ? mode : "rw";
            file = new RandomAccessFile(target, m);
        } catch (Exception e) {
            throw new CacheFileException(e);
        }
    }

    long length() throws CacheFileException {
        try {
            return file.length();
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    void seek(long position) throws CacheFileException {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    /** Bytes read into buffer, -1 at the end. */
    int read(byte[] buffer) throws CacheFileException {
        try {
            return file.read(buffer);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    void write(byte[] buffer, int offset, int length) throws CacheFileException {
        try {
            file.write(buffer, offset, length);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    /** Truncates or extends the file and moves to its end. */
    void setLength(long length) throws CacheFileException {
        try {
            file.setLength(length);
            file.seek(length);
        } catch (IOException e) {
            throw new CacheFileException(e);
        }
    }

    void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }

    static class CacheFileException extends Exception {
        CacheFileException(Throwable cause) {
            super(cause);
        }
    }
}
