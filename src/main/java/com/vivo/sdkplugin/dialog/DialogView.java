package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The platform dialogs' content: a title, a text and one or two buttons on a rounded white card.
 */
public class DialogView extends LinearLayout {
    public enum Style {
        DOUBLE_BUTTON, SINGLE_BUTTON
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogView(Context context) {
        this(context, Style.DOUBLE_BUTTON);
    }

    public DialogView(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(20);
        setPadding(pad, pad, pad, dp(12));
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(12));
        setBackground(card);

        titleView = text(18, Color.parseColor("#222222"));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        contentView = text(15, Color.parseColor("#555555"));
        contentView.setPadding(0, dp(12), 0, dp(16));
        addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = button(Color.parseColor("#EEEEEE"), Color.parseColor("#333333"));
        rightButton = button(Color.parseColor("#415FFF"), Color.WHITE);
        LayoutParams weight = new LayoutParams(0, dp(44), 1f);
        if (style == Style.DOUBLE_BUTTON) {
            LayoutParams leftParams = new LayoutParams(0, dp(44), 1f);
            leftParams.rightMargin = dp(8);
            buttons.addView(leftButton, leftParams);
        }
        buttons.addView(rightButton, weight);
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private TextView button(int background, int textColor) {
        TextView view = text(16, textColor);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setCornerRadius(dp(22));
        view.setBackground(shape);
        return view;
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
