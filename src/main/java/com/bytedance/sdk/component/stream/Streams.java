/*
 * Adapts java.io streams, files and sockets to the Source and Sink interfaces, which move bytes
 * through segmented Buffers. sinkOf and sourceOf wrap a stream with a plain Timeout, whose
 * deadline is checked before each segment is written or each read is made. The socket variants
 * instead create one AsyncTimeout, hand it to the inner stream adapter and also wrap that adapter
 * with it; its timedOut override closes the socket. The file helpers open a file stream and
 * delegate to sinkOf or sourceOf, bufferedSource and bufferedSink add buffering on top, and
 * blackhole discards everything written.
 */
package com.bytedance.sdk.component.stream;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Streams {
    /**
     * Shared logger, used by the socket timeout callback to warn when closing the socket fails.
     */
    static final Logger log = Logger.getLogger(Streams.class.getName());

    private Streams() {
    }

    public static BufferedSource bufferedSource(Source source) {
        return new BufferedSourceImpl(source);
    }

    public static BufferedSink bufferedSink(Sink sink) {
        return new BufferedSinkImpl(sink);
    }

    /**
     * Uses a fresh Timeout, so only that object's own settings limit writes.
     */
    public static Sink sinkOf(OutputStream out) {
        return newSink(out, new Timeout());
    }

    /**
     * Both arguments must be non-null, otherwise IllegalArgumentException is thrown with a fixed
     * message. The returned Sink keeps out and timeout for its whole life, and flush and close go
     * straight to out.
     */
    private static Sink newSink(final OutputStream out, final Timeout timeout) {
        if (out == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{23813, 106, 112, 113, 37, 56, 56, 37, 107, 112, 105, 105}));
        } else if (timeout == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15554, 182, 171, 175, 167, 173, 183, 182, 226, 255, 255, 226, 172, 183, 174, 174}));
        } else {
            return new Sink() {
                public void write(Buffer source, long byteCount) throws IOException {
                    try {
                        // Rejects a byteCount outside 0..source.size before anything is written,
                        // so the loop can assume every requested byte is in the buffer.
                        Util.checkOffsetAndCount(source.size, 0, byteCount);
                        while (true) {
                            if (byteCount > 0) {
                                // The deadline is checked once per segment, so a single out.write
                                // call that blocks is not cut short by this Timeout.
                                timeout.throwIfReached();
                                Segment head = source.head;
                                // Copies at most what the head segment holds. With byteCount 10
                                // and 6 readable bytes in head, 6 are written now, the head is
                                // popped, and the next pass writes the remaining 4 from the new
                                // head.
                                int toCopy = (int) Math.min(byteCount, (long) (head.limit - head.pos));
                                out.write(head.data, head.pos, toCopy);
                                head.pos += toCopy;
                                long copied = (long) toCopy;
                                byteCount -= copied;
                                source.size -= copied;
                                // A drained segment is unlinked and returned to the pool, so the
                                // buffer's head always has unread bytes.
                                if (head.pos == head.limit) {
                                    source.head = head.pop();
                                    SegmentPool.recycle(head);
                                }
                            } else {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Write failures are passed on to the caller.
                        if (e instanceof IOException) {
                            throw (IOException) e;
                        }
                        if (e instanceof RuntimeException) {
                            throw (RuntimeException) e;
                        }
                        // Any other checked Exception is wrapped, so write keeps its IOException
                        // signature.
                        throw new IOException(e);
                    }
                }

                public void flush() throws IOException {
                    out.flush();
                }

                public void close() throws IOException {
                    out.close();
                }

                public Timeout timeout() {
                    return timeout;
                }

                public String toString() {
                    return decrypt_string.decrypt(new int[]{5196, 63, 37, 34, 39, 100}) + out + decrypt_string.decrypt(new int[]{5549, 132});
                }
            };
        }
    }

    /**
     * Needs a non-null socket that has an output stream. The AsyncTimeout made here is both
     * checked per segment by the inner sink and used to wrap that sink, and its timedOut override
     * below closes the socket.
     */
    public static Sink socketSink(Socket socket) throws IOException {
        if (socket == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{62414, 189, 161, 173, 165, 171, 186, 238, 243, 243, 238, 160, 187, 162, 162}));
        } else if (socket.getOutputStream() != null) {
            AsyncTimeout timeout = socketTimeout(socket);
            return timeout.sink(newSink(socket.getOutputStream(), timeout));
        } else {
            throw new IOException(decrypt_string.decrypt(new int[]{19901, 206, 210, 222, 214, 216, 201, 154, 206, 157, 210, 200, 201, 205, 200, 201, 157, 206, 201, 207, 216, 220, 208, 157, 128, 128, 157, 211, 200, 209, 209}));
        }
    }

    public static Source sourceOf(InputStream in) {
        return newSource(in, new Timeout());
    }

    /**
     * Same argument checks as newSink. The returned Source keeps in and timeout, and close goes
     * straight to in.
     */
    private static Source newSource(final InputStream in, final Timeout timeout) {
        if (in == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{45754, 211, 212, 154, 135, 135, 154, 212, 207, 214, 214}));
        } else if (timeout == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{9121, 213, 200, 204, 196, 206, 212, 213, 129, 156, 156, 129, 207, 212, 205, 205}));
        } else {
            return new Source() {
                public long read(Buffer sink, long byteCount) throws IOException {
                    // Negative counts are rejected with the count appended to the message. Zero
                    // returns 0 without touching the stream or the timeout.
                    if (byteCount < 0) {
                        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{49964, 78, 85, 88, 73, 111, 67, 89, 66, 88, 12, 16, 12, 28, 22, 12}) + byteCount);
                    } else if (byteCount == 0) {
                        return 0;
                    } else {
                        try {
                            timeout.throwIfReached();
                            // writableSegment(1) asks for a tail with room for at least one byte.
                            // The read then fills at most the room left below 8192: with
                            // tail.limit 8000 and byteCount 1000, at most 192 bytes are read.
                            Segment tail = sink.writableSegment(1);
                            long bytesRead = (long) in.read(tail.data, tail.limit, (int) Math.min(byteCount, (long) (8192 - tail.limit)));
                            // End of stream is reported as -1 and leaves sink unchanged.
                            if (bytesRead == -1) {
                                return -1;
                            }
                            // Only the bytes actually read advance the tail's limit and the buffer
                            // size, which keeps the two in step.
                            tail.limit = (int) (((long) tail.limit) + bytesRead);
                            sink.size += bytesRead;
                            return bytesRead;
                        } catch (AssertionError e) {
                            // Matching AssertionErrors become IOException, and any other
                            // AssertionError propagates unchanged.
                            if (Streams.isKnownAssertionError(e)) {
                                throw new IOException(e);
                            }
                            throw e;
                        } catch (Throwable th) {
                            // Any other failure is reported as an IOException carrying only the message.
                            throw new IOException(th.getMessage());
                        }
                    }
                }

                public void close() throws IOException {
                    in.close();
                }

                public Timeout timeout() {
                    return timeout;
                }

                public String toString() {
                    return decrypt_string.decrypt(new int[]{21435, 200, 212, 206, 201, 216, 222, 147}) + in + decrypt_string.decrypt(new int[]{6186, 3});
                }
            };
        }
    }

    /**
     * A null file fails with IllegalArgumentException. A missing or unreadable file throws
     * FileNotFoundException from the FileInputStream constructor.
     */
    public static Source fileSource(File file) throws FileNotFoundException {
        if (file != null) {
            return sourceOf(new FileInputStream(file));
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{35235, 197, 202, 207, 198, 131, 158, 158, 131, 205, 214, 207, 207}));
    }

    /**
     * FileOutputStream(file) truncates an existing file, whereas appendingFileSink below keeps the
     * content and writes at the end.
     */
    public static Sink fileSink(File file) throws FileNotFoundException {
        if (file != null) {
            return sinkOf(new FileOutputStream(file));
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{11948, 202, 197, 192, 201, 140, 145, 145, 140, 194, 217, 192, 192}));
    }

    public static Sink appendingFileSink(File file) throws FileNotFoundException {
        if (file != null) {
            return sinkOf(new FileOutputStream(file, true));
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{2095, 73, 70, 67, 74, 15, 18, 18, 15, 65, 90, 67, 67}));
    }

    /**
     * write removes byteCount bytes from the source buffer without copying them anywhere. flush
     * and close do nothing, and there is no deadline.
     */
    public static Sink blackhole() {
        return new Sink() {
            public void write(Buffer source, long byteCount) throws IOException {
                source.skip(byteCount);
            }

            public void flush() throws IOException {
            }

            public Timeout timeout() {
                return Timeout.NONE;
            }

            public void close() throws IOException {
            }
        };
    }

    public static Source socketSource(Socket socket) throws IOException {
        if (socket == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{47329, 146, 142, 130, 138, 132, 149, 193, 220, 220, 193, 143, 148, 141, 141}));
        } else if (socket.getInputStream() != null) {
            AsyncTimeout timeout = socketTimeout(socket);
            return timeout.source(newSource(socket.getInputStream(), timeout));
        } else {
            throw new IOException(decrypt_string.decrypt(new int[]{18827, 248, 228, 232, 224, 238, 255, 172, 248, 171, 226, 229, 251, 254, 255, 171, 248, 255, 249, 238, 234, 230, 171, 182, 182, 171, 229, 254, 231, 231}));
        }
    }

    /**
     * The returned AsyncTimeout reports expiry as a SocketTimeoutException, chaining the given
     * cause when there is one, and reacts to expiry by closing the socket.
     */
    private static AsyncTimeout socketTimeout(final Socket socket) {
        return new AsyncTimeout() {
            protected IOException newTimeoutException(IOException cause) {
                InterruptedIOException ioe = new SocketTimeoutException(decrypt_string.decrypt(new int[]{49565, 233, 244, 240, 248, 242, 232, 233}));
                if (cause != null) {
                    ioe.initCause(cause);
                }
                return ioe;
            }

            protected void timedOut() {
                String message = decrypt_string.decrypt(new int[]{27962, 124, 91, 83, 86, 95, 94, 26, 78, 85, 26, 89, 86, 85, 73, 95, 26, 78, 83, 87, 95, 94, 26, 85, 79, 78, 26, 73, 85, 89, 81, 95, 78, 26});
                try {
                    // Close failures are only logged, with the socket appended to the message, so
                    // the timeout callback does not throw for them.
                    socket.close();
                } catch (Exception e) {
                    Level level = Level.WARNING;
                    Logger logger = Streams.log;
                    logger.log(level, message + socket, e);
                } catch (AssertionError e2) {
                    // AssertionErrors that fail isKnownAssertionError are rethrown rather than
                    // logged.
                    if (!Streams.isKnownAssertionError(e2)) {
                        throw e2;
                    }
                    Level level2 = Level.WARNING;
                    Logger logger2 = Streams.log;
                    logger2.log(level2, message + socket, e2);
                }
            }
        };
    }

    /**
     * True only when the error has a cause, has a message, and that message contains a fixed text.
     * A null cause or a null message gives false.
     */
    static boolean isKnownAssertionError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains(decrypt_string.decrypt(new int[]{18659, 132, 134, 151, 144, 140, 128, 136, 141, 130, 142, 134, 195, 133, 130, 138, 143, 134, 135}));
    }
}
