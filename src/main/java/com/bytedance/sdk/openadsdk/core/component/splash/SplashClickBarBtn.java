package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The splash page's click bar: the one control that opens the ad when the click area is the
 * button. Clicks on it after the page was skipped are ignored by the page.
 */
public class SplashClickBarBtn extends TextView {

    public SplashClickBarBtn(Context context) {
        super(context);
        setText("Learn more");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC3366FF);
        setGravity(Gravity.CENTER);
        setPadding(32, 24, 32, 24);
    }
}
