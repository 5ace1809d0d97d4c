package com.vivo.ad.appcard;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that holds an app card's media; ViewUtils does not count it as hiding the ad.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
