package com.bytedance.sdk.component.ci.hash;

/**
 * Tells image formats apart by their leading bytes.
 */
public class ByteSniffer {

    /** A GIF (GIF87a / GIF89a), which is kept as bytes rather than decoded to one frame. */
    public static boolean isAnimated(byte[] data) {
        return data != null && data.length >= 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F'
                && data[3] == '8' && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    /** A still format BitmapFactory decodes: JPEG, PNG, WebP or BMP. */
    public static boolean isBitmap(byte[] data) {
        if (data == null || data.length < 4) {
            return false;
        }
        if ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 && (data[2] & 0xff) == 0xff) {
            return true;
        }
        if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return true;
        }
        if (data.length >= 12 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F'
                && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P') {
            return true;
        }
        return data[0] == 'B' && data[1] == 'M';
    }
}
