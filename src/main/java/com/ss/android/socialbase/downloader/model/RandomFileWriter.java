/*
 * Writes download bytes to a file through a BufferedOutputStream that shares the
 * RandomAccessFile's descriptor. Writes go through the buffer, while seek and truncate act on the
 * file directly, so pending bytes should be flushed before seeking or they land at the new
 * position. An IOException during opening surfaces as BaseException 1039.
 */
package com.ss.android.socialbase.downloader.model;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomFileWriter implements Closeable {
    private RandomAccessFile file;
    private FileDescriptor fileDescriptor;
    private BufferedOutputStream buffer;

    public RandomFileWriter(File file, int bufferSize) throws BaseException {
        String mode = decrypt_string.decrypt(new int[]{2026, 152, 157});
        try {
            this.file = new RandomAccessFile(file, mode);
            this.fileDescriptor = this.file.getFD();

            // Positive sizes are clamped to the range 8192 to 131072; for example, 4096 becomes
            // 8192 and 200000 becomes 131072. Zero or a negative size uses BufferedOutputStream's
            // default size.
            if (bufferSize > 0) {
                // 将缓冲区大小限制在 8KB 到 128KB 之间
                if (bufferSize < 8192) {
                    bufferSize = 8192;
                } else if (bufferSize > 131072) {
                    bufferSize = 131072;
                }
                FileDescriptor fd = this.file.getFD();
                FileOutputStream fos = new FileOutputStream(fd);
                buffer = new BufferedOutputStream(fos, bufferSize);
            } else {
                FileDescriptor fd = this.file.getFD();
                FileOutputStream fos = new FileOutputStream(fd);
                buffer = new BufferedOutputStream(fos);
            }
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        buffer.write(bytes, offset, length);
    }

    /**
     * Flushing comes before the sync so that buffered bytes reach the descriptor before it is
     * forced to storage.
     */
    public void flushAndSync() throws IOException {
        if (buffer != null) {
            buffer.flush();
        }
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    public void flush() throws IOException {
        if (buffer != null) {
            buffer.flush();
        }
    }

    /**
     * Syncs only what has already left the buffer; call flush first for buffered data.
     */
    public void sync() throws IOException {
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    @Override
    public void close() throws IOException {
        IoUtils.safeClose(new Closeable[]{buffer, file});
    }

    public void seek(long position) throws IOException {
        // Moves the descriptor position shared with the buffer's stream, so later flushed bytes
        // are written from here.
        file.seek(position);
    }

    public void truncate(long length) throws IOException {
        file.setLength(length);
    }
}
