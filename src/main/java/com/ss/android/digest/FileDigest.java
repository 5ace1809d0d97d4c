/*
 * Computes and checks hex digests of a file or a DataSource, hashing either all of the data or a
 * sample of fixed-size blocks spread across it. Both getSampledFileDigest and verifyFileWithSource
 * funnel into digestSource. It positions and reads through hashBlock, turns the digest into text
 * with toHex and, when it sampled, prefixes a header built by formatHeader. verifyFileWithSource
 * reads the expected string's header with parseHeader, hashes again with the same block count and
 * size, and maps each outcome to an integer code. digestSource closes the source it is given on
 * success and on failure, so a source serves one digest only.
 */
package com.ss.android.digest;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Objects;

public class FileDigest {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * With 9 blocks of 8192 bytes (73,728 in all), data of up to 92,159 bytes fails the 80% test
     * in digestSource and is hashed whole.
     */
    public static String getFileDigest(File file) {
        return getSampledFileDigest(file, 9, 8192);
    }

    public static String getSampledFileDigest(File file, int blockCount, long blockSize) {
        // This fixed default comes back for a null file, a missing file or any error thrown while
        // hashing; only an existing, fully readable file yields a digest.
        String digest = decrypt_string.decrypt(new int[]{17725});
        if (file != null) {
            try {
                if (file.exists()) {
                    return digestSampledFile(file, blockCount, blockSize);
                }
                return digest;
            } catch (Throwable e) {
                e.printStackTrace();
                return digest;
            }
        }
        return digest;
    }

    public static int verifyFile(String hash, File file) {
        return verifyFileWithSource(hash, file, null);
    }

    /**
     * Returns 0 on match, 1 on mismatch, 2 for an empty expected hash, 3 for a header version
     * above 1, 4 for an unparsable header, 5 when there is nothing to read, 6 when no digest was
     * produced and 99 when a check itself throws. A non-null source takes priority; file is only
     * examined when source is null.
     */
    public static int verifyFileWithSource(String fileHash, File file, DataSource source) {
        if (fileHash == null || fileHash.length() == 0) {
            return 2;
        }
        if (source != null) {
            try {
                // A source reporting zero or negative size is closed and treated like a missing
                // file.
                if (source.size() <= 0) {
                    try {
                        source.close();
                    } catch (Throwable ignored) {
                    }
                    return 5;
                }
            } catch (Throwable e) {
                closeQuietly(source);
                return 99;
            }
        } else if (file == null) {
            return 5;
        } else {
            try {
                if (!file.exists()) {
                    return 5;
                }
            } catch (Throwable e) {
                return 99;
            }
        }
        // These -1 defaults stay when the expected hash has no header, which makes digestSource
        // hash the whole data and return plain hex.
        int chunkCount = -1;
        long chunkSize = -1;
        ChunkInfo chunkInfo;
        try {
            chunkInfo = parseHeader(fileHash);
        } catch (Throwable e) {
            closeQuietly(source);
            return 4;
        }
        try {
            if (chunkInfo != null) {
                // parseHeader returns right after reading a version above 1, with count and size
                // still zero, so such hashes must be rejected before they are used.
                if (chunkInfo.version > 1) {
                    closeQuietly(source);
                    return 3;
                }
                chunkCount = chunkInfo.blockCount;
                chunkSize = chunkInfo.blockSize;
            }
            String hash = null;
            try {
                // Hashing with the expected count and size makes both sides sample the same
                // offsets; an exception leaves hash null and yields 6.
                hash = source != null ? digestSource(source, chunkCount, chunkSize) : digestSampledFile(file, chunkCount, chunkSize);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (hash == null || hash.length() == 0) {
                return 6;
            }

            // For headed hashes other than version 1 mode 1, the computed string is parsed again
            // and only block count, block size and hex part are compared. If the data was small
            // enough to be hashed whole, the computed string has no header, parseHeader gives null
            // and the result is 1. Version 1 mode 1 and plain hashes must equal the computed
            // string exactly.
            if (chunkInfo != null && (chunkInfo.version != 1 || chunkInfo.mode != 1)) {
                if (chunkInfo.hash != null) {
                    ChunkInfo info = null;
                    try {
                        info = parseHeader(hash);
                    } catch (Throwable ignored) {
                    }

                    if (info == null ||
                            chunkInfo.blockCount != info.blockCount ||
                            chunkInfo.blockSize != info.blockSize ||
                            !chunkInfo.hash.equals(info.hash)) {
                        return 1;
                    }

                    return 0;
                }
                return 1;
            } else if (hash.equals(fileHash)) {
                return 0;
            } else {
                return 1;
            }

        } catch (Throwable e) {
            return 99;
        }
    }

    private static void closeQuietly(DataSource source) {
        if (source != null) {
            try {
                source.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * digestSource closes this FileSource, so nothing else needs to.
     */
    private static String digestSampledFile(File file, int blockCount, long blockSize) throws Exception {
        return digestSource(new FileSource(file), blockCount, blockSize);
    }

    // Hashes the first block, evenly spaced middle blocks and the last block; falls back to the whole data.
    private static String digestSource(DataSource dataSource, int blockCount, long blockSize) throws Exception {
        String result;
        MessageDigest instance = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{63096, 53, 60, 77}));
        if (instance == null) {
            return decrypt_string.decrypt(new int[]{12711});
        }
        try {
            long size = dataSource.size();
            // For 50,000 bytes, 73,728 > 40,000, so the whole 50,000 bytes become one block.
            // Non-positive count or size has the same effect. An empty source also ends here with
            // a zero-length block, giving the digest of no bytes.
            if (blockCount <= 0 || blockSize <= 0 || ((long) blockCount) * blockSize > (size * 8) / 10) {
                blockSize = size;
                blockCount = 1;
            }
            byte[] buffer = new byte[8192];
            hashBlock(dataSource, instance, buffer, 0, blockSize);
            if (blockCount > 2) {
                int gapCount = blockCount - 1;
                // Middle blocks sit one gap plus one block apart, so all gaps are equal. For
                // 1,000,000 bytes and 9 blocks of 8192, gap = (1,000,000 − 73,728) / 8 = 115,784.
                // The 7 middle blocks start at 123,976, 247,952 … 867,832, and the last block at
                // 991,808, again 115,784 past the end of the seventh.
                long gap = (size - (((long) blockCount) * blockSize)) / ((long) gapCount);
                long offset = 0;
                for (int index = 1; index < gapCount; index++) {
                    offset += gap + blockSize;
                    hashBlock(dataSource, instance, buffer, offset, blockSize);
                }
            }
            // Two blocks hash only the first and last; the remainder lost in the integer division
            // of the gap ends up before the last block.
            if (blockCount > 1) {
                hashBlock(dataSource, instance, buffer, size - blockSize, blockSize);
            }
            String hex = toHex(instance.digest());

            // Sampled digests carry the header so a verifier can repeat the same count and size;
            // whole-data digests are plain hex.
            if (blockCount != 1 || blockSize != size) {
                StringBuilder builder = new StringBuilder();
                builder.append(formatHeader(blockCount, blockSize));
                builder.append(decrypt_string.decrypt(new int[]{4117, 46}));
                builder.append(hex);
                result = builder.toString();
            } else {
                result = hex;
            }
        } catch (Throwable e) {
            // Closes the source before rethrowing so the failure path also releases it.
            try {
                dataSource.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        try {
            dataSource.close();
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static void hashBlock(DataSource dataSource, MessageDigest messageDigest, byte[] buffer, long offset, long length) throws IOException {
        // Reads in pieces no larger than the buffer. A read of zero or less before length is
        // reached, as when the data is shorter than the block, throws with read, done and length
        // in the message.
        dataSource.seek(offset, length);
        int read;
        for (long done = 0; done < length; done += (long) read) {
            read = dataSource.read(buffer, 0, (int) Math.min(length - done, (long) buffer.length));
            if (read <= 0) {
                throw new IOException(decrypt_string.decrypt(new int[]{11505, 132, 129, 149, 144, 133, 148, 162, 144, 156, 129, 157, 148, 209, 132, 159, 148, 137, 129, 148, 146, 133, 148, 149, 209, 131, 148, 144, 149, 178, 158, 132, 159, 133, 209, 205, 204, 209, 193, 221, 209, 131, 148, 144, 149, 178, 158, 132, 159, 133, 209, 204, 209}) + read + decrypt_string.decrypt(new int[]{38607, 227, 239, 189, 170, 174, 171, 155, 160, 187, 174, 163, 140, 160, 186, 161, 187, 239, 242, 239}) + done + decrypt_string.decrypt(new int[]{21343, 115, 127, 44, 62, 50, 47, 51, 58, 12, 54, 37, 58, 127, 98, 127}) + length);
            }
            messageDigest.update(buffer, 0, read);
        }
    }

    /**
     * Each byte becomes two lowercase digits, high nibble first, so n bytes give 2n characters;
     * masking with 255 turns -1 into "ff".
     */
    private static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{338, 48, 43, 38, 55, 33, 114, 59, 33, 114, 60, 39, 62, 62}));
        int length = bytes.length;
        char[] chars = new char[length * 2];
        int position = 0;
        for (int index = 0; index < length; index++) {
            int value = bytes[index] & 255;
            chars[position++] = HEX_DIGITS[value >> 4];
            chars[position++] = HEX_DIGITS[value & 15];
        }
        return new String(chars);
    }

    /**
     * With 9 blocks of 8192 the encoded fields are "af" and "2001f".
     */
    private static String formatHeader(int blockCount, long blockSize) {
        return decrypt_string.decrypt(new int[]{18897, 165, 165, 188, 181, 228, 235, 224, 235, 224, 235}) + toHexLong(blockCount) + decrypt_string.decrypt(new int[]{20362, 237}) + toHexLong(blockSize);
    }

    /**
     * Holds the fields parseHeader reads from a headed hash; for a version above 1 only version is
     * set.
     */
    private static class ChunkInfo {
        private String hash;
        private int mode;
        private long blockSize;
        private int version;
        private int blockCount;

        ChunkInfo() {
        }
    }

    /**
     * Returns null for text without the header prefix. Otherwise the part before the first
     * separator holds version at index 1, mode at 2, and count and size at 3, and the part after
     * it is the hex digest. Missing fields throw ArrayIndexOutOfBoundsException and bad numbers
     * throw RuntimeException; the caller turns both into 4.
     */
    private static ChunkInfo parseHeader(String fileHash) throws Exception {
        if (fileHash.startsWith(decrypt_string.decrypt(new int[]{2935, 3, 3, 26, 19, 66, 77}))) {
            String[] headerParts = fileHash.split(decrypt_string.decrypt(new int[]{51527, 124}));
            String[] infoParts = headerParts[0].split(decrypt_string.decrypt(new int[]{49413, 63}));
            ChunkInfo chunkInfo = new ChunkInfo();
            chunkInfo.version = Integer.parseInt(infoParts[1]);
            if (chunkInfo.version > 1) {
                return chunkInfo;
            }
            chunkInfo.mode = Integer.parseInt(infoParts[2]);
            String[] sizeParts = infoParts[3].split(decrypt_string.decrypt(new int[]{28367, 168}));
            chunkInfo.blockCount = (int) parseHexLong(sizeParts[0]);
            chunkInfo.blockSize = parseHexLong(sizeParts[1]);
            chunkInfo.hash = headerParts[1];
            return chunkInfo;
        }
        return null;
    }

    // Encodes a header value as hex after shifting and offsetting it.
    private static String toHexLong(long value) {
        // For 9: 9 × 16 + 31 = 175, written as "af".
        return Long.toHexString((value << 4) + 31);
    }

    // Reverses toHexLong.
    private static long parseHexLong(String text) {
        try {
            // For "af": 175 − 31 = 144, and 144 >> 4 = 9; malformed hex becomes a RuntimeException
            // carrying the text.
            return (Long.parseLong(text, 16) - 31) >> 4;
        } catch (Throwable e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{63439, 187, 187, 162, 171, 250, 239, 171, 170, 172, 189, 182, 191, 187, 129, 186, 162, 239, 170, 189, 189, 160, 189, 227, 239, 161, 186, 162, 239, 242, 239}) + text);
        }
    }
}
