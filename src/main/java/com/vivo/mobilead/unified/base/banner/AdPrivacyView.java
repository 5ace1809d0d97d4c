/*
 * Builds a two-row ad disclosure block. The top row shows three ad texts split by dividers; the
 * bottom row holds three underlined links, each opening a PrivacyPolicyDialog on a fixed tab. The
 * constructor runs initViews, so every child field exists before any bind. bindAd records the ad
 * and tag for later clicks, then either hides the block or applies a light or dark palette, and
 * each palette method ends in bindText. No callback is set on the dialog.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.unified.base.util.ActivityUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DensityUtils;

public class AdPrivacyView extends LinearLayout {

    /**
     * Top row, right cell: a decoded prefix plus AdItem.getExtraInfo(), with no width limit of its
     * own.
     */
    private TextView sourceText;
    /**
     * Top row, left cell, filled from AdItem.getSource().
     */
    private TextView titleText;
    /**
     * Top row, middle cell, filled from AdItem.getInstallUrl().
     */
    private TextView descText;


    /**
     * The first two dividers split the top row and the last two split the links.
     */
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private View fourthDivider;


    /**
     * Middle link; it opens tab 1.
     */
    private TextView firstLink;
    /**
     * Left link; it opens tab 0.
     */
    private TextView secondLink;
    /**
     * Right link; it opens tab 2.
     */
    private TextView thirdLink;

    /**
     * Set by bindAd even when the block ends up hidden, and read by openDialog on each click.
     */
    private AdInfo adModel;
    private String adTag;

    public AdPrivacyView(Context context) {
        this(context, null);
    }

    /**
     * Recolors every text with one decoded color and every divider with another, then fills the
     * texts. Because all ten children are recolored, switching styles between binds leaves nothing
     * from the previous palette.
     */
    private void applyDarkStyle(AdInfo adInfo, String adTag) {
        this.titleText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36770, 129, 148, 146, 228, 228, 228, 228, 228, 228})));
        this.descText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36770, 129, 148, 146, 228, 228, 228, 228, 228, 228})));
        this.sourceText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36770, 129, 148, 146, 228, 228, 228, 228, 228, 228})));
        this.firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36770, 129, 148, 146, 228, 228, 228, 228, 228, 228})));
        this.secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36770, 129, 148, 146, 228, 228, 228, 228, 228, 228})));
        this.thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36770, 129, 148, 146, 228, 228, 228, 228, 228, 228})));
        this.firstDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{19184, 211, 195, 192, 182, 182, 182, 182, 182, 182})));
        this.secondDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{19184, 211, 195, 192, 182, 182, 182, 182, 182, 182})));
        this.thirdDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{19184, 211, 195, 192, 182, 182, 182, 182, 182, 182})));
        this.fourthDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{19184, 211, 195, 192, 182, 182, 182, 182, 182, 182})));
        bindText(adInfo, adTag);
    }

    /**
     * Light counterpart of applyDarkStyle with its own text and divider colors, in the same order:
     * colors first, then text.
     */
    private void applyLightStyle(AdInfo adInfo, String adTag) {
        this.titleText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10317, 110, 117, 117, 117, 117, 117, 117})));
        this.descText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10317, 110, 117, 117, 117, 117, 117, 117})));
        this.sourceText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10317, 110, 117, 117, 117, 117, 117, 117})));
        this.firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10317, 110, 117, 117, 117, 117, 117, 117})));
        this.secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10317, 110, 117, 117, 117, 117, 117, 117})));
        this.thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10317, 110, 117, 117, 117, 117, 117, 117})));
        this.firstDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59020, 175, 191, 191, 188, 188, 188, 188, 188, 188})));
        this.secondDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59020, 175, 191, 191, 188, 188, 188, 188, 188, 188})));
        this.thirdDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59020, 175, 191, 191, 188, 188, 188, 188, 188, 188})));
        this.fourthDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59020, 175, 191, 191, 188, 188, 188, 188, 188, 188})));
        bindText(adInfo, adTag);
    }

    public AdPrivacyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Called once by the constructor. It creates the children, sets 9dp text, assembles both rows
     * and attaches the click listeners.
     */
    private void initViews(Context context) {
        this.titleText = new TextView(context);
        this.descText = new TextView(context);
        this.sourceText = new TextView(context);
        this.firstLink = new TextView(context);
        this.secondLink = new TextView(context);
        this.thirdLink = new TextView(context);
        this.titleText.setIncludeFontPadding(false);
        this.descText.setIncludeFontPadding(false);
        this.sourceText.setIncludeFontPadding(false);
        this.firstLink.setIncludeFontPadding(false);
        this.secondLink.setIncludeFontPadding(false);
        this.thirdLink.setIncludeFontPadding(false);
        this.titleText.setMaxLines(1);
        // The title is capped at 5 ems and the description at 10 ems, one line each with a
        // trailing ellipsis. These em limits are measured in the 9dp text size rather than as
        // fixed dp widths.
        this.titleText.setMaxEms(5);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setMaxLines(1);
        this.descText.setMaxEms(10);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Underline the links
        this.firstLink.setPaintFlags(this.firstLink.getPaintFlags() | 8);
        this.secondLink.setPaintFlags(this.secondLink.getPaintFlags() | 8);
        this.thirdLink.setPaintFlags(this.thirdLink.getPaintFlags() | 8);
        // The labels are set once here; binding never changes them.
        this.firstLink.setText(decrypt_string.decrypt(new int[]{7890, 96657, 100482}));
        this.secondLink.setText(decrypt_string.decrypt(new int[]{47572, 77636, 114709}));
        this.thirdLink.setText(decrypt_string.decrypt(new int[]{16210, 94617, 82335}));
        this.firstDivider = new View(context);
        this.secondDivider = new View(context);
        this.thirdDivider = new View(context);
        this.fourthDivider = new View(context);
        // Shared by all four dividers: 1dp by 10dp with 5dp margins, so each divider takes 11dp of
        // row width. No gravity is set on it, so vertical placement comes from the row's gravity
        // 17.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.height = DensityUtils.dip2px(context, 10.0f);
        layoutParams.width = DensityUtils.dip2px(context, 1.0f);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5.0f);
        // The top row fills the width and centers its sequence of title, divider, description,
        // divider, source.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(17);
        linearLayout.setOrientation(0);
        linearLayout.addView(this.titleText);
        linearLayout.addView(this.firstDivider, layoutParams);
        linearLayout.addView(this.descText);
        linearLayout.addView(this.secondDivider, layoutParams);
        linearLayout.addView(this.sourceText);
        addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
        // The bottom row sits 5dp under the top one. The links go in as second, first, third, so
        // from left to right they open tabs 0, 1 and 2.
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(17);
        linearLayout2.setOrientation(0);
        linearLayout2.addView(this.secondLink);
        linearLayout2.addView(this.thirdDivider, layoutParams);
        linearLayout2.addView(this.firstLink);
        linearLayout2.addView(this.fourthDivider, layoutParams);
        linearLayout2.addView(this.thirdLink);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = DensityUtils.dip2px(context, 5.0f);
        addView(linearLayout2, layoutParams2);
        // Tab numbers follow screen position, not field names.
        this.firstLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdPrivacyView.this.openDialog(1);
            }
        });
        this.secondLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdPrivacyView.this.openDialog(0);
            }
        });
        this.thirdLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdPrivacyView.this.openDialog(2);
            }
        });
    }

    /**
     * Both shorter constructors end here. Orientation 1 stacks the rows, gravity 17 centers them,
     * and initViews fills every field before construction returns.
     */
    public AdPrivacyView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(1);
        setGravity(17);
        initViews(context);
    }

    /**
     * Ad and tag are stored before the visibility check because openDialog reads them later. When
     * shouldShowInfo is false, the view goes GONE with no color or text applied. A later bind of
     * a showable ad makes it visible again.
     */
    public void bindAd(AdInfo adInfo, boolean lightStyle, String adTag) {
        this.adModel = adInfo;
        this.adTag = adTag;
        if (AdTypeUtil.shouldShowInfo(adInfo)) {
            setVisibility(0);
            if (lightStyle) {
                applyLightStyle(adInfo, adTag);
            } else {
                applyDarkStyle(adInfo, adTag);
            }
        } else {
            setVisibility(8);
        }
    }

    /**
     * Writes the three top-row texts only when the ad and its item are non-null; otherwise the old
     * text stays, which is empty on a fresh view. String concatenation shows a null extra info as
     * the text null after the prefix.
     */
    private void bindText(AdInfo adInfo, String adTag) {
        if (adInfo != null && adInfo.getAdItem() != null) {
            AdItem adItem = adInfo.getAdItem();
            this.titleText.setText(adItem.getSource());
            this.descText.setText(adItem.getInstallUrl());
            this.sourceText.setText(decrypt_string.decrypt(new int[]{60514, 52}) + adItem.getExtraInfo());
        }
    }

    /**
     * tab is the one passed to showTab, one of 0, 1 or 2. The dialog takes adModel and adTag from
     * bindAd, so both are null if a link is clicked before binding.
     */
    private void openDialog(int tab) {
        // A new dialog is built on each click, tied to the activity resolved from this view's
        // context.
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(ActivityUtils.getActivity(getContext()), this.adModel, this.adTag);
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.showTab(tab);
        }
    }
}
