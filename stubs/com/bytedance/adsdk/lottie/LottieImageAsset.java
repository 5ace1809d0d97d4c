// Stand-in for the Lottie renderer's image asset (outside code): id, size and the two texts a
// template can put in the asset (image URL expressions).
package com.bytedance.adsdk.lottie;

public class LottieImageAsset {
    private final String id;
    private final int width;
    private final int height;
    private final String fileName;
    private final String dirName;

    public LottieImageAsset(String id, int width, int height, String fileName, String dirName) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.fileName = fileName;
        this.dirName = dirName;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The asset's file name. */
    public String dr() {
        return fileName;
    }

    /** The asset's folder. */
    public String lb() {
        return dirName;
    }
}
