package com.tencent.gatherer.util.binary;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Finds a version text ("1.2.3", "8.0.1.2048", "2.1.0-beta") in binary data.
 */
public class ByteBufferReader {
    private static final Pattern VERSION = Pattern.compile("[0-9]+(\\.[0-9]+)+([._-][0-9A-Za-z]+)*");

    private final ByteBuffer buffer;

    public ByteBufferReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static boolean isVersionString(String s) {
        return s != null && VERSION.matcher(s).matches();
    }

    public static boolean isVersionBytes(byte[] bytes) {
        return bytes != null && isVersionString(new String(bytes, StandardCharsets.US_ASCII));
    }

    /**
     * The first run of printable bytes, between non-printable ones, that is a version; null when
     * there is none. Reads the bytes written so far (the collector hands the buffer on unflipped).
     */
    public String parseVersion() {
        ByteBuffer b = buffer.duplicate();
        b.flip();
        StringBuilder run = new StringBuilder();
        while (true) {
            int c = b.hasRemaining() ? (b.get() & 0xFF) : -1;
            if (c >= 0x20 && c < 0x7F) {
                run.append((char) c);
                continue;
            }
            if (isVersionString(run.toString())) return run.toString();
            run.setLength(0);
            if (c < 0) return null;
        }
    }
}
