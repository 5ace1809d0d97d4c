/*
 * Adapts a RandomAccessFile to DataSource so FileDigest can hash a file through the same size,
 * seek, read and close calls. The file is opened in the constructor, which throws if it cannot be
 * opened, and stays open until close.
 */
package com.ss.android.digest;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileSource implements DataSource {
    private final RandomAccessFile file;

    public FileSource(File file) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{64236, 158}));
    }

    @Override
    public long size() throws IOException {
        return this.file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return this.file.read(buffer, offset, count);
    }

    @Override
    public void seek(long offset, long size) throws IOException {
        this.file.seek(offset);
    }

    @Override
    public void close() throws IOException {
        this.file.close();
    }
}
