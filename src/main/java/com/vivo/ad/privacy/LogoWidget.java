package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad's logo mark, reporting its clicks like ADWidget.
 */
public class LogoWidget extends ADWidget {

    public LogoWidget(Context context) {
        super(context);
    }

    public LogoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
