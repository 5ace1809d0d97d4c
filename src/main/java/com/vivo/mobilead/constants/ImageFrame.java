package com.vivo.mobilead.constants;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A panel that stacks one part of an ad's views (a dialog's title, texts and button) in the order
 * they are added; vertical unless set otherwise.
 */
public class ImageFrame extends LinearLayout {

    public ImageFrame(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
