// Stand-in for the native AVIF decoder library (libavif JNI binding, not in the tree).
// No native decoder is available: nextImage() reports failure, so the caller takes its own
// "decode failed" path.
package com.tencent.libavif;

public class AvifDecoder {
    public static final int RESULT_UNAVAILABLE = -1;

    private final int length;

    private AvifDecoder(int length) {
        this.length = length;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data == null ? 0 : data.length);
    }

    public int nextImage() {
        return RESULT_UNAVAILABLE;
    }

    public String getDiag() {
        return "AVIF decoder unavailable (" + length + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
