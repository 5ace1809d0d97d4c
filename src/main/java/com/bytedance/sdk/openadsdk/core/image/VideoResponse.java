package com.bytedance.sdk.openadsdk.core.image;

import android.graphics.Bitmap;

/**
 * A loaded ad material (image) result: the raw bytes or the decoded bitmap, with the status code
 * the loader reported for it.
 */
public class VideoResponse {
    private final byte[] bytes;
    private final Bitmap bitmap;
    private final int code;

    public VideoResponse(byte[] bytes, int code) {
        this.bytes = bytes;
        this.bitmap = null;
        this.code = code;
    }

    public VideoResponse(Bitmap bitmap, int code) {
        this.bytes = null;
        this.bitmap = bitmap;
        this.code = code;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCode() {
        return code;
    }

    /** True when the material holds an image: a bitmap or non-empty bytes. */
    public boolean isValid() {
        return bitmap != null || (bytes != null && bytes.length > 0);
    }
}
