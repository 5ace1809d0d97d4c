package com.vivo.mobilead.unified.base.banner.dialog.model;

/**
 * A tap in an ad dialog: its point on screen (rawX, rawY) and in the view (x, y), and, when the
 * tap opens the ad, NativeManager's area and jump for the tapped view.
 */
public class DialogClickInfo {

    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;
    public final int area;
    public final String jumpData;

    public DialogClickInfo(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, null);
    }

    public DialogClickInfo(int rawX, int rawY, int x, int y, int area, String jumpData) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.jumpData = jumpData;
    }
}
