package com.vivo.mobilead.constants;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain frame that holds one part of an ad's views.
 */
public class BaseFrame extends FrameLayout {

    public BaseFrame(Context context) {
        this(context, null);
    }

    public BaseFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
