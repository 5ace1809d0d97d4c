package com.qq.e.comm.plugin.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar over an H5 ad page: a back button on the left (hidden until the page can go back), the
 * page title in the middle and a close button on the right.
 */
public class ProgressBarView extends LinearLayout {
    private final TextView leftButton;
    private final TextView titleView;
    private final TextView rightButton;

    public ProgressBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = makeButton(context, "Back");
        leftButton.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        rightButton = makeButton(context, "Close");
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView makeButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.rgb(0x1E, 0x5B, 0xC6));
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
