package com.qq.e.ads.hybrid;

import android.graphics.Color;

/** Look of the title bar above a hybrid landing page. */
public class HybridADSetting {
    private int titleBarColor = Color.WHITE;
    private String backButtonImage;
    private String closeButtonImage;
    private int separatorColor = Color.LTGRAY;
    private int backSeparatorLength = 24;
    private int titleSize = 17;
    private int titleColor = Color.BLACK;
    private String title;

    public HybridADSetting titleBarColor(int color) {
        this.titleBarColor = color;
        return this;
    }

    public HybridADSetting backButtonImage(String image) {
        this.backButtonImage = image;
        return this;
    }

    public HybridADSetting closeButtonImage(String image) {
        this.closeButtonImage = image;
        return this;
    }

    public HybridADSetting separatorColor(int color) {
        this.separatorColor = color;
        return this;
    }

    public HybridADSetting backSeparatorLength(int length) {
        this.backSeparatorLength = length;
        return this;
    }

    public HybridADSetting titleSize(int size) {
        this.titleSize = size;
        return this;
    }

    public HybridADSetting titleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public HybridADSetting title(String title) {
        this.title = title;
        return this;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public String getBackButtonImage() {
        return backButtonImage;
    }

    public String getCloseButtonImage() {
        return closeButtonImage;
    }

    public int getSeparatorColor() {
        return separatorColor;
    }

    public int getBackSeparatorLength() {
        return backSeparatorLength;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getTitle() {
        return title;
    }
}
