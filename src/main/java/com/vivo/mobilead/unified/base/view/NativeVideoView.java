package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that holds a native ad's video; ViewUtils does not count it as hiding the ad.
 */
public class NativeVideoView extends FrameLayout {

    public NativeVideoView(Context context) {
        super(context);
    }
}
