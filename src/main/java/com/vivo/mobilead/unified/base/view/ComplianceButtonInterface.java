package com.vivo.mobilead.unified.base.view;

/**
 * A compliance text drawn as a button: it also has a background, kept readable against the text.
 */
public interface ComplianceButtonInterface extends ComplianceViewInterface {
    int getBgColor();

    void setBackgroundColor(int color);

    void onSizeChanged(int w, int h, int oldw, int oldh);
}
