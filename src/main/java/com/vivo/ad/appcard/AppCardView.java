/*
 * Builds a vertically stacked, centered app card entirely in code. The card holds a 60dp clickable
 * icon, a single-line title, a two-line description, a hidden extra-text line, and a score row
 * with a star rating, download count and app size split by thin dividers. Every constructor ends
 * in initView, which creates each child and adds it in that top-to-bottom order, so the setters
 * and getters can assume all views exist. Callers fill content through the setters and wire clicks
 * on the icon. showExtraText and hideExtraText swap the description and the extra text by toggling
 * both visibilities together.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.NativeClickView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.SpanUtil;

import java.io.File;

public class AppCardView extends LinearLayout {

    /**
     * Both setIcon and saveIcon feed images into this view, and setIconClick attaches the card's
     * click handling to it.
     */
    private NativeClickView iconView;
    private LayoutParams titleParams;
    private TextView downloadCount;
    private TextView appSize;
    private LayoutParams buttonParams;
    private TextView tvTitle;
    private TextView descView;
    private LayoutParams descParams;
    private StarRatingView ratingBar;
    private LinearLayout llScore;
    private LayoutParams scoreParams;
    /**
     * Created by initExtraView and starting as GONE; showExtraText and hideExtraText keep it and
     * descView in opposite visibility states.
     */
    private TextView tvExtra;

    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors land here, so every child view exists once construction returns, whatever
     * attrs were passed.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new NativeClickView(context, DensityUtils.dip2px(context, 16));
        // Fixed 60x60dp square; dip2px turns the dp value into pixels for the current screen.
        LayoutParams imageParams = new LayoutParams(DensityUtils.dip2px(context, 60),
                DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(imageParams);
        tvTitle = new TextView(context);
        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        tvTitle.setLayoutParams(titleParams);
        // Width is capped at 181dp, and with single-line mode and END ellipsizing, long titles are
        // cut with an ellipsis instead of wrapping.
        tvTitle.setMaxWidth(DensityUtils.dip2px(context,181));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine();
        tvTitle.setIncludeFontPadding(false);
        // The family name passed to Typeface.create is a decoded string.
        tvTitle
            .setTypeface(Typeface.create(decrypt_string.decrypt(new int[]{54533, 118, 100, 107, 118, 40, 118, 96,
                119, 108, 99, 40, 104, 96, 97, 108, 112, 104}), Typeface.NORMAL));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tvTitle.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{57583, 204, 223, 223, 223, 223, 223,
            223})));
        descView = new TextView(context);
        descParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is given in pixels through dip2px, so 15 here matches 15dp, the same scale the
        // title gets from COMPLEX_UNIT_DIP.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // At most two centered lines within 260dp, at 70% opacity, using the same color string as
        // the download count and app size texts.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context,260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{11536, 51, 41, 41, 41, 41, 41,
            41})));

        llScore = new LinearLayout(context);
        llScore.setOrientation(LinearLayout.HORIZONTAL);
        llScore.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        llScore.setLayoutParams(scoreParams);
        ratingBar = new StarRatingView(context);
        View firstDivider = new View(context);
        View secondDivider = new View(context);
        // One LayoutParams instance is shared by both dividers, so changing its size or margins
        // later changes both: each is 1x8dp with 8dp on either side.
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8);
        firstDivider.setLayoutParams(dividerParams);
        firstDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{11085, 110, 126, 125, 125, 125,
            125, 125, 125, 125})));
        secondDivider.setLayoutParams(dividerParams);
        secondDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{11085, 110, 126, 125, 125, 125,
            125, 125, 125, 125})));
        downloadCount = new TextView(context);
        downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCount.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{11536, 51, 41, 41, 41, 41,
            41, 41})));
        // The asset drawable is optional: when it is null, the download count simply shows no
        // trailing icon.
        Drawable decorateDrawable = DrawableUtil.getAssetDrawable(context,
            decrypt_string.decrypt(new int[]{1907, 5, 26, 5, 28, 44, 30, 28, 23, 6, 31, 22, 44, 17, 26, 9, 44, 6,
                26, 44, 23, 28, 4, 29, 31, 28, 18, 23, 44, 20, 1, 18, 10, 93, 3, 29, 20}));
        if (decorateDrawable != null) {
            // setCompoundDrawables draws with the bounds exactly as set, so they must be assigned
            // first; the drawable's own width and height are passed through dip2px here.
            decorateDrawable.setBounds(0, 0, DensityUtils.dip2px(context,
                decorateDrawable.getMinimumWidth()), DensityUtils.dip2px(context,
                decorateDrawable.getIntrinsicHeight()));
            downloadCount.setCompoundDrawables(null,null, decorateDrawable, null);
            downloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context,4));
        }
        appSize = new TextView(context);
        appSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSize.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{11536, 51, 41, 41, 41, 41, 41,
            41})));
        // Row order is stars, divider, download count, divider, app size.
        llScore.addView(ratingBar);
        llScore.addView(firstDivider);
        llScore.addView(downloadCount);
        llScore.addView(secondDivider);
        llScore.addView(appSize);
        buttonParams = new LayoutParams(DensityUtils.dip2px(context, 200),
                DensityUtils.dip2px(context,41));
        buttonParams.topMargin = DensityUtils.dip2px(context,20);
        // Add order fixes the vertical layout: icon, title, description, then initExtraView
        // appends tvExtra, then the score row. Calling initExtraView after addView(llScore) would
        // put the extra text below the scores.
        addView(iconView);
        addView(tvTitle);
        addView(descView);
        initExtraView();
        addView(llScore);
    }



    /**
     * INVISIBLE rather than GONE, so the row keeps its height and the views above do not shift.
     */
    public void hideScore(){
        llScore.setVisibility(INVISIBLE);
    }

    // Shows a description with a highlighted keyword
    public void updateDesc(){
        // Takes no input: four decoded strings go to SpanUtil.createHighlightText, and its result
        // becomes the description.
        descView.setText(SpanUtil.createHighlightText(decrypt_string.decrypt(new int[]{17371, 78690, 70176, 73124,
                71569, 114796, 72780, 72333, 69994}),
            decrypt_string.decrypt(new int[]{40490, 116604, 117915}),
                decrypt_string.decrypt(new int[]{33462, 149, 143, 143, 143, 143, 143, 143}),
                decrypt_string.decrypt(new int[]{32846, 109, 8, 125, 125, 119, 127, 13}))
        );
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Integer division truncates, so 5000 becomes 4 and anything under 1024 becomes 0, before a
     * decoded suffix is appended.
     */
    public void setAppSize(long size) {
        try {
            appSize.setText(size / 1024 + decrypt_string.decrypt(new int[]{19929, 148, 155}));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String count) {
        downloadCount.setText(count);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setIconClick(final AdWidgetClickListener listener){
        // A null listener is ignored and leaves any earlier listener on the icon in place.
        // Otherwise a new wrapper forwards each click with the same widget and click info.
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View widget, AdClickInfo extra) {
                    listener.onClick(widget, extra);
                }
            });
        }
    }

    /**
     * false uses INVISIBLE, matching hideScore, so the card's height stays the same either way.
     */
    public void setLlScoreState(boolean isVisable){
        if(isVisable) {
            llScore.setVisibility(VISIBLE);
        }else {
            llScore.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        // The value is handed unchanged to StarRatingView, which does the star rendering.
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void initExtraView() {
        // getContext() is usable here because the super constructor sets the context before
        // initView calls this method.
        tvExtra = new TextView(getContext());
        LayoutParams params = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER centers the line horizontally in this vertical layout, and the 10dp side padding
        // keeps ellipsized text off the edges.
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        tvExtra.setLayoutParams(params);
        tvExtra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvExtra.setLines(1);
        tvExtra.setEllipsize(TextUtils.TruncateAt.END);
        tvExtra.setTypeface(Typeface.DEFAULT_BOLD);
        tvExtra.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Stays GONE, taking no space, until showExtraText makes it visible.
        tvExtra.setVisibility(View.GONE);
        addView(tvExtra, params);
    }

    // Replaces the description with the extra text
    public void showExtraText(SpannableStringBuilder textSpan) {
        // No null checks are needed, since both views are created during construction;
        // hideExtraText checks for null anyway.
        tvExtra.setText(textSpan);
        tvExtra.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    // Restores the description in place of the extra text
    public void hideExtraText() {
        if (tvExtra != null) {
            tvExtra.setVisibility(View.GONE);
        }
        if (descView != null) {
            descView.setVisibility(View.VISIBLE);
        }
    }

    public void saveIcon(byte[] data, File file){
        // Hands the raw image bytes and the file straight to the icon view.
        iconView.setImageData(data, file);
    }

    /** The score row, and its download count and app size texts. */
    public LinearLayout getScoreLayout() {
        return llScore;
    }

    /**
     * These getters return the live child views, so caller changes to text, style or visibility
     * show on the card directly.
     */
    public TextView getDownloadCountView() {
        return downloadCount;
    }

    public TextView getAppSizeView() {
        return appSize;
    }
}
