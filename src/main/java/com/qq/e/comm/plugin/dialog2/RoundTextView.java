/*
 * A horizontal, vertically centred pill made from one GradientDrawable with a fill, stroke and
 * corner radius, holding an InfoRow label and an optional leading icon. The setters change that
 * drawable in place, so colour, border and radius changes keep the other settings. The text
 * setters pass straight through to the InfoRow.
 */
package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class RoundTextView extends LinearLayout {
    private InfoRow label;
    private ImageView icon; // 图标
    /**
     * The one drawable all the style setters change.
     */
    private final GradientDrawable background;

    private int borderWidth;//边框宽度
    private int borderColor;//边框颜色

    public RoundTextView(Context context) {
        super(context);
        // The border starts 2 dp wide, and its colour is parsed from a fixed string.
        borderWidth = DensityUtil2.dp(getContext(), 2);
        borderColor = Color.parseColor(decrypt_string.decrypt(new int[]{52644, 135, 144, 156, 226, 226, 226, 226, 226, 226}));
        background = new GradientDrawable();
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil2.dp(context, 10);
        setPadding(padding, 0, padding, 0);

        background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{23126, 117, 110, 102, 102, 102, 102, 102, 102, 102})));
        // 54 is a raw pixel radius, not converted from dp.
        background.setCornerRadius(54);
        background.setStroke(borderWidth, borderColor);

        setBackgroundDrawable(background);
        label = new InfoRow(context); // 显示文字label
        addView(label);
    }

    public InfoRow getLabel() {
        return label;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        background.setStroke(borderWidth, borderColor);
    }

    public void setLabelStyle(int unit, int size) {
        label.setTextSize(unit, size);
    }

    public void setIcon(Bitmap bitmap) {
        // A null bitmap is ignored, leaving any earlier icon in place.
        if (bitmap == null) {
            return;
        }
        // Created once at index 0, before the label, as a 16 dp square with a 4 dp right margin;
        // later calls only swap the bitmap.
        if (icon == null) {
            icon = new ImageView(getContext());
            LayoutParams iconLP = new LayoutParams(
                    DensityUtil2.dp(getContext(), 16),
                    DensityUtil2.dp(getContext(), 16));
            iconLP.rightMargin = DensityUtil2.dp(getContext(), 4);
            icon.setLayoutParams(iconLP);
            addView(icon, 0);
        }
        icon.setImageBitmap(bitmap);
    }

    /**
     * 给label文字部分设置内容
     *
     * @param leftText
     * @param middleText
     * @param rightText
     */
    public void setLabelTexts(CharSequence leftText, CharSequence middleText, CharSequence rightText) {
        label.setTexts(leftText, middleText, rightText);
    }

    public void setLabel(CharSequence withoutArrowText) {
        label.setMiddleText(withoutArrowText);
    }

    public void setLabelText(String selectText) {
        label.setMiddleTextOnly(selectText);
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * The value goes to the drawable as pixels, despite the dp in its name; setBorderWidth does
     * the same.
     */
    public void setCornerRadius(int cornerRadiusDp) {
        background.setCornerRadius(cornerRadiusDp);
    }

    public void setBorderWidth(int borderSizeDp) {
        borderWidth = borderSizeDp;
        background.setStroke(borderWidth, borderColor);
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setWidth(int width) {
        // Needs layout params to exist already, as after the view has been added to a parent; the
        // width is in pixels.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        setLayoutParams(lp);
    }

    /** The label's text size in the given unit. */
    public void applyTextSize(int unit, double size) {
        // The size is rounded to the nearest integer before use: 13.5 becomes 14, 12.4 becomes 12.
        setLabelStyle(unit, (int) Math.round(size));
    }

    /** The countdown's name for setLabelColor. */
    public void setLabelSize(int color) {
        setLabelColor(color);
    }
}
