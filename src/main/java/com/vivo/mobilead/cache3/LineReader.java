/*
 * Reads text lines from a byte stream through a fixed buffer, splitting on LF and dropping a CR
 * directly before it. readLine first searches the buffered bytes; a line that crosses the buffer
 * end is collected in a ByteArrayOutputStream across refills. The stream is the lock for readLine
 * and close, and close nulls the buffer so later reads fail. At end of stream fillBuffer throws
 * EOFException, and isEof turns true only when this happens while a line is being continued.
 */
package com.vivo.mobilead.cache3;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final InputStream inputStream;
    private final Charset charset;
    /**
     * Null after close; readLine checks this first.
     */
    private byte[] buffer;
    /**
     * Index just past the last valid byte; both indices start at 0, so the first readLine fills
     * the buffer.
     */
    private int bufEnd;
    private int readPos;

    public LineReader(InputStream inputStream, Charset charset) {
        // Uses a default capacity of 8192 bytes.
        this(inputStream, 8192, charset);
    }

    public boolean isEof() {
        return this.bufEnd == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.inputStream) {
            if (this.buffer == null) {
                throw new IOException(decrypt_string.decrypt(new int[]{26889, 69, 96, 103, 108, 91, 108, 104, 109, 108, 123, 41, 96, 122, 41, 106, 101, 102, 122, 108, 109}));
            } else {
                // Refills only when every buffered byte is consumed; fillBuffer resets readPos to
                // 0.
                if (this.readPos >= this.bufEnd) {
                    this.fillBuffer();
                }

                int lineEnd;
                /**
                 * step1.查询出一行中换行符的位置
                 */
                for (lineEnd = this.readPos; lineEnd != this.bufEnd; ++lineEnd) {
                    if (this.buffer[lineEnd] == 10) { // 判断是否为'\n'
                        // Example: buffered bytes a, b, 13, 10 with readPos 0 put the LF at index
                        // 3; byte 2 is 13, so pos is 2 and the line is "ab". The lineEnd !=
                        // readPos test keeps an empty line from looking before readPos.
                        int pos = lineEnd != this.readPos && this.buffer[lineEnd - 1] == 13 ? lineEnd - 1 : lineEnd;
                        String s = new String(this.buffer, this.readPos, pos - this.readPos, this.charset.name());
                        this.readPos = lineEnd + 1;
                        return s;
                    }
                }

                // Sized for the leftover bytes plus 80. toString strips one trailing CR, which
                // covers a CR that ended one buffer before an LF at the start of the next.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(this.bufEnd - this.readPos + 80) {
                    public String toString() {
                        int length = this.count;
                        if (length > 0 && this.buf[length - 1] == 13) {
                            --length;
                        }
                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                do {
                    /**
                     * step2.多次拼接形成完整的一行
                     */
                    baos.write(this.buffer, this.readPos, this.bufEnd - this.readPos);
                    // Setting -1 before refilling is what isEof sees if fillBuffer throws; the
                    // bytes gathered for the unfinished line are lost with the exception.
                    this.bufEnd = -1;
                    this.fillBuffer();

                    for (lineEnd = this.readPos; lineEnd != this.bufEnd; ++lineEnd) {
                        if (this.buffer[lineEnd] == 10) {//// 判断是否为'\n'
                            if (lineEnd != this.readPos) {
                                baos.write(this.buffer, this.readPos, lineEnd - this.readPos);
                            }

                            this.readPos = lineEnd + 1;
                            return baos.toString();
                        }
                    }
                } while (true);
            }
        }
    }

    public void close() throws IOException {
        synchronized (this.inputStream) {
            // A second close finds the buffer null and does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }

        }
    }

    /**
     * 创建字符读取IO缓冲流
     * @param inputStream 输入流
     * @param capacity 缓冲流容量
     * @param charset   字符编码
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        // A null stream or charset raises NullPointerException through throw null; a negative
        // capacity or any charset other than IoUtils.CHARSET raises IllegalArgumentException.
        if (inputStream != null && charset != null) {
            if (capacity < 0) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27313, 210, 208, 193, 208, 210, 216, 197, 200, 145, 141, 140, 145, 129}));
            } else if (!charset.equals(IoUtils.CHARSET)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{19419, 142, 181, 168, 174, 171, 171, 180, 169, 175, 190, 191, 251, 190, 181, 184, 180, 191, 178, 181, 188}));
            } else {
                this.inputStream = inputStream;
                this.charset = charset;
                this.buffer = new byte[capacity];
            }
        } else {
            throw null;
        }
    }

    private void fillBuffer() throws IOException {
        // On success the valid window becomes indices 0 up to len.
        int len = this.inputStream.read(this.buffer, 0, this.buffer.length);
        if (len == -1) {
            throw new EOFException();
        } else {
            this.readPos = 0;
            this.bufEnd = len;
        }
    }
}
