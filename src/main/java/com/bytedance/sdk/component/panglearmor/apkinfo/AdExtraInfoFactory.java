package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Makes {@link DataSource}s over a region of a file opened with RandomAccessFile.
 */
public class AdExtraInfoFactory {

    public static DataSource create(RandomAccessFile file, long offset, long size) {
        return new FileSource(file, offset, size);
    }

    private static class FileSource implements DataSource {
        private final RandomAccessFile file;
        private final long offset;
        private final long size;

        FileSource(RandomAccessFile file, long offset, long size) {
            if (offset < 0 || size < 0) {
                throw new IllegalArgumentException("offset: " + offset + ", size: " + size);
            }
            this.file = file;
            this.offset = offset;
            this.size = size;
        }

        @Override
        public long size() {
            return size;
        }

        @Override
        public ByteBuffer getByteBuffer(long start, int length) throws IOException {
            check(start, length);
            byte[] bytes = new byte[length];
            synchronized (file) {
                file.seek(offset + start);
                file.readFully(bytes);
            }
            return ByteBuffer.wrap(bytes);
        }

        @Override
        public DataSource slice(long start, long length) {
            check(start, length);
            return new FileSource(file, offset + start, length);
        }

        private void check(long start, long length) {
            if (start < 0 || length < 0 || start > size || length > size - start) {
                throw new IndexOutOfBoundsException("offset: " + start + ", size: " + length + ", source size: " + size);
            }
        }
    }
}
