/*
 * Builds, entirely in code, a vertical ad card: a label view on top, then a rounded card holding a
 * headline, an app icon, a title, a row of app-info texts with three tappable links, a pill button
 * with pulsing and hand hint images, an ad tip and close controls. The horizontal flag passed to
 * the constructor fixes sizes, margins and arrangement, and the constructor builds views in a set
 * order because later RelativeLayout rules refer to ids of views made earlier. bindAd then fills
 * the views from an AdInfo, decides which rows are visible, and routes button and card clicks to
 * the listener from setOnAdWidgetClickListener, tagging each with a click area. Two looping
 * ValueAnimators drive the button hints; they start during construction, pause and resume with
 * window focus, and releaseAnimations discards them until focus returns.
 */
package com.vivo.mobilead.unified.base.ad.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo3;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.click.InterstitialTouchView;
import com.vivo.mobilead.unified.base.click.NativeAdView;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.util.ActivityUtils;
import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.span.SpanStyleBuilder;

import java.io.File;

import org.json.JSONObject;

/**
 * A vertical, centred LinearLayout with exactly two direct children, the label view and the card;
 * every other view is added inside the card.
 */
public class AppAdCardView extends LinearLayout {

    /**
     * Drives the hand image; created lazily by startAnimations and set back to null by
     * releaseAnimations, so a later focus gain rebuilds it.
     */
    private ValueAnimator scaleAnimator;

    /**
     * Drives the fading, growing pulse image; same lifecycle as scaleAnimator.
     */
    private ValueAnimator alphaAnimator;

    /**
     * Fixed in the constructor; switches card height, margins, text widths, whether the icon sits
     * beside or above the title, and how the info texts are arranged.
     */
    private final boolean horizontal;

    /**
     * Rounded card holding everything except the top label; it is used both as a RelativeLayout
     * and as an AdContainerLayout, and receives card-area clicks when the ad is interactive.
     */
    private InterstitialTouchView cardLayout;

    /**
     * Sits above the card; its text comes only from setPrivacyText, and it exists from
     * construction on.
     */
    private TextView adLabelView;

    /**
     * Headline at the card top; shows a countdown for video strategy params and a strategy-based
     * label otherwise.
     */
    private TextView actionText;

    private AdImageView iconView;

    private TextView titleText;

    private TextView developerText;

    private TextView sizeText;

    private TextView versionText;

    private TextView privacyText;

    private TextView permissionText;

    private TextView functionText;

    /**
     * Pulse image animated by alphaAnimator; its id anchors the hand image.
     */
    private ImageView pulseImage;

    private ImageView handImage;

    private ImageView closeImage;

    private TextView closeText;

    /**
     * Ad tip under the button; its visibility is decided in bindAd.
     */
    private TextView adTipText;

    /**
     * Main call-to-action; its id anchors the pulse image, the ad tip and the close text, so it
     * must exist before they are placed.
     */
    private NativeAdView actionButton;

    /**
     * Saved by bindAd and passed on to privacy click reports and the privacy dialog.
     */
    private String reportPosition;

    /**
     * Read at click time, not at bind time, so it may be set before or after bindAd.
     */
    private AdWidgetClickListener widgetListener;

    /**
     * Null until a bindAd call passes its checks; openPrivacyPage does nothing while it is null.
     */
    private AdInfo adModel;

    /**
     * initAdLabel runs before initViews so the label becomes the first child and sits above the
     * card in this vertical layout.
     */
    public AppAdCardView(Context context, boolean horizontal) {
        super(context);
        this.horizontal = horizontal;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initAdLabel();
        initViews();
    }

    /**
     * Creates the six small info texts and places them under the title: in horizontal mode as two
     * RelativeLayout rows (developer, size, version; then privacy, permission, function),
     * otherwise as one horizontal LinearLayout centred below the title. It reads titleText's id,
     * so initTitleView must have run first.
     */
    private void initInfoViews() {
        developerText = new TextView(getContext());
        developerText.setId(DrawableUtil2.generateViewId());
        developerText.setIncludeFontPadding(false);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        // 0x59000000 is black at alpha 0x59, about 35 percent opacity, the grey used by all small
        // texts on the card.
        developerText.setTextColor(0x59000000);
        developerText.setSingleLine(true);
        developerText.setMaxEms(5);
        developerText.setEllipsize(TextUtils.TruncateAt.END);
        // A right-hand divider separates this text from the next one; each text gets its own
        // drawable instance from createDividerDrawable.
        developerText.setCompoundDrawables(null, null, createDividerDrawable(), null);
        developerText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        sizeText = new TextView(getContext());
        sizeText.setId(DrawableUtil2.generateViewId());
        sizeText.setIncludeFontPadding(false);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        sizeText.setTextColor(0x59000000);
        sizeText.setMaxLines(1);
        sizeText.setGravity(Gravity.CENTER);
        sizeText.setMaxEms(4);
        // A middle ellipsis keeps both ends of the size string visible when it is wider than four
        // ems.
        sizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        sizeText.setCompoundDrawables(null, null, createDividerDrawable(), null);
        sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        versionText = new TextView(getContext());
        versionText.setId(DrawableUtil2.generateViewId());
        versionText.setIncludeFontPadding(false);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        versionText.setTextColor(0x59000000);
        versionText.setSingleLine(true);
        versionText.setMaxEms(4);
        versionText.setEllipsize(TextUtils.TruncateAt.END);
        // In horizontal mode the version text ends the first row, so it gets no divider; in the
        // single vertical row the privacy text follows it, so it needs one.
        if (!horizontal) {
            versionText.setCompoundDrawables(null, null, createDividerDrawable(), null);
            versionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }

        privacyText = new TextView(getContext());
        privacyText.setId(DrawableUtil2.generateViewId());
        privacyText.setIncludeFontPadding(false);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        privacyText.setTextColor(0x59000000);
        privacyText.setText(decrypt_string.decrypt(new int[]{28232, 129240, 71561}));
        privacyText.setCompoundDrawables(null, null, createDividerDrawable(), null);
        privacyText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        // Each of the three links reports a click and then opens the privacy dialog on its own
        // tab: 0 here, 1 for permissions, 2 for functions. The report is sent even when
        // openPrivacyPage finds no bound ad with app info and shows nothing.
        privacyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtil.reportPrivacyPolicyDialogClick(adModel, reportPosition);
                openPrivacyPage(0);
            }
        });

        permissionText = new TextView(getContext());
        permissionText.setId(DrawableUtil2.generateViewId());
        permissionText.setIncludeFontPadding(false);
        permissionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        permissionText.setTextColor(0x59000000);
        permissionText.setText(decrypt_string.decrypt(new int[]{39994, 129913, 68202}));
        permissionText.setCompoundDrawables(null, null, createDividerDrawable(), null);
        permissionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        permissionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtil.reportPrivacyPolicyDialogClick(adModel, reportPosition);
                openPrivacyPage(1);
            }
        });

        // Last item in both arrangements, so it has no divider and no generated id, since no
        // layout rule refers to it.
        functionText = new TextView(getContext());
        functionText.setIncludeFontPadding(false);
        functionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        functionText.setTextColor(0x59000000);
        functionText.setText(decrypt_string.decrypt(new int[]{63509, 112350, 100056}));
        functionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtil.reportPrivacyPolicyDialogClick(adModel, reportPosition);
                openPrivacyPage(2);
            }
        });

        // Both rows hang off the title: the developer text aligns to the title's left edge 4dp
        // below it, size and version chain to its right, and the second row starts 4dp under the
        // developer text and chains rightwards the same way.
        if (horizontal) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_LEFT, titleText.getId());
            params.addRule(RelativeLayout.BELOW, titleText.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), 4);
            cardLayout.addView(developerText, params);

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_TOP, developerText.getId());
            params.addRule(RelativeLayout.RIGHT_OF, developerText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardLayout.addView(sizeText, params);

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_TOP, developerText.getId());
            params.addRule(RelativeLayout.RIGHT_OF, sizeText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardLayout.addView(versionText, params);

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_LEFT, developerText.getId());
            params.addRule(RelativeLayout.BELOW, developerText.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), 4);
            cardLayout.addView(privacyText, params);

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.RIGHT_OF, privacyText.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, privacyText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardLayout.addView(permissionText, params);

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.RIGHT_OF, permissionText.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, permissionText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardLayout.addView(functionText, params);
        } else {
            // One LayoutParams object with a 4dp left margin is shared by the five texts after the
            // developer text, so only the developer text has no leading gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            LinearLayout textBox = new LinearLayout(getContext());
            textBox.setOrientation(LinearLayout.HORIZONTAL);
            textBox.addView(developerText);
            textBox.addView(sizeText, params);
            textBox.addView(versionText, params);
            textBox.addView(privacyText, params);
            textBox.addView(permissionText, params);
            textBox.addView(functionText, params);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // The row is centred 8dp under the title, matching the centred icon and title of
            // vertical mode.
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relParams.addRule(RelativeLayout.BELOW, titleText.getId());
            relParams.topMargin = DensityUtils.dip2px(getContext(), 8);
            cardLayout.addView(textBox, relParams);
        }
    }

    /**
     * Builds the label placed above the card; the same bitmap drawable is set on both its left and
     * right sides, 3dp from the text, and the text itself is filled later by setPrivacyText.
     */
    private void initAdLabel() {
        adLabelView = new TextView(getContext());
        adLabelView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        adLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        adLabelView.setIncludeFontPadding(false);

        BitmapDrawable drawable = new BitmapDrawable(getResources(),
                DrawableUtil.getBitmap(getContext(), decrypt_string.decrypt(new int[]{47353, 143, 144, 143, 150, 166, 148, 150, 157, 140, 149, 156, 166, 139, 156, 142, 152, 139, 157, 166, 157, 156, 156, 137, 166, 154, 150, 151, 143, 166, 138, 141, 152, 139, 215, 137, 151, 158}))
        );
        final int imageSize = DensityUtils.dip2px(getContext(), 13.33f);
        // Bounds must be set here because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws with whatever bounds the drawable already has; 13.33dp square.
        drawable.setBounds(0, 0, imageSize, imageSize);
        adLabelView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adLabelView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3));
        adLabelView.setCompoundDrawables(drawable, null, drawable, null);
        LinearLayout.LayoutParams adLabelParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        adLabelParams.gravity = Gravity.CENTER_HORIZONTAL;
        adLabelView.setLayoutParams(adLabelParams);

        addView(adLabelView);
    }

    /**
     * Creates the card and its contents in an order the layout rules depend on: icon before title
     * and button, which anchor to its id; title before the info texts; button before the ad tip
     * and close text, which sit below it. Animations start last because their listeners touch the
     * pulse and hand images made in initButtonArea.
     */
    private void initViews() {
        LayerDrawable cardBackground = buildBackground();
        cardLayout = new InterstitialTouchView(getContext());
        cardLayout.setRadius(DensityUtils.dip2px(getContext(), 15));
        cardLayout.setBackground(cardBackground);
        // The card is 330dp wide and 276.33dp tall in horizontal mode or 340dp otherwise, with a
        // 7dp or 11dp gap under the label.
        LayoutParams cardParams = new LayoutParams(
                DensityUtils.dip2px(getContext(), 330),
                DensityUtils.dip2px(getContext(), horizontal ? 276.33f : 340)
        );
        cardParams.topMargin = DensityUtils.dip2px(getContext(), horizontal ? 7 : 11);
        addView(cardLayout, cardParams);

        actionText = new TextView(getContext());
        actionText.setId(DrawableUtil2.generateViewId());
        actionText.setIncludeFontPadding(false);
        actionText.setTypeface(null, Typeface.BOLD);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionText.setTextColor(ColorUtil.parseColor(decrypt_string.decrypt(new int[]{16514, 161, 177, 177, 177, 177, 177, 177})));
        actionText.setGravity(Gravity.CENTER);
        // Fixed 21dp height, centred 24dp below the card top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(getContext(), 21)
        );
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DensityUtils.dip2px(getContext(), 24);
        cardLayout.addView(actionText, params);

        initCloseImage();
        initIconView();
        initTitleView();
        initInfoViews();

        // The cast requires cardLayout to be a RelativeLayout at run time; otherwise a
        // ClassCastException ends construction here.
        initButtonArea((RelativeLayout) cardLayout);
        addAdMarkText(cardLayout);
        initCloseText();
        startAnimations();
    }

    /**
     * Creates each animator only when its field is null, then starts both; calling start on a
     * running ValueAnimator restarts it from the beginning. The hand value runs 0 to 1 over 500ms
     * and, with REVERSE repeat, back again, so at v=0.5 the hand is scaled 1.05 about its top-left
     * corner and shifted 5 pixels right and down; at v=1 it reaches 1.1 and 10 pixels. The shift
     * is in raw pixels, not dp.
     */
    private void startAnimations() {
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            scaleAnimator.setDuration(500);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    handImage.setPivotX(0);
                    handImage.setPivotY(0);
                    handImage.setScaleX(1 + v * 0.1f);
                    handImage.setScaleY(1 + v * 0.1f);
                    handImage.setTranslationX(v * 10);
                    handImage.setTranslationY(v * 10);
                }
            });
            scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setInterpolator(new LinearInterpolator());
        }

        // Each 1000ms pulse cycle restarts at v=0, fading alpha from 1 to 0 while scaling from 1
        // to 2 about the centre; at v=0.5 it is half transparent at 1.5 times size. The pivot is
        // read from the current width and height on every frame, so it is centred once the view
        // has been measured.
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(0, 1);
            alphaAnimator.setDuration(1000);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    pulseImage.setAlpha(1 - v);
                    pulseImage.setPivotX(pulseImage.getWidth() / 2f);
                    pulseImage.setPivotY(pulseImage.getHeight() / 2f);
                    pulseImage.setScaleX(1 + v);
                    pulseImage.setScaleY(1 + v);
                }
            });
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setInterpolator(new LinearInterpolator());
        }
        scaleAnimator.start();
        alphaAnimator.start();
    }

    /**
     * Cancels without discarding, so a later startAnimations reuses the same animators and their
     * listeners.
     */
    private void stopAnimations() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    /**
     * Delegates to ButtonInfoUtils with the call-to-action button.
     */
    public JSONObject getBtnCompntInfo() {
        return ButtonInfoUtils.getComponentInfo(actionButton);
    }

    /**
     * Cancels, removes listeners and nulls both animators; if the window later regains focus,
     * onWindowFocusChanged calls startAnimations, which builds fresh ones.
     */
    public void releaseAnimations() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator = null;
        }
    }

    /**
     * Pauses the hint animations while the window lacks focus and restarts them from the first
     * frame when focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            startAnimations();
        } else {
            stopAnimations();
        }
    }

    /**
     * Resets the headline to a plain colour with the label getActionLabel picks for the strategy
     * value, replacing any countdown spans.
     */
    public void setCommonActionText(int strategy) {
        if (actionText != null) {
            actionText.setTextColor(ColorUtil.parseColor(decrypt_string.decrypt(new int[]{58850, 193, 209, 209, 209, 209, 209, 209})));
            actionText.setText(getActionLabel(strategy));
        }
    }

    /**
     * Stores the listener that both the button and card click handlers installed in bindAd forward
     * to.
     */
    public void setOnAdWidgetClickListener(AdWidgetClickListener listener) {
        widgetListener = listener;
    }

    /**
     * The same listener is attached to both the close text and the close image, so either one
     * triggers the same handler.
     */
    public void setOnCloseClick(OnClickListener listener) {
        if (closeText != null) {
            closeText.setOnClickListener(listener);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(listener);
        }
    }

    /**
     * Shows a new PrivacyPolicyDialog on the Activity behind this view's context, opened on the
     * given tab; does nothing before a successful bindAd or when the ad has no app info.
     */
    private void openPrivacyPage(int type) {
        if (adModel != null && AdTypeUtil.hasAppInfo(adModel)) {
            new PrivacyPolicyDialog(
                    ActivityUtils.getActivity(getContext()),
                    adModel,
                    reportPosition
            ).showTab(type);
        }
    }

    /**
     * Adds the 60dp icon 68.67dp below the card top: 46.67dp from the left in horizontal mode,
     * where the title sits to its right, otherwise centred with the title below.
     */
    private void initIconView() {
        int imageSize = DensityUtils.dip2px(getContext(), 60);
        iconView = new AdImageView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setId(DrawableUtil2.generateViewId());
        // setOnClickListener marks a view clickable even for a null listener, so
        // setClickable(false) must follow it to let taps fall through to the card.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.topMargin = DensityUtils.dip2px(getContext(), 68.67f);
        if (horizontal) {
            params.leftMargin = DensityUtils.dip2px(getContext(), 46.67f);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        cardLayout.addView(iconView, params);
    }

    /**
     * Single-line title, cut with an ellipsis at 8 ems when beside the icon and at 11 ems when
     * centred under it.
     */
    private void initTitleView() {
        titleText = new TextView(getContext());
        titleText.setId(DrawableUtil2.generateViewId());
        titleText.setIncludeFontPadding(false);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleText.setTextColor(0xFF333333);
        titleText.setSingleLine(true);
        titleText.setMaxEms(horizontal ? 8 : 11);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        if (horizontal) {
            params.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 8);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, iconView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), 16);
        }
        cardLayout.addView(titleText, params);
    }

    /**
     * Placed 42dp below the button, leaving room for the ad tip that sits 8dp below the same
     * button; its click handler comes from setOnCloseClick.
     */
    private void initCloseText() {
        closeText = new TextView(getContext());
        closeText.setIncludeFontPadding(false);
        closeText.setText(decrypt_string.decrypt(new int[]{13724, 84859, 84849, 86321, 86178, 113754, 109837}));
        closeText.setTextColor(0xFF666666);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, actionButton.getId());
        params.topMargin = DensityUtils.dip2px(getContext(), 42);
        cardLayout.addView(closeText, params);
    }

    /**
     * Adds an 18dp image in the card's top-right corner, inset 16.33dp from both edges; bindAd
     * shows it only when the strategy params report auto play.
     */
    private void initCloseImage() {
        closeImage = new ImageView(getContext());
        Bitmap bitmap = DrawableUtil.getBitmap(getContext(), decrypt_string.decrypt(new int[]{19612, 234, 245, 234, 243, 195, 241, 243, 248, 233, 240, 249, 195, 238, 249, 235, 253, 238, 248, 195, 248, 249, 249, 236, 195, 255, 243, 242, 234, 195, 255, 240, 243, 239, 249, 178, 236, 242, 251}));
        closeImage.setImageBitmap(bitmap);
        int closeSize = DensityUtils.dip2px(getContext(), 18);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeSize, closeSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        params.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);
        cardLayout.addView(closeImage, params);
    }

    /**
     * Adds the ad tip 8dp below the button; bindAd hides it unless the ad is a download type and
     * AdDisplayUtils allows the tip.
     */
    private void addAdMarkText(AdContainerLayout adContainerLayout) {
        adTipText = new TextView(getContext());
        adTipText.setIncludeFontPadding(false);
        adTipText.setText(decrypt_string.decrypt(new int[]{8920, 122320, 106557, 83442, 96593, 109085, 97356, 88048, 94401, 110379, 110004, 107314, 94320, 93395, 109989, 122321}));
        adTipText.setTextColor(0x59000000);
        adTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, actionButton.getId());
        params.topMargin = DensityUtils.dip2px(getContext(), 8);
        adContainerLayout.addView(adTipText, params);
    }

    /**
     * Returns two layers: a top-to-bottom gradient whose first stop is a peach tone and whose
     * other three stops share one cream colour, so with four evenly spaced stops the tint fades
     * out over the top third and the rest is flat; above it a bitmap at alpha 0xb2, about 70
     * percent. The bottom inset of 124.33dp or 188dp against card heights of 276.33dp and 340dp
     * confines the bitmap to a 152dp band at the top in both modes.
     */
    private LayerDrawable buildBackground() {
        int[] colors = new int[4];
        colors[0] = 0xFFFFD2AD;
        colors[1] = 0xFFFFFBF6;
        colors[2] = 0xFFFFFBF6;
        colors[3] = 0xFFFFFBF6;
        GradientDrawable backDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), DrawableUtil.getBitmap(getContext(), decrypt_string.decrypt(new int[]{16795, 237, 242, 237, 244, 196, 246, 244, 255, 238, 247, 254, 196, 255, 254, 254, 235, 196, 248, 244, 245, 237, 196, 233, 254, 236, 250, 233, 255, 196, 249, 252, 181, 235, 245, 252})));
        bmDrawable.setAlpha(0xb2);
        bmDrawable.setBounds(0, 0, bmDrawable.getIntrinsicWidth(), bmDrawable.getIntrinsicHeight());
        Drawable[] drawables = new Drawable[2];
        drawables[0] = backDrawable;
        drawables[1] = bmDrawable;
        LayerDrawable cardBackground = new LayerDrawable(drawables);
        cardBackground.setLayerInset(1, 0, 0, 0, DensityUtils.dip2px(getContext(), horizontal ? 124.33f : 188));
        return cardBackground;
    }

    /**
     * Returns a new 0.67dp by 10dp rectangle in black at alpha 0x15, about 8 percent, with bounds
     * taken from its size so setCompoundDrawables can draw it.
     */
    private Drawable createDividerDrawable() {
        GradientDrawable divider = new GradientDrawable();
        divider.setShape(GradientDrawable.RECTANGLE);
        divider.setSize(DensityUtils.dip2px(getContext(), 0.67f), DensityUtils.dip2px(getContext(), 10));
        divider.setColor(0x15000000);
        divider.setBounds(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        return divider;
    }

    /**
     * Builds the pill button and its two hint images inside the container. The corner radius is
     * half the 46dp height, which rounds the ends fully. In horizontal mode the button is 240dp
     * wide and 21.33dp below the icon; otherwise it is 206.67dp wide and 80dp below, leaving room
     * for the title and info row that sit under the icon in that mode.
     */
    private void initButtonArea(RelativeLayout container) {
        int btnWidth = DensityUtils.dip2px(getContext(), horizontal ? 240 : 206.67f);
        int btnHeight = DensityUtils.dip2px(getContext(), 46);
        GradientDrawable btnBackground = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFFF9950, 0xFFFF644D}
        );
        btnBackground.setCornerRadius(btnHeight / 2f);
        actionButton = new NativeAdView(getContext());
        actionButton.setId(DrawableUtil2.generateViewId());
        actionButton.setIncludeFontPadding(false);
        actionButton.setBackground(btnBackground);
        actionButton.setTypeface(Typeface.MONOSPACE);
        actionButton.setTextColor(0xFFFFFFFF);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setText(decrypt_string.decrypt(new int[]{38346, 128987, 72779, 128538, 116615, 128821, 117916, 116603}));
        actionButton.setTag(2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, iconView.getId());
        params.topMargin = DensityUtils.dip2px(getContext(), horizontal ? 21.33f : 80);
        container.addView(actionButton, params);
        // The 22dp pulse image sits inside the button, aligned to its right and top edges and
        // moved 18dp in from the right and 12dp down.
        pulseImage = new ImageView(getContext());
        pulseImage.setId(DrawableUtil2.generateViewId());
        Bitmap bmp = DrawableUtil.getBitmap(getContext(), decrypt_string.decrypt(new int[]{1307, 109, 114, 109, 116, 68, 118, 116, 127, 110, 119, 126, 68, 122, 117, 114, 118, 68, 127, 126, 126, 107, 68, 120, 116, 117, 109, 68, 105, 114, 107, 107, 119, 126, 53, 107, 117, 124}));
        pulseImage.setImageBitmap(bmp);
        int size = DensityUtils.dip2px(getContext(), 22);
        params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_RIGHT, actionButton.getId());
        params.rightMargin = DensityUtils.dip2px(getContext(), 18);
        params.addRule(RelativeLayout.ALIGN_TOP, actionButton.getId());
        params.topMargin = DensityUtils.dip2px(getContext(), 12);
        container.addView(pulseImage, params);
        // The 56 by 48dp hand starts 4dp right of and 4dp below the pulse image's top-left corner,
        // so it overlaps the pulse; scaleAnimator pushes it further out from there.
        handImage = new ImageView(getContext());
        Bitmap bitmap = DrawableUtil.getBitmap(getContext(), decrypt_string.decrypt(new int[]{42781, 107, 116, 107, 114, 66, 112, 114, 121, 104, 113, 120, 66, 124, 115, 116, 112, 66, 121, 120, 120, 109, 66, 126, 114, 115, 107, 66, 117, 124, 115, 121, 51, 109, 115, 122}));
        handImage.setImageBitmap(bitmap);
        params = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 56),
                DensityUtils.dip2px(getContext(), 48)
        );
        params.addRule(RelativeLayout.ALIGN_LEFT, pulseImage.getId());
        params.leftMargin = DensityUtils.dip2px(getContext(), 4);
        params.addRule(RelativeLayout.ALIGN_TOP, pulseImage.getId());
        params.topMargin = DensityUtils.dip2px(getContext(), 4);
        handImage.setLayoutParams(params);
        container.addView(handImage, params);
    }

    /**
     * Fills the card from adInfo. Returns without changing anything when adInfo, its config or its
     * strategy params are null, or the params are disabled; adModel and reportPosition then keep
     * any earlier values. Otherwise it sets the label, starts the icon load, fills the title and
     * info row, and decides the ad tip, headline, close image and click routing.
     */
    public void bindAd(AdInfo adInfo, String reportPosition) {
        if (adInfo == null || adInfo.getConfig() == null) {
            return;
        }
        AdBaseInfo3 adBaseInfo = adInfo.getStrategyAdParams();
        if (adBaseInfo == null || !adBaseInfo.isEnabled()) {
            return;
        }
        this.reportPosition = reportPosition;
        adModel = adInfo;

        // Strategy limit 6 selects the first of the three label texts in setPrivacyText; the
        // second flag is always false from here.
        boolean isOverseasRomRomOverseasUser = adInfo.getStrategyLimit() == 6;
        setPrivacyText(isOverseasRomRomOverseasUser, false);
        String iconUrl = AdHelper.getIconUrl(adInfo);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The icon loads asynchronously, and either callback fills it, as a decoded bitmap or
            // as raw data plus a file. No load is started for an empty URL, leaving the icon
            // blank.
            ImageLoader2.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] type, File originBytes) {
                    iconView.setImageData(type, originBytes);
                }
            });
        }

        // Only strategy limit 1 replaces the default button text set in initButtonArea.
        if (adInfo.getStrategyLimit() == 1) {
            actionButton.setText(decrypt_string.decrypt(new int[]{14703, 88958, 110830, 88976, 90169, 93150}));
        }

        titleText.setText(AdHelper.getTitle(adInfo));

        AdItem adItem = adInfo.getAdItem();
        // The info row is shown only when all three conditions hold; otherwise all six texts are
        // hidden together.
        if (adInfo.isDownloadType() && adItem != null && AdTypeUtil.hasAppInfo(adInfo)) {
            developerText.setText(adItem.getInstallUrl());
            // The getTimestamp value is integer-divided by 1024 before the suffix is appended, so
            // 2560000 is shown as 2500.
            sizeText.setText(adItem.getTimestamp() / 1024 + decrypt_string.decrypt(new int[]{49543, 202, 197}));
            versionText.setText(decrypt_string.decrypt(new int[]{58968, 14}) + adItem.getExtraInfo());
            developerText.setVisibility(VISIBLE);
            sizeText.setVisibility(VISIBLE);
            versionText.setVisibility(VISIBLE);
            privacyText.setVisibility(VISIBLE);
            permissionText.setVisibility(VISIBLE);
            functionText.setVisibility(VISIBLE);
        } else {
            developerText.setVisibility(GONE);
            sizeText.setVisibility(GONE);
            versionText.setVisibility(GONE);
            privacyText.setVisibility(GONE);
            permissionText.setVisibility(GONE);
            functionText.setVisibility(GONE);
        }
        adTipText.setVisibility(adInfo.isDownloadType() && AdDisplayUtils.shouldShowAdTip(adInfo) ? VISIBLE : GONE);

        // 设置顶部提示文案
        if (adBaseInfo instanceof AdVideoInfo) {
            // Video strategy params get a countdown headline, always with isAutoPlay false so the
            // non-auto-play prefix is used; other params get the common label for their strategy
            // limit.
            AdVideoInfo adVideoInfo = (AdVideoInfo) adBaseInfo;
            setCountText(adVideoInfo.getMaxPlayTimeLimit(), false);
        } else {
            setCommonActionText(adInfo.getStrategyLimit());
        }

        // The close image is visible only when the strategy params report auto play; the close
        // text is always shown.
        closeImage.setVisibility(adBaseInfo.isAutoPlay() ? VISIBLE : GONE);

        // Button clicks are tagged with click area 1002 and card clicks with 1001 before being
        // forwarded, so one listener can tell them apart; a null clickInfo is forwarded untagged.
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (clickInfo != null) {
                    clickInfo.setClickArea(1002);
                }
                if (widgetListener != null) {
                    widgetListener.onClick(view, clickInfo);
                }
            }
        });
        // The card itself reports clicks only when the strategy params are interactive; otherwise
        // only the button does.
        if (adBaseInfo.isInteractive()) {
            cardLayout.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View view, AdClickInfo clickInfo) {
                    if (clickInfo != null) {
                        clickInfo.setClickArea(1001);
                    }
                    if (widgetListener != null) {
                        widgetListener.onClick(view, clickInfo);
                    }
                }
            });
        }
    }

    /**
     * Does nothing if the label view does not exist yet. isSpecialShow takes precedence over
     * isGalbeTec when choosing among the three texts.
     */
    public void setPrivacyText(boolean isSpecialShow, boolean isGalbeTec) {
        if (adLabelView == null) {
            return;
        }

        // Text colour, underline colour and a 1.33dp dash gap are shared by all three label texts.
        int textColor = ColorUtil.parseColor(decrypt_string.decrypt(new int[]{41577, 74, 47, 47, 47, 45, 44, 43}));
        int underLineColor = ColorUtil.parseColor(decrypt_string.decrypt(new int[]{62921, 234, 241, 249, 249, 249, 249, 249, 249, 249}));
        int dashGap = DensityUtils.dip2px(getContext(), 1.33f);
        SpannableString spanString;
        if (isSpecialShow) {
            spanString = new SpannableString(decrypt_string.decrypt(new int[]{30602, 71655, 74262, 128061, 75805, 75050, 124821, 69808, 80016}));
        } else {
            if (isGalbeTec) {
                spanString = new SpannableString(decrypt_string.decrypt(new int[]{3311, 94728, 94722, 87907, 93951, 82452, 89678, 89856, 89506, 97252, 86672, 88229}));
            } else {
                spanString = new SpannableString(decrypt_string.decrypt(new int[]{1658, 91671, 87014, 99789, 88557, 87863, 94577, 88069, 86576, 90432, 84320}));
            }
        }

        // One span covering the whole string applies underline, colour and the dashed line;
        // setting it replaces whatever the label showed before.
        SpanStyleBuilder spanStyleBuilder = new SpanStyleBuilder()
                .setUnderline(true)
                .setTextColor(textColor)
                .setDashLine(5, 0, dashGap, underLineColor);
        spanString.setSpan(spanStyleBuilder, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        adLabelView.setText(spanString);
    }

    /**
     * Builds prefix, number and suffix into one string, then colours and bolds the range from the
     * end of the prefix to one character past the number. For example, a prefix of length 1 and a
     * limit of 15 give start 1 and end 4, covering the digits 15 and the first suffix character.
     * Does nothing if the headline view is missing.
     */
    public void setCountText(int maxPlayTimeLimit, boolean isAutoPlay) {
        if (actionText != null) {
            String countStr = String.valueOf(maxPlayTimeLimit);
            String prefix;
            if (isAutoPlay) {
                prefix = decrypt_string.decrypt(new int[]{18133, 79922, 79928, 78302});
            } else {
                prefix = decrypt_string.decrypt(new int[]{41118, 120725});
            }
            String display = prefix + countStr + decrypt_string.decrypt(new int[]{32618, 67256, 67998, 72911, 124908, 75324});
            int start = prefix.length();
            int end = prefix.length() + countStr.length() + 1;
            SpannableString content = new SpannableString(display);
            content.setSpan(
                    new ForegroundColorSpan(ColorUtil.parseColor(decrypt_string.decrypt(new int[]{38092, 239, 138, 138, 250, 244, 248, 136}))),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            content.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            actionText.setText(content);
        }
    }

    /**
     * Maps strategy values to four labels: 1 and 2 share one, 3 and 4 share another, 5 has its
     * own, and every other value, 6 included, falls to the default.
     */
    private String getActionLabel(int strategyType) {
        String result;
        switch (strategyType) {
            case 1:
            case 2:
                result = decrypt_string.decrypt(new int[]{10193, 87912, 95786, 83160, 111487, 121053, 86309, 83060, 114519, 97927});
                break;
            case 3:
            case 4:
                result = decrypt_string.decrypt(new int[]{8836, 86589, 95103, 97522, 93327, 110073, 122248, 87152, 82209, 113154, 97234});
                break;
            case 5:
                result = decrypt_string.decrypt(new int[]{21540, 74909, 67039, 68178, 69549, 122081, 109352, 74448, 79745, 117922, 68978});
                break;
            default:
                result = decrypt_string.decrypt(new int[]{51732});
                break;
        }

        return result;
    }
}
