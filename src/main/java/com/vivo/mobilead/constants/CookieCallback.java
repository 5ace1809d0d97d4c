package com.vivo.mobilead.constants;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A frame that holds one part of an ad's views (see BaseFrame).
 */
public class CookieCallback extends BaseFrame {

    public CookieCallback(Context context) {
        super(context);
    }

    public CookieCallback(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
