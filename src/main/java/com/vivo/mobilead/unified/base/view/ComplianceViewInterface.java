package com.vivo.mobilead.unified.base.view;

import android.view.MotionEvent;

/**
 * A compliance text drawn for a host view (app info, privacy and permission links): its text and
 * style, the size it needs and the taps on its links.
 */
public interface ComplianceViewInterface {
    String getText();

    int getTextColor();

    float getTextSize();

    /** Width in px the text needs, padding included (after onMeasure). */
    int getWidthMeasureSpec();

    /** Height in px the text needs, padding included (after onMeasure). */
    int getHeightMeasureSpec();

    CharSequence ellipsize(CharSequence text, float maxWidth);

    void setTextColorRaw(int color);

    void setTextSize(float size);

    void setTextSizeRaw(float size);

    /** True when the event hit a link of the text and was handled. */
    boolean onTouchEventFixedText(MotionEvent event);
}
