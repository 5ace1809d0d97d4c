/*
 * Builds a two-row ad disclosure block in code and fills it from an AdInfo. The three-argument
 * constructor runs initViews, which creates every child, so the style and text methods can rely on
 * non-null fields. bindAd stores the ad and tag, then either hides the block or applies a light or
 * dark palette; both palette methods finish by calling bindText. The three underlined links each
 * open a PrivacyPolicyDialog on a fixed tab. The dialog uses the ad, tag and listener held in
 * fields when the link is clicked, so bindAd and setDialogListener should run before the user can
 * click.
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

public class AdDetailView extends LinearLayout {

    /**
     * Top row, right cell: a decoded prefix plus the item's extra info, kept to a single line.
     */
    private TextView sourceText;
    /**
     * Top row, left cell; bindText fills it from AdItem.getSource().
     */
    private TextView titleText;
    /**
     * Top row, middle cell; bindText fills it from AdItem.getInstallUrl().
     */
    private TextView descText;

    /**
     * Middle link of the bottom row; it opens tab 1.
     */
    private TextView firstLink;
    /**
     * Left link of the bottom row; it opens tab 0.
     */
    private TextView secondLink;
    /**
     * Right link of the bottom row; it opens tab 2.
     */
    private TextView thirdLink;

    /**
     * firstDivider and secondDivider separate the three top-row cells; thirdDivider and
     * fourthDivider separate the links.
     */
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private View fourthDivider;

    /**
     * Read at click time and passed as is to each new dialog; it stays null if setDialogListener
     * was never called.
     */
    private PrivacyPolicyDialog.DialogListener dialogListener;
    /**
     * Stored by bindAd even when the block ends up hidden, so a click always uses the latest bound
     * ad; it is null before the first bind.
     */
    private AdInfo adModel;
    private String adTag;

    public AdDetailView(Context context) {
        this(context, null);
    }

    /**
     * Recolors all six texts with one decoded color and all four dividers with another, then binds
     * the text. It runs on every showable dark bind, so switching palettes between binds replaces
     * every color from the previous one.
     */
    private void applyDarkStyle(AdInfo adInfo, String adTag) {
        this.titleText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{8166, 197, 208, 214, 160, 160, 160, 160, 160, 160})));
        this.descText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{8166, 197, 208, 214, 160, 160, 160, 160, 160, 160})));
        this.sourceText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{8166, 197, 208, 214, 160, 160, 160, 160, 160, 160})));
        this.firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{8166, 197, 208, 214, 160, 160, 160, 160, 160, 160})));
        this.secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{8166, 197, 208, 214, 160, 160, 160, 160, 160, 160})));
        this.thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{8166, 197, 208, 214, 160, 160, 160, 160, 160, 160})));
        this.firstDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29004, 111, 127, 124, 10, 10, 10, 10, 10, 10})));
        this.secondDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29004, 111, 127, 124, 10, 10, 10, 10, 10, 10})));
        this.thirdDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29004, 111, 127, 124, 10, 10, 10, 10, 10, 10})));
        this.fourthDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29004, 111, 127, 124, 10, 10, 10, 10, 10, 10})));
        bindText(adInfo, adTag);
    }

    /**
     * Same steps as applyDarkStyle with its own text and divider colors; every child is recolored,
     * so no dark color survives a switch to light.
     */
    private void applyLightStyle(AdInfo adInfo, String adTag) {
        this.titleText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59053, 142, 149, 149, 149, 149, 149, 149})));
        this.descText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59053, 142, 149, 149, 149, 149, 149, 149})));
        this.sourceText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59053, 142, 149, 149, 149, 149, 149, 149})));
        this.firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59053, 142, 149, 149, 149, 149, 149, 149})));
        this.secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59053, 142, 149, 149, 149, 149, 149, 149})));
        this.thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59053, 142, 149, 149, 149, 149, 149, 149})));
        this.firstDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35568, 211, 195, 195, 192, 192, 192, 192, 192, 192})));
        this.secondDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35568, 211, 195, 195, 192, 192, 192, 192, 192, 192})));
        this.thirdDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35568, 211, 195, 195, 192, 192, 192, 192, 192, 192})));
        this.fourthDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35568, 211, 195, 195, 192, 192, 192, 192, 192, 192})));
        bindText(adInfo, adTag);
    }

    /**
     * Takes effect on the next link click, because openDialog reads the field when it builds the
     * dialog; a dialog that is already open keeps the listener it was given.
     */
    public void setDialogListener(PrivacyPolicyDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    public AdDetailView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Called once from the constructor. It builds the children, sets 9dp text, lays out the two
     * rows and wires the link clicks, so every view field is non-null once it returns.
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
        // Title and source are capped at 64dp and the description at 136dp, each cut with a
        // trailing ellipsis. With two dividers at 1dp plus 5dp margins on each side (11dp each),
        // the top row's content stays within 64 + 136 + 64 + 22 = 286dp.
        this.sourceText.setMaxWidth(DensityUtils.dip2px(context, 64.0f));
        this.sourceText.setEllipsize(TextUtils.TruncateAt.END);
        this.sourceText.setSingleLine();
        this.firstLink.setIncludeFontPadding(false);
        this.secondLink.setIncludeFontPadding(false);
        this.thirdLink.setIncludeFontPadding(false);
        this.titleText.setMaxLines(1);
        this.titleText.setMaxWidth(DensityUtils.dip2px(context, 64.0f));
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setMaxLines(1);
        this.descText.setMaxWidth(DensityUtils.dip2px(context, 136.0f));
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
        // The link labels are decoded once here and are never changed by binding.
        this.firstLink.setText(decrypt_string.decrypt(new int[]{63325, 102430, 90381}));
        this.secondLink.setText(decrypt_string.decrypt(new int[]{6496, 102384, 90273}));
        this.thirdLink.setText(decrypt_string.decrypt(new int[]{58311, 109836, 105738}));
        this.firstDivider = new View(context);
        this.secondDivider = new View(context);
        this.thirdDivider = new View(context);
        this.fourthDivider = new View(context);
        // One params object sizes all four dividers: 1dp wide, 10dp tall, 5dp gap on each side,
        // and vertically centered (gravity 16) in its row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 16;
        layoutParams.height = DensityUtils.dip2px(context, 10.0f);
        layoutParams.width = DensityUtils.dip2px(context, 1.0f);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5.0f);
        // Top row: horizontal, centered (gravity 17) and as wide as this view, holding title,
        // divider, description, divider, source.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(17);
        linearLayout.setOrientation(0);
        linearLayout.addView(this.titleText);
        linearLayout.addView(this.firstDivider, layoutParams);
        linearLayout.addView(this.descText);
        linearLayout.addView(this.secondDivider, layoutParams);
        linearLayout.addView(this.sourceText);
        addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
        // Bottom row, placed 5dp under the top row. The links are added as second, first, third,
        // so from left to right they open tabs 0, 1 and 2.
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
        // Each listener passes a fixed tab index that follows the link's screen position, not its
        // field name.
        this.firstLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdDetailView.this.openDialog(1);
            }
        });
        this.secondLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdDetailView.this.openDialog(0);
            }
        });
        this.thirdLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdDetailView.this.openDialog(2);
            }
        });
    }

    /**
     * Both shorter constructors end here. Orientation 1 stacks the two rows and gravity 17 centers
     * them, and initViews creates every child before construction returns.
     */
    public AdDetailView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(1);
        setGravity(17);
        initViews(context);
    }

    /**
     * lightStyle picks the palette. Colors and text change only when AdTypeUtil.shouldShowInfo
     * passes; otherwise the earlier colors and text remain on the hidden view.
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
            // INVISIBLE keeps the view's space in the parent layout, unlike the GONE used by
            // AdPrivacyView and AdPermissionView. A later showable ad makes the view visible again.
            setVisibility(4);
        }
    }

    /**
     * Writes the three top-row texts only when both the AdInfo and its AdItem are present;
     * otherwise the cells keep their earlier text, which is empty on a fresh view. The link labels
     * are not touched.
     */
    private void bindText(AdInfo adInfo, String adTag) {
        if (adInfo != null && adInfo.getAdItem() != null) {
            AdItem adItem = adInfo.getAdItem();
            this.titleText.setText(adItem.getSource());
            this.descText.setText(adItem.getInstallUrl());
            // String concatenation turns a null extra info into the literal text null after the
            // prefix.
            this.sourceText.setText(decrypt_string.decrypt(new int[]{32837, 19}) + adItem.getExtraInfo());
        }
    }

    /**
     * tab is 0, 1 or 2, supplied by the link listeners. Each click builds a new dialog from the
     * activity resolved from this view's context and the ad and tag last passed to bindAd, then
     * shows that tab.
     */
    private void openDialog(int tab) {
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(ActivityUtils.getActivity(getContext()), this.adModel, this.adTag);
        privacyPolicyDialog.setCallback(this.dialogListener);
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.showTab(tab);
        }
    }
}
