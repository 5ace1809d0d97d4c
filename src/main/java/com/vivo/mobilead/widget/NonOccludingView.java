package com.vivo.mobilead.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view laid over an ad that ViewUtils does not count as hiding it.
 */
public class NonOccludingView extends FrameLayout {

    public NonOccludingView(Context context) {
        super(context);
    }
}
