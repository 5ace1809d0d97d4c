/*
 * Lays out one horizontal, centred row: three texts filled from an ad's AdItem, then three
 * underlined link labels, with a 1dp by 10dp divider view between each neighbouring pair. Every
 * constructor builds and wires all children once. bind stores the ad and description, hides the
 * row when AdTypeUtil rejects the ad, and otherwise colours every child through a theme method
 * that ends by calling fillText. Tapping a link opens a PrivacyPolicyDialog on the tab tied to
 * that link, using the values from the latest bind, so bind must run before any tap.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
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

public class AdLinksView extends LinearLayout {

    private TextView nameView;
    private TextView typeView;
    private TextView priceView;
    private TextView linkView1;
    private TextView linkView2;
    private TextView linkView3;

    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;

    /**
     * One LayoutParams object is shared by all five dividers, so changing its margins, as
     * applyLightTheme does, alters the spacing around every divider at once.
     */
    private LinearLayout.LayoutParams dividerParams;

    /**
     * adObject and adDesc are kept only so openLinkDialog can hand them to the dialog; both stay
     * null until bind runs.
     */
    private AdInfo adObject;
    private String adDesc;
    /**
     * Set only by the two-argument constructor, after initViews has already run; fillText reads it
     * later to choose the prefix for priceView.
     */
    private boolean compactMode;
    /**
     * Tab numbers follow the on-screen order rather than field names: the row shows linkView2,
     * linkView1, linkView3 from left to right, which open tabs 0, 1 and 2.
     */
    private void bindLinkClicks() {
        linkView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLinksView.this.openLinkDialog(1);
            }
        });
        linkView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLinksView.this.openLinkDialog(0);
            }
        });
        linkView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLinksView.this.openLinkDialog(2);
            }
        });
    }

    /**
     * Each apply*Layout method only rewrites the width caps of the three info texts, and each call
     * overwrites the caps set by an earlier one. The variants differ in the ems caps for typeView
     * and nameView and in priceView's pixel cap: 27dp here and in the wide variant, 52dp in the
     * narrow and alt variants.
     */
    public void applyCompactLayout() {
        typeView.setMaxEms(6);

        nameView.setMaxEms(4);

        priceView.setMaxWidth(DensityUtils.dip2px(getContext(), 27.0F));
        priceView.setMaxEms(9);
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        priceView.setSingleLine();
    }

    public void applyWideLayout() {
        typeView.setMaxEms(12);
        nameView.setMaxEms(15);
        priceView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 27.0F));
        priceView.setMaxEms(9);
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        priceView.setSingleLine();
    }

    /**
     * Unlike the compact and wide variants, this one leaves priceView's ems cap untouched, so a
     * value set by an earlier call stays in force.
     */
    public void applyNarrowLayout() {
        typeView.setMaxEms(8);
        nameView.setMaxEms(4);
        priceView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 52.0F));
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        priceView.setSingleLine();
    }

    public void applyAltLayout() {
        typeView.setMaxEms(6);
        nameView.setMaxEms(12);
        priceView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 52.0F));
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        priceView.setSingleLine();
    }

    public AdLinksView(Context context) {
        this(context, null);
    }

    /**
     * Creates every child and adds it in the order it appears on screen; dividers get the shared
     * dividerParams, while texts get default wrap-content params.
     */
    private void initViews(Context context) {
        nameView = new TextView(context);
        typeView = new TextView(context);
        priceView = new TextView(context);
        linkView1 = new TextView(context);
        linkView2 = new TextView(context);
        linkView3 = new TextView(context);

        // Removing font padding keeps each text's height close to its glyphs, so the row stays
        // compact beside the 10dp dividers.
        nameView.setIncludeFontPadding(false);
        typeView.setIncludeFontPadding(false);
        priceView.setIncludeFontPadding(false);
        linkView1.setIncludeFontPadding(false);
        linkView2.setIncludeFontPadding(false);
        linkView3.setIncludeFontPadding(false);

        // Name and type are capped to one line with a trailing ellipsis here; priceView gets its
        // limits only from the apply*Layout methods or applySingleLineStyle.
        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        typeView.setMaxLines(1);
        typeView.setMaxEms(10);
        typeView.setEllipsize(TextUtils.TruncateAt.END);

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        linkView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        linkView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        linkView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        // OR-ing in the underline flag keeps whatever paint flags the TextView already had.
        linkView1.setPaintFlags(linkView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkView2.setPaintFlags(linkView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkView3.setPaintFlags(linkView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The link labels are set once here; none of the theme methods or fillText change them.
        linkView1.setText(decrypt_string.decrypt(new int[]{52139, 109800, 89595}));
        linkView2.setText(decrypt_string.decrypt(new int[]{44692, 79876, 120661}));
        linkView3.setText(decrypt_string.decrypt(new int[]{12788, 98111, 85817}));

        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        divider4 = new View(context);
        divider5 = new View(context);

        // Each divider is 10dp tall and 1dp wide, with 5dp on each side until applyLightTheme
        // narrows the gaps.
        dividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10.0F);
        dividerParams.width = DensityUtils.dip2px(context, 1.0F);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5.0F);

        this.addView(nameView);

        this.addView(divider1, dividerParams);
        this.addView(typeView);
        this.addView(divider2, dividerParams);
        this.addView(priceView);

        // linkView2 is added before linkView1, which is why the click wiring maps tab numbers in
        // on-screen order rather than by field number.
        this.addView(divider3, dividerParams);
        this.addView(linkView2);
        this.addView(divider4, dividerParams);
        this.addView(linkView1);
        this.addView(divider5, dividerParams);
        this.addView(linkView3);

        bindLinkClicks();
    }

    public AdLinksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All other constructors end up here, so every instance is a horizontal, centred row whose
     * children already exist when the constructor returns.
     */
    public AdLinksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Assigning compactMode after this(context) is enough, because the flag is read only when
     * fillText runs during a later bind.
     */
    public AdLinksView(Context context, boolean compactMode) {
        this(context);
        this.compactMode = compactMode;
    }

    /**
     * Unlike applyDefaultTheme, it does not return early on a null ad: colours are applied anyway,
     * and only fillText skips the text.
     */
    private void applyDarkTheme(AdInfo adInfo, String adDesc) {
        // One colour string is decoded once and reused for all six texts, then a second one for
        // all five dividers.
        String darkText = decrypt_string.decrypt(new int[]{44874, 105, 114, 114, 114, 114, 114, 114});
        nameView.setTextColor(Color.parseColor(darkText));
        typeView.setTextColor(Color.parseColor(darkText));
        priceView.setTextColor(Color.parseColor(darkText));
        linkView1.setTextColor(Color.parseColor(darkText));
        linkView2.setTextColor(Color.parseColor(darkText));
        linkView3.setTextColor(Color.parseColor(darkText));

        String darkDivider = decrypt_string.decrypt(new int[]{10832, 115, 99, 99, 96, 96, 96, 96, 96, 96});
        divider1.setBackgroundColor(Color.parseColor(darkDivider));
        divider2.setBackgroundColor(Color.parseColor(darkDivider));
        divider3.setBackgroundColor(Color.parseColor(darkDivider));
        divider4.setBackgroundColor(Color.parseColor(darkDivider));
        divider5.setBackgroundColor(Color.parseColor(darkDivider));

        fillText(adInfo, adDesc);
    }

    /**
     * Besides recolouring, it narrows the shared divider margins from 5dp to 4dp; because
     * dividerParams is a single object, that spacing remains for later theme calls.
     */
    public void applyLightTheme(AdInfo adInfo, String adDesc) {
        dividerParams.leftMargin = DensityUtils.dip2px(getContext(), 4.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(getContext(), 4.0F);

        String lightText = decrypt_string.decrypt(new int[]{29943, 212, 206, 206, 206, 206, 206, 206});
        nameView.setTextColor(Color.parseColor(lightText));
        typeView.setTextColor(Color.parseColor(lightText));
        priceView.setTextColor(Color.parseColor(lightText));
        linkView1.setTextColor(Color.parseColor(lightText));
        linkView2.setTextColor(Color.parseColor(lightText));
        linkView3.setTextColor(Color.parseColor(lightText));

        String lightDivider = decrypt_string.decrypt(new int[]{27707, 24, 8, 8, 2, 2, 2, 2, 2, 2});
        divider1.setBackgroundColor(Color.parseColor(lightDivider));
        divider2.setBackgroundColor(Color.parseColor(lightDivider));
        divider3.setBackgroundColor(Color.parseColor(lightDivider));
        divider4.setBackgroundColor(Color.parseColor(lightDivider));
        divider5.setBackgroundColor(Color.parseColor(lightDivider));

        fillText(adInfo, adDesc);
    }

    /**
     * A null ad or AdItem returns before any colour is set, leaving the previous colours and texts
     * on screen.
     */
    private void applyDefaultTheme(AdInfo adInfo, String adDesc) {
        if (adInfo == null || adInfo.getAdItem() == null) {
            return;
        }

        String textColor = decrypt_string.decrypt(new int[]{61852, 191, 170, 172, 218, 218, 218, 218, 218, 218});
        nameView.setTextColor(Color.parseColor(textColor));
        typeView.setTextColor(Color.parseColor(textColor));
        priceView.setTextColor(Color.parseColor(textColor));
        linkView1.setTextColor(Color.parseColor(textColor));
        linkView2.setTextColor(Color.parseColor(textColor));
        linkView3.setTextColor(Color.parseColor(textColor));

        String dividerColor = decrypt_string.decrypt(new int[]{25282, 225, 241, 242, 132, 132, 132, 132, 132, 132});
        divider1.setBackgroundColor(Color.parseColor(dividerColor));
        divider2.setBackgroundColor(Color.parseColor(dividerColor));
        divider3.setBackgroundColor(Color.parseColor(dividerColor));
        divider4.setBackgroundColor(Color.parseColor(dividerColor));
        divider5.setBackgroundColor(Color.parseColor(dividerColor));

        fillText(adInfo, adDesc);
    }


    /**
     * The ad and description are stored before the validity check, so openLinkDialog always sees
     * the values from the most recent call, even when this call hides the row. dark picks the dark
     * palette; false picks the default one.
     */
    public void bind(AdInfo adInfo, boolean dark, String desc) {
        this.adObject = adInfo;
        this.adDesc = desc;
        if (AdTypeUtil.isValid(adInfo)) {
            setVisibility(View.VISIBLE);
            if (dark) {
                applyDarkTheme(adInfo, desc);
            } else {
                applyDefaultTheme(adInfo, desc);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * nameView gets getSource, typeView gets getInstallUrl, and priceView gets a prefix chosen by
     * compactMode followed by getExtraInfo; a null extra info is appended as the text "null" by
     * StringBuilder. Any exception is swallowed, so a partial fill can remain: if getExtraInfo
     * throws, name and type are already updated while priceView keeps its old text.
     */
    private void fillText(AdInfo adInfo, String adDesc) {
        if (adInfo == null || adInfo.getAdItem() == null) {
            return;
        }

        try {
            AdItem item = adInfo.getAdItem();
            nameView.setText(item.getSource());
            typeView.setText(item.getInstallUrl());
            String prefix;
            if (this.compactMode) {
                prefix = decrypt_string.decrypt(new int[]{49075, 118267, 120991});
            } else {
                prefix = decrypt_string.decrypt(new int[]{55926, 32});
            }

            priceView.setText((new StringBuilder()).append(prefix).append(item.getExtraInfo()).toString());
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds a new PrivacyPolicyDialog for each tap from the activity found through this view's
     * context, plus the stored ad and description, then opens the requested tab unless that dialog
     * reports it is already showing.
     */
    private void openLinkDialog(int tab) {
        PrivacyPolicyDialog dcd = new PrivacyPolicyDialog(ActivityUtils.getActivity(getContext()), adObject, adDesc);
        if (!dcd.isShowing()) {
            dcd.showTab(tab);
        }
    }

    /**
     * Used by setup. It caps name at 5 ems, as initViews does, type at 9 and price at 5, each on a
     * single line with a trailing ellipsis.
     */
    public void applySingleLineStyle() {
        nameView.setSingleLine();
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        typeView.setSingleLine();
        typeView.setMaxEms(9);
        typeView.setEllipsize(TextUtils.TruncateAt.END);

        priceView.setMaxEms(5);
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        priceView.setSingleLine();
    }

    /** Readies the links row for a card: one line, texts cut with an ellipsis. */
    public void setup() {
        applySingleLineStyle();
    }

    /** Binds the ad in the default theme (selfRender: drawn by the SDK); desc names it in the dialog. */
    public void bindAd(AdInfo adInfo, boolean isSelfRender, String desc) {
        bind(adInfo, false, desc);
    }
}
