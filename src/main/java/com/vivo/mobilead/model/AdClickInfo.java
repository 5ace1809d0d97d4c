package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;

/**
 * One click on an ad view as it is reported: the touch's first and last points on screen, whether
 * it counts as a click on the ad itself (clickFlag), where it came from (source), and what
 * NativeManager says about the clicked view (jump, area).
 */
public class AdClickInfo {

    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public boolean clickFlag;
    public int source;
    public int clickType;
    public String jump;
    /** Visible area of the clicked view, in square pixels (NativeManager.getArea). */
    public int area;
    public double offsetX = -1.0d;
    public double offsetY = -1.0d;
    public int alphaPercent;
    public String alphaPercentText;
    public String bounds;
    public String reportedBounds;
    /** Height a view must reach for the click to count; -1 means no limit. */
    public int heightThreshold = -1;

    public static AdClickInfo create(int downX, int downY, int upX, int upY, boolean clickFlag, int source) {
        AdClickInfo info = new AdClickInfo();
        info.downX = downX;
        info.downY = downY;
        info.upX = upX;
        info.upY = upY;
        info.clickFlag = clickFlag;
        info.source = source;
        return info;
    }

    /** Fills jump and area from NativeManager for the clicked view. */
    public AdClickInfo withView(View view) {
        return withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
    }

    public AdClickInfo build(View view) {
        return withView(view);
    }

    public AdClickInfo withJump(String jump) {
        this.jump = jump;
        return this;
    }

    public AdClickInfo setJump(String jump) {
        return withJump(jump);
    }

    public AdClickInfo setJumpType(String jump) {
        return withJump(jump);
    }

    public AdClickInfo setHandlerJump(String jump) {
        return withJump(jump);
    }

    public AdClickInfo withArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickInfo setArea(int area) {
        return withArea(area);
    }

    public AdClickInfo withClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickInfo withOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdClickInfo withOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdClickInfo setPrimaryMetric(double value) {
        return withOffsetX(value);
    }

    public AdClickInfo setSecondaryMetric(double value) {
        return withOffsetY(value);
    }

    public AdClickInfo setTouchRawX(int x) {
        this.downX = x;
        return this;
    }

    public AdClickInfo setTouchRawY(int y) {
        this.downY = y;
        return this;
    }

    public AdClickInfo setTouchX(int x) {
        this.upX = x;
        return this;
    }

    public AdClickInfo setTouchY(int y) {
        this.upY = y;
        return this;
    }

    public AdClickInfo setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public AdClickInfo setRequestMethod(int source) {
        this.source = source;
        return this;
    }
}
