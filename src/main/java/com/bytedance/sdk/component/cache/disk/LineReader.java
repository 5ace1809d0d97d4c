/*
 * Reads lines from a byte stream through a fixed internal buffer, dropping the trailing \n or
 * \r\n, and accepts only FileUtils2.DEFAULT_CHARSET. readLine and close both lock on the wrapped
 * stream; close discards the buffer, after which readLine throws. A line that crosses a buffer
 * refill is gathered in a growable byte array, and running out of input throws EOFException from
 * fillBuffer.
 */
package com.bytedance.sdk.component.cache.disk;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final Charset charset;

    private final InputStream in;
    private byte[] buf;
    private int pos;
    private int end;
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException for a missing stream or charset.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{31733,150,148,133,148,150,156,129,140,213,201,200,213,197}));
        }

        if (!charset.equals(FileUtils2.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{19932,137,178,175,169,172,172,179,174,168,185,184,252,185,178,191,179,184,181,178,187}));
        }

        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException(decrypt_string.decrypt(new int[]{52320,44,9,14,5,50,5,1,4,5,18,64,9,19,64,3,12,15,19,5,4}));
            }
            // pos >= end means every buffered byte is consumed; both start at 0, so the first call
            // always fills.
            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // A \r is dropped only if it sits just before the \n in this buffer; for bytes
                    // "ab\r\n" at pos 0, i is 3, lineEnd is 2, giving "ab".
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    // pos moves past the \n so the next call starts on the following line.
                    pos = i + 1;
                    return res;
                }
            }

            // No \n is buffered, so leftover bytes go into an expandable stream sized with 80
            // spare bytes; its toString strips a final \r, which can arrive in an earlier buffer
            // than the \n.
            ByteArrayOutputStream out = new ByteArrayOutputStream((end - pos) + (80)) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);  // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // end is set to -1 before refilling, so if fillBuffer throws EOFException,
                // isEndOfStream reports true.
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Returns true if the input stream has reached end-of-file.
     */
    public boolean isEndOfStream() {
        return end==-1;
    }

    private void fillBuffer() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
