package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout the media wraps a native ad's views in; the SDK adds its close button to it.
 */
public class VivoNativeAdContainer extends FrameLayout {

    public VivoNativeAdContainer(Context context) {
        super(context);
    }

    public VivoNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
