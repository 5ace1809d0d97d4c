/*
 * Builds a vertically centred column made of a 65x70dp logo image, a white 14dp message and a
 * white 16dp retry button with a rounded background. Each constructor chains to the three-argument
 * one, which calls initView, so every instance gets all three children. setReryClickListener
 * attaches the caller's handler to the retry button only.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.BackgroundUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;

/**
 * 带重试按钮的视图
 */
public class RetryView extends LinearLayout {

    private ImageView logoView;
    private TextView titleView;
    private TextView retryView;

    public RetryView(Context context) {
        this(context, null);
    }

    public RetryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        logoView = new ImageView(context);
        titleView = new TextView(context);
        retryView = new TextView(context);
        logoView.setImageBitmap(DrawableUtil.getBitmap(context, decrypt_string.decrypt(new int[]{35856, 102, 121, 102, 127, 79, 125, 127, 116, 101, 124, 117, 79, 120, 37, 79, 98, 117, 100, 98, 105, 62, 96, 126, 119})));
        // Fixed 65dp by 70dp box for the logo bitmap.
        LinearLayout.LayoutParams logoLinearParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65), DensityUtils.dip2px(context, 70));
        titleView.setText(decrypt_string.decrypt(new int[]{40722, 118194, 69743, 116259, 70199, 90142, 70885, 128978, 129271, 122947, 123342, 69836, 130231}));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        titleView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams titleViewLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 30dp gap between logo and message, and a 20dp gap between message and button, set the
        // vertical spacing.
        titleViewLinearParams.topMargin = DensityUtils.dip2px(context, 30);
        retryView.setText(decrypt_string.decrypt(new int[]{30349, 124736, 70461, 74797, 129520}));
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        retryView.setTextColor(Color.WHITE);
        // Rounded background with a 20.67 corner value from BackgroundUtil and a colour parsed
        // from a string.
        retryView.setBackground(BackgroundUtil.createRoundedBackground(context, 20.67f, decrypt_string.decrypt(new int[]{43569, 18, 4, 114, 9, 0, 119, 119})));
        int padding = DensityUtils.dip2px(context, 12.67f);
        int padding2 = DensityUtils.dip2px(context, 69.71f);
        // About 69.71dp of horizontal padding on each side makes the button much wider than its
        // text, and 12.67dp sets its height.
        retryView.setPadding(padding2,padding,padding2,padding);
        LinearLayout.LayoutParams retryViewLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        retryViewLinearParams.topMargin = DensityUtils.dip2px(context, 20);
        // The order of addView sets the top-to-bottom order: logo, message, button.
        addView(logoView, logoLinearParams);
        addView(titleView, titleViewLinearParams);
        addView(retryView, retryViewLinearParams);
    }

    public void setReryClickListener(View.OnClickListener onClickListener){
        // Only the button gets the listener, so taps on the logo or message do nothing.
        if(retryView != null){
            retryView.setOnClickListener(onClickListener);
        }
    }
}
