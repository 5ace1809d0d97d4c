package com.bytedance.sdk.openadsdk.widget;

import android.content.Context;
import android.widget.ProgressBar;

/** The SDK's spinning loading indicator (the "reward again" dialog shows it while the next ad loads). */
public class TTProgressBar extends ProgressBar {

    public TTProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
