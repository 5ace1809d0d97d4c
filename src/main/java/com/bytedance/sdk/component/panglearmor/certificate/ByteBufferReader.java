package com.bytedance.sdk.component.panglearmor.certificate;

import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.verify.signing.model.SigningBlockInfo;
import com.bytedance.sdk.component.panglearmor.zip.ApkSigningBlockReader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-endian readers for the APK signing block: its ID-value pairs and the length-prefixed
 * sequences inside a signature scheme block.
 */
public class ByteBufferReader {

    /** One ID-value pair of the signing block: its value and the value's offset in the file. */
    public static class Block {
        public final ByteBuffer block;
        public final long offset;

        Block(ByteBuffer block, long offset) {
            this.block = block;
            this.offset = offset;
        }
    }

    /** Returns the value stored under {@code blockId}; throws when the block holds no such pair. */
    public static Block findBlock(DataSource apk, SigningBlockInfo info, int blockId) throws Exception {
        ApkSigningBlockReader.BlockSlice slice = ApkSigningBlockReader.readSigningBlock(apk, info);
        DataSource source = slice.getSource();
        ByteBuffer all = source.getByteBuffer(0, (int) source.size());
        all.order(ByteOrder.LITTLE_ENDIAN);
        // Pairs sit between the leading 8-byte size and the 24-byte footer.
        int pos = 8;
        int end = all.capacity() - 24;
        while (pos < end) {
            if (end - pos < 8) {
                throw new Exception("Insufficient data to read size of signing block pair");
            }
            long len = all.getLong(pos);
            pos += 8;
            if (len < 4 || len > end - pos) {
                throw new Exception("Signing block pair size out of range: " + len);
            }
            int id = all.getInt(pos);
            if (id == blockId) {
                ByteBuffer value = slice(all, pos + 4, pos + (int) len);
                return new Block(value, slice.getOffset() + pos + 4);
            }
            pos += (int) len;
        }
        throw new Exception("No block with ID " + blockId + " in the APK signing block");
    }

    /** Reads a 4-byte length and returns the following bytes as a little-endian slice. */
    public static ByteBuffer getLengthPrefixedSlice(ByteBuffer source) throws Exception {
        source.order(ByteOrder.LITTLE_ENDIAN);
        if (source.remaining() < 4) {
            throw new Exception("Remaining buffer too short to contain length of length-prefixed field");
        }
        int len = source.getInt();
        if (len < 0) {
            throw new IllegalArgumentException("Negative length");
        }
        if (len > source.remaining()) {
            throw new Exception("Length-prefixed field longer than remaining buffer: " + len + ", remaining: " + source.remaining());
        }
        int start = source.position();
        ByteBuffer result = slice(source, start, start + len);
        source.position(start + len);
        return result;
    }

    public static byte[] readLengthPrefixedBytes(ByteBuffer buf) throws Exception {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        int len = buf.getInt();
        if (len < 0) {
            throw new Exception("Negative length");
        }
        if (len > buf.remaining()) {
            throw new Exception("Underflow while reading length-prefixed value: " + len + ", remaining: " + buf.remaining());
        }
        byte[] result = new byte[len];
        buf.get(result);
        return result;
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer dup = source.duplicate();
        dup.limit(end);
        dup.position(start);
        ByteBuffer result = dup.slice();
        result.order(ByteOrder.LITTLE_ENDIAN);
        return result;
    }
}
