package com.vivo.ad.privacy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layer laid over an ad's views for its interactions; ViewUtils does not count it as hiding the ad.
 */
public class OverlayView extends FrameLayout {

    public OverlayView(Context context) {
        super(context);
    }
}
