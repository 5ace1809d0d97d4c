package com.bytedance.sdk.component.panglearmor.verify.signing.scheme.eocd;

import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the ZIP end-of-central-directory (EOCD) record: signature 0x06054b50, 22 bytes plus a
 * comment of at most 65535 bytes at the very end of the file.
 */
public class BlockFinder {
    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT = 0xffff;

    /**
     * Returns the EOCD record (comment included) and its offset in the file, or null when the file
     * has none.
     */
    public static Pair<ByteBuffer, Long> findEocd(DataSource zip) throws IOException {
        long fileSize = zip.size();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        int maxComment = (int) Math.min(MAX_COMMENT, fileSize - EOCD_MIN_SIZE);
        int tailSize = maxComment + EOCD_MIN_SIZE;
        long tailOffset = fileSize - tailSize;
        ByteBuffer tail = zip.getByteBuffer(tailOffset, tailSize);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        // Walk back from the shortest possible record; the comment length must reach the end.
        for (int commentSize = 0; commentSize <= maxComment; commentSize++) {
            int pos = tailSize - EOCD_MIN_SIZE - commentSize;
            if (tail.getInt(pos) == EOCD_SIG && (tail.getShort(pos + 20) & 0xffff) == commentSize) {
                ByteBuffer eocd = ByteBuffer.allocate(EOCD_MIN_SIZE + commentSize);
                for (int i = 0; i < eocd.capacity(); i++) {
                    eocd.put(i, tail.get(pos + i));
                }
                return Pair.create(eocd, tailOffset + pos);
            }
        }
        return null;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        return eocd.getInt(16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(12) & 0xffffffffL;
    }

    public static int getCommentSize(ByteBuffer eocd) {
        return eocd.getShort(20) & 0xffff;
    }
}
