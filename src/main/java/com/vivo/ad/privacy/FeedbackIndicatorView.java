package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;

/**
 * The ad's feedback mark: an icon, a label and a summary, followed by a small indicator image
 * that shows the mark opens the feedback dialog when it is clickable.
 */
public class FeedbackIndicatorView extends LinearLayout {

    private final ImageView iconView;
    private final TextView labelView;
    private final TextView summaryView;
    private final ImageView indicatorView;

    public FeedbackIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int icon = DensityUtils.dp2px(context, 12.0f);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(icon, icon));
        labelView = new TextView(context);
        labelView.setTextSize(9);
        labelView.setSingleLine();
        addView(labelView);
        summaryView = new TextView(context);
        summaryView.setTextSize(9);
        summaryView.setSingleLine();
        addView(summaryView);
        indicatorView = new ImageView(context);
        indicatorView.setVisibility(GONE);
        addView(indicatorView, new LayoutParams(icon, icon));
    }

    /** Size of the indicator image, in pixels. */
    public void setIndicatorSize(int width, int height) {
        indicatorView.setLayoutParams(new LayoutParams(width, height));
    }

    /** A solid background in color with the given corner radii (eight values, as GradientDrawable takes them). */
    public void setBackgroundStyle(int color, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (cornerRadii != null && cornerRadii.length == 8) {
            drawable.setCornerRadii(cornerRadii);
        }
        setBackground(drawable);
    }

    /** Shows the icon (hidden when null) and texts; the indicator shows only when clickable. */
    public void bindData(Bitmap icon, String label, String summary, boolean clickable) {
        iconView.setImageBitmap(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        labelView.setText(label);
        labelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        summaryView.setText(summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
        indicatorView.setVisibility(clickable ? VISIBLE : GONE);
        setClickable(clickable);
    }

    /** Shows the bundled image assetName as the indicator. */
    public void setFeedbackIndicator(String assetName) {
        indicatorView.setImageBitmap(DrawableUtil.getBitmap(getContext(), assetName));
    }

    /** Drops the images, so the indicator no longer holds them. */
    public void release() {
        iconView.setImageDrawable(null);
        indicatorView.setImageDrawable(null);
    }

    /** Same as setBackgroundStyle, under the name the floating ad uses. */
    public void setBackgroundColorRadii(int color, float[] cornerRadii) {
        setBackgroundStyle(color, cornerRadii);
    }

    /** Text size (dip) and colour of both texts. */
    public void setTextStyle(int sizeDip, int color) {
        labelView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        summaryView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        labelView.setTextColor(color);
        summaryView.setTextColor(color);
    }

    /** Shows a logo, a tag and a description, with no indicator. */
    public void setContent(Bitmap logo, String tag, String desc) {
        bindData(logo, tag, desc, false);
    }

    public void setTagBackground(android.graphics.drawable.Drawable background) {
        setBackground(background);
    }

    public void setTagTextStyle(int sizeDip, int color) {
        setTextStyle(sizeDip, color);
    }

    /** The ad tag: icon, tag text and content; the indicator shows when clickable. */
    public void setTagInfo(Bitmap icon, String tag, String content, boolean clickable) {
        bindData(icon, tag, content, clickable);
    }
}
