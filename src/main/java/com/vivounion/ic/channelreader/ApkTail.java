package com.vivounion.ic.channelreader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the end of an APK (a ZIP file): the end-of-central-directory record and the signing block
 * that may stand before the central directory.
 */
final class ApkTail {
    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_MIN = 22;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private ApkTail() {
    }

    /** Offset of the EOCD record, or -1. */
    static long findEocd(RandomAccessFile raf) throws IOException {
        long length = raf.length();
        if (length < EOCD_MIN) {
            return -1;
        }
        long stop = Math.max(0, length - EOCD_MIN - 0xFFFF);
        for (long pos = length - EOCD_MIN; pos >= stop; pos--) {
            raf.seek(pos);
            if (Integer.reverseBytes(raf.readInt()) == EOCD_SIG) {
                raf.seek(pos + 20);
                int commentLength = Short.reverseBytes(raf.readShort()) & 0xFFFF;
                if (pos + EOCD_MIN + commentLength == length) {
                    return pos;
                }
            }
        }
        return -1;
    }

    static byte[] readComment(RandomAccessFile raf, long eocd) throws IOException {
        raf.seek(eocd + 20);
        int commentLength = Short.reverseBytes(raf.readShort()) & 0xFFFF;
        byte[] comment = new byte[commentLength];
        raf.readFully(comment);
        return comment;
    }

    /** The signing block's id-value pairs (without the size fields and magic), or null. */
    static ByteBuffer readSigningBlock(RandomAccessFile raf, long eocd) throws IOException {
        raf.seek(eocd + 16);
        long cdOffset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        if (cdOffset < 32) {
            return null;
        }
        raf.seek(cdOffset - 24);
        byte[] footer = new byte[24];
        raf.readFully(footer);
        ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        long blockSize = fb.getLong(0);
        if (!SIG_BLOCK_MAGIC.equals(new String(footer, 8, 16, "US-ASCII")) || blockSize < 24
                || blockSize > cdOffset - 8) {
            return null;
        }
        byte[] pairs = new byte[(int) (blockSize - 24)];
        raf.seek(cdOffset - blockSize);
        raf.readFully(pairs);
        return ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
    }
}
