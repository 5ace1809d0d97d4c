package com.bytedance.sdk.component.utils;

/** Tells an image file's type from its first bytes. */
public class FileTypeUtils {
    private static final int HEADER_LENGTH = 12;

    /** How many leading bytes getFileType reads. */
    public static int getHeaderLength() {
        return HEADER_LENGTH;
    }

    /** "png", "jpg", "gif", "webp", "bmp", or "" when unknown. */
    public static String getFileType(byte[] header) {
        if (header == null || header.length < 4) {
            return "";
        }
        int b0 = header[0] & 0xff, b1 = header[1] & 0xff, b2 = header[2] & 0xff, b3 = header[3] & 0xff;
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return "png";
        }
        if (b0 == 0xff && b1 == 0xd8 && b2 == 0xff) {
            return "jpg";
        }
        if (b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8') {
            return "gif";
        }
        if (b0 == 'B' && b1 == 'M') {
            return "bmp";
        }
        if (header.length >= HEADER_LENGTH && b0 == 'R' && b1 == 'I' && b2 == 'F' && b3 == 'F'
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P') {
            return "webp";
        }
        return "";
    }
}
