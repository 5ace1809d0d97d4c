package com.vivo.mobilead.antifraud.apk.verifier;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the little-endian, length-prefixed fields of an APK signing block.
 */
final class ApkBufferReader {

    private ApkBufferReader() {
    }

    /** The next field (uint32 length, then that many bytes) as a little-endian slice; the source moves past it. */
    static ByteBuffer getLengthPrefixedSlice(ByteBuffer source) throws IOException {
        if (source.remaining() < 4) {
            throw new IOException("Remaining buffer too short to contain length of length-prefixed field. Remaining: " + source.remaining());
        }
        int len = source.getInt();
        if (len < 0) {
            throw new IllegalArgumentException("Negative length");
        }
        if (len > source.remaining()) {
            throw new IOException("Length-prefixed field longer than remaining buffer. Field length: " + len + ", remaining: " + source.remaining());
        }
        return slice(source, len);
    }

    static byte[] getLengthPrefixedBytes(ByteBuffer source) throws IOException {
        int len = source.getInt();
        if (len < 0) {
            throw new IOException("Negative length");
        }
        if (len > source.remaining()) {
            throw new IOException("Underflow while reading length-prefixed value. Length: " + len + ", available: " + source.remaining());
        }
        byte[] result = new byte[len];
        source.get(result);
        return result;
    }

    /**
     * The value stored under id in the signing block (8-byte size, then pairs of uint64 length,
     * uint32 id and value, then size and magic in the last 24 bytes).
     */
    static ByteBuffer findIdValue(ByteBuffer signingBlock, int id) throws IOException {
        ByteBuffer pairs = signingBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(signingBlock.capacity() - 24);
        int entry = 0;
        while (pairs.hasRemaining()) {
            entry++;
            if (pairs.remaining() < 8) {
                throw new IOException("Insufficient data to read size of APK Signing Block entry #" + entry);
            }
            long len = pairs.getLong();
            if (len < 4 || len > Integer.MAX_VALUE) {
                throw new IOException("APK Signing Block entry #" + entry + " size out of range: " + len);
            }
            int next = pairs.position() + (int) len;
            if (len > pairs.remaining()) {
                throw new IOException("APK Signing Block entry #" + entry + " size out of range: " + len + ", available: " + pairs.remaining());
            }
            if (pairs.getInt() == id) {
                return slice(pairs, (int) len - 4);
            }
            pairs.position(next);
        }
        throw new IOException("No block with ID " + id + " in APK Signing Block.");
    }

    private static ByteBuffer slice(ByteBuffer source, int len) {
        ByteBuffer slice = source.slice();
        slice.limit(len);
        slice.order(ByteOrder.LITTLE_ENDIAN);
        source.position(source.position() + len);
        return slice;
    }
}
