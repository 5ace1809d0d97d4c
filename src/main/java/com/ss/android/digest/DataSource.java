package com.ss.android.digest;

import java.io.Closeable;
import java.io.IOException;

/** Random-access bytes that FileDigest samples (FileSource reads a file). */
public interface DataSource extends Closeable {
    long size() throws IOException;

    int read(byte[] buffer, int offset, int count) throws IOException;

    void seek(long offset, long size) throws IOException;

    @Override
    void close() throws IOException;
}
