package com.vivo.mobilead.constants;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A frame that holds one part of an ad's views (see BaseFrame).
 */
public class TouchFrame extends BaseFrame {

    public TouchFrame(Context context) {
        super(context);
    }

    public TouchFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
