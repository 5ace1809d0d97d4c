/*
 * Finds the ZIP end-of-central-directory record at the end of a file and reads the
 * central-directory offset and size from it. findEocd reads the file's tail into a little-endian
 * buffer and scans backwards for EOCD_SIGNATURE whose comment-length field matches the bytes that
 * follow it. It returns a slice that starts at the record, together with the record's absolute
 * file offset. getCdOffset and getCdSize expect that slice: position at the record start and
 * little-endian order. hasZip64Locator inspects the bytes just before the record.
 */
package com.vivo.mobilead.antifraud.apk.verifier;

import android.util.Pair;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ZipEocdLocator {
    /**
     * Field offsets are relative to the record start; a record with no comment is 22 bytes, and
     * the comment length is a 16-bit field, which caps it at 65535.
     */
    private static final int CD_OFFSET_FIELD_OFFSET = 16;
    private static final int CD_SIZE_FIELD_OFFSET = 12;
    private static final int COMMENT_LENGTH_FIELD_OFFSET = 20;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 101010256;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * Reads the field as an unsigned 32-bit value at position()+16, so the buffer's position must
     * be the record start, as in the slice returned by findEocd.
     */
    public static long getCdOffset(ByteBuffer zipEndRecord) {
        checkLittleEndian(zipEndRecord);
        return readUnsignedInt(zipEndRecord, zipEndRecord.position() + CD_OFFSET_FIELD_OFFSET);
    }

    public static long getCdSize(ByteBuffer zipEndRecord) {
        checkLittleEndian(zipEndRecord);
        return readUnsignedInt(zipEndRecord, zipEndRecord.position() + CD_SIZE_FIELD_OFFSET);
    }

    // Tries an end record without a comment first, then scans the largest possible comment range.
    static Pair<ByteBuffer, Long> findEocd(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.length() < EOCD_MIN_SIZE) {
            return null;
        }
        // The comment-free attempt reads only the last 22 bytes. The second pass is needed only
        // when a comment follows the record.
        Pair<ByteBuffer, Long> result = findEocdWithinComment(randomAccessFile, 0);
        return result != null ? result : findEocdWithinComment(randomAccessFile, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> findEocdWithinComment(RandomAccessFile randomAccessFile, int maxCommentLength) throws IOException {
        if (maxCommentLength < 0 || maxCommentLength > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(new StringBuilder(decrypt_string.decrypt(new int[]{41728, 109, 97, 120, 67, 111, 109, 109, 101, 110, 116, 83, 105, 122, 101, 58, 32})).append(maxCommentLength).toString());
        }
        long fileSize = randomAccessFile.length();
        if (fileSize < 22) {
            return null;
        }
        // The buffer is clamped to the file length: a 100-byte file with maxCommentLength 65535
        // gets min(65535, 78) + 22 = 100 bytes, which is the whole file.
        ByteBuffer eocd = ByteBuffer.allocate((int) Math.min((long) maxCommentLength, fileSize - 22) + EOCD_MIN_SIZE);
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer ends at the file's last byte, so buffer index i maps to file offset
        // eocdStartPos + i, which is how the returned offset is computed.
        long eocdStartPos = fileSize - ((long) eocd.capacity());
        randomAccessFile.seek(eocdStartPos);
        randomAccessFile.readFully(eocd.array(), eocd.arrayOffset(), eocd.capacity());
        int indexInEocd = findEocdOffset(eocd);
        if (indexInEocd == -1) {
            return null;
        }
        ((Buffer) eocd).position(indexInEocd);
        // slice() makes the found record index 0. A new slice starts in big-endian order, so
        // little-endian must be set again for the getters' check to pass.
        ByteBuffer eocdBuf = eocd.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocdBuf, Long.valueOf(((long) indexInEocd) + eocdStartPos));
    }

    final static boolean hasZip64Locator(RandomAccessFile randomAccessFile, long eocdOffset) throws IOException {
        // A ZIP64 locator is 20 bytes and sits directly before the end record; a negative offset
        // means there is no room for one.
        long zip64LocatorOffset = eocdOffset - 20;
        if (zip64LocatorOffset < 0) {
            return false;
        }
        randomAccessFile.seek(zip64LocatorOffset);
        return randomAccessFile.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    private static int findEocdOffset(ByteBuffer condeBuf) {
        checkLittleEndian(condeBuf);
        int eocdSize = condeBuf.capacity();
        if (eocdSize < EOCD_MIN_SIZE) {
            return -1;
        }
        // The scan starts where a comment-free record would begin and steps back one byte at a
        // time. A match needs both the signature and a comment length equal to the bytes after the
        // record: in a 30-byte buffer, a hit at index 5 needs a comment length of 3.
        int startOffset = eocdSize - 22;
        int endOffset = Math.min(startOffset, MAX_COMMENT_LENGTH);
        for (int expectedCommentLength = 0; expectedCommentLength <= endOffset; expectedCommentLength++) {
            int eocdOffset = startOffset - expectedCommentLength;
            if (condeBuf.getInt(eocdOffset) == EOCD_SIGNATURE && readUnsignedShort(condeBuf, COMMENT_LENGTH_FIELD_OFFSET + eocdOffset) == expectedCommentLength) {
                return eocdOffset;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer condeBuf) {
        if (condeBuf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{1769, 171, 144, 157, 140, 171, 156, 143, 143, 140, 155, 201, 139, 144, 157, 140, 201, 134, 155, 141, 140, 155, 201, 132, 156, 154, 157, 201, 139, 140, 201, 133, 128, 157, 157, 133, 140, 201, 140, 135, 141, 128, 136, 135}));
        }
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Masking keeps only the low 32 bits, so an int read as -1 becomes 4294967295 instead of a
        // negative long.
        return 4294967295L & ((long) buffer.getInt(offset));
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return 65535 & buffer.getShort(offset);
    }
}
