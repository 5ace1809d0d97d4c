/*
 * Shows a single horizontal strip with one ad text followed by three underlined links, separated
 * by thin dividers. Construction builds and wires every child through initViews and
 * bindLinkClicks. bindAd later stores the ad and tag, then either applies fixed colors and fills
 * the title through bindText, or hides the strip. Each link click builds a PrivacyPolicyDialog
 * from the stored ad, tag and Callback2 listener and opens it on that link's tab.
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

public class AdPermissionView extends LinearLayout {

    /**
     * The only bound text; bindText puts AdItem.getInstallUrl() here.
     */
    private TextView titleText;
    private TextView firstLink;
    private TextView secondLink;
    private TextView thirdLink;

    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;

    private AdInfo adModel;
    private String adTag;
    /**
     * Given to each dialog when a link is clicked; it stays null if never set.
     */
    private PrivacyPolicyDialog.Callback2 permissionListener;

    public AdPermissionView(Context context) {
        this(context, null);
    }

    /**
     * Affects only dialogs built after this call, because openDialog reads the field on each
     * click.
     */
    public void setPermissionDialogListener(PrivacyPolicyDialog.Callback2 listener) {
        this.permissionListener = listener;
    }

    public AdPermissionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Called once by the constructor. Children are added in screen order: title first, then the
     * links as second, first, third, so from left to right they open tabs 0, 1 and 2.
     */
    private void initViews(Context context) {
        this.titleText = new TextView(context);
        this.firstLink = new TextView(context);
        this.secondLink = new TextView(context);
        this.thirdLink = new TextView(context);
        this.titleText.setIncludeFontPadding(false);
        this.firstLink.setIncludeFontPadding(false);
        this.secondLink.setIncludeFontPadding(false);
        this.thirdLink.setIncludeFontPadding(false);
        this.titleText.setMaxLines(1);
        // The title starts at 20 ems. bindAd narrows it to 12 for a non-portrait bind and nothing
        // widens it back, so a later portrait bind keeps the 12-em limit.
        this.titleText.setMaxEms(20);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Underline the links
        this.firstLink.setPaintFlags(this.firstLink.getPaintFlags() | 8);
        this.secondLink.setPaintFlags(this.secondLink.getPaintFlags() | 8);
        this.thirdLink.setPaintFlags(this.thirdLink.getPaintFlags() | 8);
        this.firstLink.setText(decrypt_string.decrypt(new int[]{2049, 94018, 106065}));
        this.secondLink.setText(decrypt_string.decrypt(new int[]{296, 104376, 96489}));
        this.thirdLink.setText(decrypt_string.decrypt(new int[]{28815, 81476, 69186}));
        this.firstDivider = new View(context);
        this.secondDivider = new View(context);
        this.thirdDivider = new View(context);
        // One params object sizes all three dividers at 1dp by 10dp with 5dp on each side, so each
        // divider takes 11dp of row width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.height = DensityUtils.dip2px(context, 10.0f);
        layoutParams.width = DensityUtils.dip2px(context, 1.0f);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5.0f);
        // Children go straight into this horizontal layout, so the title, dividers and links share
        // one line.
        addView(this.titleText);
        addView(this.firstDivider, layoutParams);
        addView(this.secondLink);
        addView(this.secondDivider, layoutParams);
        addView(this.firstLink);
        addView(this.thirdDivider, layoutParams);
        addView(this.thirdLink);
        bindLinkClicks();
    }

    /**
     * Orientation 0 puts every child in one row and gravity 17 centers them. initViews runs here,
     * so every field is non-null once construction returns.
     */
    public AdPermissionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(0);
        setGravity(17);
        initViews(context);
    }

    /**
     * Links map to tabs by screen position: secondLink opens 0, firstLink 1 and thirdLink 2.
     */
    private void bindLinkClicks() {
        this.firstLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdPermissionView.this.openDialog(1);
            }
        });
        this.secondLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdPermissionView.this.openDialog(0);
            }
        });
        this.thirdLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdPermissionView.this.openDialog(2);
            }
        });
    }

    /**
     * The colors are the same for both flag values; the flag only narrows the title. When the ad
     * is not showable the view goes GONE, and a later showable ad makes it visible again.
     */
    public void bindAd(AdInfo adInfo, boolean portrait, String adTag) {
        this.adModel = adInfo;
        this.adTag = adTag;
        if (AdTypeUtil.shouldShowInfo(adInfo)) {
            setVisibility(0);
            // Colors are reapplied on every showable bind; a hidden bind leaves them as they were.
            this.titleText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{21492, 215, 204, 204, 204, 204, 204, 204})));
            this.firstLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{21492, 215, 204, 204, 204, 204, 204, 204})));
            this.secondLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{21492, 215, 204, 204, 204, 204, 204, 204})));
            this.thirdLink.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{21492, 215, 204, 204, 204, 204, 204, 204})));
            this.firstDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5247, 92, 76, 76, 79, 79, 79, 79, 79, 79})));
            this.secondDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5247, 92, 76, 76, 79, 79, 79, 79, 79, 79})));
            this.thirdDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5247, 92, 76, 76, 79, 79, 79, 79, 79, 79})));
            if (!portrait) {
                this.titleText.setMaxEms(12);
            }
            bindText(adInfo, adTag);
            // Returning here skips the GONE below, which only non-showable ads reach.
            return;
        }
        setVisibility(8);
    }

    /**
     * Sets the title only when the ad and its item are present. Any exception while reading the
     * item or setting the text is dropped, so the title keeps its earlier text, which is empty on
     * a fresh view.
     */
    private void bindText(AdInfo adInfo, String adTag) {
        if (adInfo != null && adInfo.getAdItem() != null) {
            try {
                AdItem adItem = adInfo.getAdItem();
                this.titleText.setText(adItem.getInstallUrl());
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Each click builds a new dialog from the activity resolved from this view's context, the last
     * bound ad and tag, and the current listener, then opens tab 0, 1 or 2.
     */
    private void openDialog(int tab) {
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(ActivityUtils.getActivity(getContext()), this.adModel, this.adTag);
        privacyPolicyDialog.setCallback(this.permissionListener);
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.showTab(tab);
        }
    }
}
