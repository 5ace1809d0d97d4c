/*
 * Builds the vertical body of a download confirmation dialog from an ad's data. It has three
 * sections: app details with an icon and a close icon, a block of link text plus detail rows, and
 * a bottom area with a confirm button and an optional tip line. The constructor converts every dp
 * size to pixels, calls initLayout, and registers this view with DownloadManager2 when the given
 * status counts as downloading. onStart may start a countdown that rewrites the button text each
 * second and, when it ends, reports and fires the stored click listener on the confirm button.
 * Activity background/foreground events, onLaunched and onDismiss pause and resume that countdown,
 * and onDismiss2 cancels it and unregisters the download listener.
 */
package com.qq.e.comm.plugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResourceInfo;
import com.qq.e.comm.plugin.apkmanager.DownloadManager2;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.dialog2.AppIconView;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.ads.comm.plugin.util.CountDownHelper;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.Locale;

public class DownloadConfirmView extends DialogContentView implements DetailTextView.ActionListener, StateListener {
    /**
     * Log tag passed to every SdkLogger call in this class.
     */
    private final static String TAG2 = "h";
    private final Context context;
    private final int horizontalPadding;
    private final int sectionSpacing;
    private final int infoHeight;
    private final AdData2 adItem;
    private final ResourceInfo appInfo;
    private final String appId;
    private TextView titleView;
    private TextView tipView;
    /**
     * When false, no tipView is created, startCountdown is never called and countDownTimer stays
     * null, so every timer callback below does nothing.
     */
    private final boolean countdownEnabled;
    private final int countdownSeconds;
    private CountDownHelper countDownTimer;
    /**
     * Captured once from the constructor's status, so the listener removal in onDismiss2 always
     * matches the registration made in the constructor.
     */
    private final boolean registered;
    /**
     * Set by onLaunched and cleared by onDismiss; it stops onForeground from resuming a timer that
     * was paused because another screen was launched.
     */
    private boolean paused = false;
    private ActivityTracker.Callback2 lifecycleListener;
    /**
     * Kept so onFinish can fire the same handler as a real tap on the confirm button; it is null
     * until setButtonListener runs.
     */
    private View.OnClickListener clickListener;
    private final int tipSectionHeight;
    private final int smallRowHeight;
    private final int iconSize;
    private final int iconCornerRadius;
    private final int buttonHeight;
    private final int smallPadding;
    private final int dividerHeight;
    private final int tipTopMargin;
    private final int textStartMargin;

    /**
     * All pixel sizes are computed before initLayout, because the section builders read these
     * final fields. With 0 they would still be zero when the views are laid out.
     */
    public DownloadConfirmView(
            Context context, AdDialog listener, AdData2 adItem, boolean countdownEnabled, int countdownSeconds,
            int status) {
        super(context, listener);
        this.context = context;
        this.adItem = adItem;
        // appInfo and appId both come from the ad's track info; appId is the key for registering
        // and later removing the download state listener.
        this.appInfo = adItem.getTrackInfo().getResourceInfo();
        this.appId = adItem.getTrackInfo().getAppId();
        this.countdownEnabled = countdownEnabled;
        this.countdownSeconds = countdownSeconds;
        this.registered = ApkPackageUtils.isDownloading(status);
        dividerHeight = (int) DensityUtil2.dp2px(context, 0.5F);
        smallPadding = DensityUtil2.dp2px(context, 4);
        iconCornerRadius = DensityUtil2.dp2px(context, 12);
        horizontalPadding = DensityUtil2.dp2px(context, 16);
        sectionSpacing = DensityUtil2.dp2px(context, 20);
        smallRowHeight = DensityUtil2.dp2px(context, 21);
        buttonHeight = DensityUtil2.dp2px(context, 48);
        tipTopMargin = DensityUtil2.dp2px(context, 64);
        tipSectionHeight = DensityUtil2.dp2px(context, 85);
        iconSize = DensityUtil2.dp2px(context, 88);
        textStartMargin = DensityUtil2.dp2px(context, 104);
        infoHeight = DensityUtil2.dp2px(context, 146);
        initLayout();
        if (this.registered) {
            DownloadManager2.getInstance().addStateListener(this.appId, this);
        }
    }

    /**
     * Shared factory for the gray 14sp rows in the privacy section, including titleView.
     */
    private TextView newTextView(CharSequence newContent) {
        TextView textView = new TextView(context);
        textView.setText(newContent);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    /**
     * Unlike the other margins, topMargin arrives in dp and is converted here; for example, 65
     * becomes dp2px(65), so the divider sits between the title row and the detail rows.
     */
    private void addDivider(FrameLayout frameLayout, float topMargin) {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE6E6E6);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        params.gravity = Gravity.TOP;
        params.setMargins(0, (int) DensityUtil2.dp2px(context, topMargin), 0, 0);
        frameLayout.addView(divider, params);
    }

    /**
     * Rows are stacked inside one FrameLayout only by their dp top margins (20, 75 and 100 in
     * addPrivacySection), each with the fixed 21dp row height, so changing one margin can make
     * rows overlap.
     */
    private void addTextRow(FrameLayout frameLayout, TextView view, float topMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, smallRowHeight);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.setMargins(0, (int) DensityUtil2.dp2px(context, topMargin), 0, 0);
        frameLayout.addView(view, params);
    }

    /**
     * Builds the bottom section. Its height is 85dp when the tip is shown (the 48dp button plus
     * the tip at a 64dp top margin) and 48dp otherwise; weight 0 keeps it from stretching.
     */
    private void addButtonSection() {
        FrameLayout section = new FrameLayout(context);
        confirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setAllCaps(false);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        confirmButton.setTextColor(0xFFFFFFFF);
        confirmButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        // Radius of half the height gives fully rounded ends: a 48dp button gets a 24dp radius.
        background.setCornerRadius(buttonHeight / 2.0F);
        background.setColor(0xFF3185FC);
        confirmButton.setBackgroundDrawable(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        section.addView(confirmButton, params);
        // tipView exists only in this branch; setButtonListener guards its use with the same flag,
        // and onChildClick only compares against it.
        if (countdownEnabled) {
            tipView = new TextView(context);
            tipView.setText(decrypt_string.decrypt(new int[]{24273, 68871, 78681, 122683, 68729, 69850, 119212}));
            tipView.setTextColor(0xFF999999);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, smallRowHeight);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, tipTopMargin, 0, 0);
            section.addView(tipView, params);
        }
        // LayoutParams here resolves through the LinearLayout hierarchy of this view, the same
        // class used explicitly elsewhere.
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, countdownEnabled ? tipSectionHeight : buttonHeight);
        sectionParams.weight = 0;
        addView(section, sectionParams);
    }

    /**
     * Adds the top section: an 88dp icon at the top left, a text column to its right, a size line
     * at the bottom, and the close icon at the top right.
     */
    private void addAppInfoSection() {
        FrameLayout infoLayout = new FrameLayout(context);
        AppIconView iconView = new AppIconView(context);
        iconView.setCornerRadius(iconCornerRadius);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        infoLayout.addView(iconView, params);
        // The icon view is added before its image is requested from adItem's icon URL, so the slot
        // keeps its 88dp size regardless of when the image arrives.
        ImageLoader.getInstance().load(adItem.getIconUrl(), iconView);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        TextView appNameView = new TextView(context);
        appNameView.setText(appInfo.getId());
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        appNameView.setMaxLines(2);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTextColor(0xFF333333);
        appNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The column's own 16dp side margins plus its 88dp left offset place the text at 88 + 16 =
        // 104dp. This matches textStartMargin, which aligns the bottom size line with it.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(horizontalPadding, 0, horizontalPadding, 0);
        textParams.gravity = Gravity.TOP | Gravity.LEFT;
        textContainer.addView(appNameView, textParams);

        // The variable is reused for a second, smaller single-line text under the first one.
        appNameView = new TextView(context);
        appNameView.setText(appInfo.getName());
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        appNameView.setMaxLines(1);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTextColor(0xFF999999);
        // horizontalPadding (16dp) doubles here as a fixed row height for this 12sp line.
        textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, horizontalPadding);
        textParams.setMargins(horizontalPadding, smallPadding, horizontalPadding, 0);
        textParams.gravity = Gravity.TOP | Gravity.LEFT;
        textContainer.addView(appNameView, textParams);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(iconSize, 0, horizontalPadding, 0);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        infoLayout.addView(textContainer, params);

        TextView sizeView = new TextView(context);
        // Formatted with the default locale, so any number in the text follows the device's digit
        // and separator conventions.
        sizeView.setText(String.format(
                Locale.getDefault(),
                decrypt_string.decrypt(new int[]{34369, 128009, 123245, 120246, 97, 97, 100, 50}),
                appInfo.getCover()));
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        sizeView.setTextColor(0xFF999999);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, horizontalPadding);
        params.setMargins(textStartMargin, 0, horizontalPadding, 0);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        infoLayout.addView(sizeView, params);

        // closeIcon and confirmButton are fields inherited from the superclass; the bitmap comes
        // from ResourceUtil.decodeBitmap applied to the decrypted string.
        closeIcon = new ImageView(context);
        closeIcon.setImageBitmap(ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{50609, 216, 231, 243, 254,
                227, 198, 129, 250, 246, 214, 222, 240, 240, 240, 240, 255, 226, 228, 217, 244, 228, 214, 240, 240, 240,
                242, 240, 240, 240, 240, 240, 214, 242, 240, 232, 240, 240, 240, 243, 203, 212, 223, 195, 129, 240, 240,
                240, 240, 240, 233, 255, 226, 227, 129, 248, 240, 195, 194, 133, 210, 135, 224, 240, 240, 240, 230, 231,
                251, 227, 244, 247, 228, 230, 244, 215, 255, 128, 136, 247, 197, 214, 203, 240, 224, 243, 220, 240, 215,
                242, 134, 228, 226, 220, 254, 213, 131, 214, 131, 203, 226, 235, 214, 251, 214, 214, 220, 226, 229, 192,
                217, 254, 129, 203, 136, 217, 248, 220, 210, 217, 233, 244, 229, 218, 248, 249, 243, 199, 215, 131, 235,
                232, 222, 219, 203, 219, 200, 158, 131, 247, 200, 225, 214, 225, 216, 133, 240, 194, 254, 203, 217, 215,
                158, 242, 203, 242, 254, 133, 131, 197, 231, 231, 227, 129, 240, 130, 254, 192, 135, 249, 218, 192, 196,
                219, 197, 211, 135, 224, 198, 217, 201, 252, 194, 208, 210, 131, 134, 208, 136, 225, 212, 211, 212, 195,
                248, 245, 230, 154, 218, 210, 248, 137, 229, 232, 225, 240, 218, 243, 215, 242, 219, 247, 255, 228, 133,
                212, 248, 158, 229, 198, 199, 248, 223, 132, 253, 250, 228, 136, 212, 214, 247, 253, 192, 244, 198, 240,
                196, 200, 131, 240, 243, 201, 245, 195, 210, 240, 214, 232, 193, 132, 227, 128, 203, 215, 128, 243, 130,
                220, 235, 231, 226, 225, 224, 243, 129, 251, 227, 242, 201, 210, 242, 136, 214, 199, 221, 218, 242, 224,
                224, 218, 225, 240, 223, 248, 227, 128, 225, 243, 213, 224, 242, 192, 242, 244, 201, 133, 247, 210, 243,
                249, 210, 210, 243, 250, 240, 216, 218, 214, 251, 251, 198, 255, 216, 216, 255, 227, 198, 247, 216, 242,
                244, 194, 253, 230, 136, 128, 245, 228, 216, 211, 196, 222, 137, 197, 193, 196, 200, 212, 133, 247, 211,
                222, 196, 194, 240, 211, 219, 217, 134, 243, 227, 132, 217, 225, 218, 227, 250, 212, 245, 253, 240, 215,
                212, 210, 132, 199, 232, 225, 136, 242, 223, 203, 217, 254, 213, 194, 131, 242, 154, 245, 134, 197, 136,
                196, 223, 229, 154, 133, 213, 235, 252, 243, 212, 192, 212, 233, 129, 245, 217, 250, 240, 228, 196, 212,
                193, 216, 242, 216, 240, 244, 217, 135, 192, 245, 194, 192, 217, 235, 217, 215, 240, 242, 228, 136, 247,
                243, 240, 244, 193, 133, 226, 218, 248, 253, 200, 240, 223, 223, 248, 197, 133, 240, 193, 224, 248, 132,
                200, 240, 131, 214, 251, 253, 217, 248, 224, 224, 216, 223, 192, 230, 228, 128, 131, 233, 203, 230, 219,
                210, 229, 195, 215, 233, 233, 215, 249, 208, 130, 249, 232, 134, 231, 128, 215, 208, 135, 223, 221, 254,
                216, 199, 129, 130, 229, 199, 249, 194, 243, 136, 194, 225, 218, 232, 194, 158, 196, 216, 203, 253, 230,
                228, 216, 223, 219, 247, 199, 247, 216, 219, 243, 220, 242, 249, 200, 208, 228, 216, 228, 195, 158, 251,
                195, 222, 227, 221, 224, 132, 129, 132, 203, 194, 210, 137, 240, 213, 255, 192, 223, 228, 198, 218, 210,
                194, 132, 245, 224, 240, 240, 240, 240, 243, 251, 227, 228, 132, 244, 195, 218, 251, 214, 214, 214, 140,
                140})));
        // Square 16dp close icon pinned to the top-right corner of the section.
        params = new FrameLayout.LayoutParams(
                horizontalPadding, horizontalPadding);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        infoLayout.addView(closeIcon, params);

        // The section is exactly as tall as the icon, so the bottom-aligned size line lines up
        // with the icon's bottom edge; 20dp separates it from the next section.
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, iconSize);
        sectionParams.bottomMargin = sectionSpacing;
        sectionParams.weight = 0;
        addView(infoLayout, sectionParams);
    }

    /**
     * Builds the middle section: the combined link text as titleView, a divider, and two detail
     * rows. Its weight of 1 lets it take any spare vertical space beyond its 146dp base height.
     */
    private void addPrivacySection() {
        FrameLayout privacyLayout = new FrameLayout(context);
        String policy1 = decrypt_string.decrypt(new int[]{60894, 114497, 93475, 107285, 103187});
        String policy2 = decrypt_string.decrypt(new int[]{24098, 80225, 116850, 120260, 81639});
        String permissions = decrypt_string.decrypt(new int[]{1911, 102887, 97974, 87096, 101593});
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // On API 21 and above, each of the three texts gets its own UnderlineSpan, with the
        // separator between them. On older versions, one plain formatted string is appended with
        // no underline.
        if (Build.VERSION.SDK_INT >= 21) {
            // Underlined link texts joined by a separator
            spannable.append(permissions, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String separator = decrypt_string.decrypt(new int[]{44614, 102, 102, 102, 102});
            spannable.append(separator);
            spannable.append(policy2, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(separator);
            spannable.append(policy1, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String format = decrypt_string.decrypt(new int[]{14123, 14, 88, 11, 21, 11, 11, 11, 14, 88, 11, 21, 11,
                    11, 11, 14, 88, 11, 21});
            spannable.append(String.format(format, permissions, policy2, policy1));
        }
        // titleView holds all three link texts as one view, so a tap anywhere on it is handled as
        // one click in onChildClick.
        titleView = newTextView(spannable);
        addTextRow(privacyLayout, titleView, 20);
        addDivider(privacyLayout, 65);
        // TextUtils.isEmpty covers both null and "", so either case shows the decrypted fallback
        // text instead of an empty value in the format.
        String newContent = appInfo.getDescription();
        newContent = String.format(
                decrypt_string.decrypt(new int[]{42393, 130206, 118225, 128622, 88707, 188, 234}),
                TextUtils.isEmpty(newContent)
                        ? decrypt_string.decrypt(new int[]{49834, 107904, 105389, 109282}) : newContent);
        TextView appInfoView = newTextView(newContent);
        addTextRow(privacyLayout, appInfoView, 75);
        newContent = String.format(
                decrypt_string.decrypt(new int[]{56160, 84834, 110152, 99604, 83172, 74874, 69, 19}),
                appInfo.getTag());
        appInfoView = newTextView(newContent);
        addTextRow(privacyLayout, appInfoView, 100);
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, infoHeight);
        sectionParams.bottomMargin = sectionSpacing;
        sectionParams.weight = 1;
        addView(privacyLayout, sectionParams);
    }

    /**
     * The button text is set from countdownSeconds before the timer starts, so the full count is
     * visible before the first tick arrives.
     */
    private void startCountdown() {
        setConfirmText(String.format(
                Locale.getDefault(),
                decrypt_string.decrypt(new int[]{18189, 81350, 70782, 67846, 116848, 112645, 40, 105, 126, 45, 70403,
                        116455, 71077, 67846, 116848, 112644}),
                countdownSeconds));
        // The lifecycle callback is registered before the timer exists, so both callbacks check
        // countDownTimer for null.
        lifecycleListener = new ActivityTracker.Callback2() {
            @Override
            public boolean onForeground() {
                // Resumes only when no launched screen paused the timer; after onLaunched, a
                // return to the foreground leaves it paused until onDismiss.
                if (countDownTimer != null && !paused) {
                    countDownTimer.resume();
                }
                return false;
            }

            @Override
            public boolean onBackground() {
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
                return false;
            }
        };
        ActivityTracker.getInstance().addCallback(lifecycleListener);
        // The 1000L multiplier makes the product a long, so large second counts do not overflow
        // int. For example, 5 becomes 5000 ms with 1000 ms ticks.
        countDownTimer = new CountDownHelper(countdownSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display never drops early: 4300 ms gives 4.3, which shows 5,
                // and 900 ms gives 0.9, which shows 1.
                int remainingSeconds = (int) Math.ceil(millisUntilFinished / 1000.0F);
                SdkLogger.log(TAG2, String.format(
                        decrypt_string.decrypt(new int[]{34725, 117041, 69156, 129669, 120988, 130354, 120759, 68612,
                                123475, 133, 128, 214, 214, 137, 133, 128, 214, 200, 214}),
                        remainingSeconds, millisUntilFinished));
                setConfirmText(String.format(
                        Locale.getDefault(),
                        decrypt_string.decrypt(new int[]{22549, 74462, 68454, 71198, 120680, 108317, 48, 113, 102, 53,
                                68635, 121343, 68285, 71198, 120680, 108316}),
                        remainingSeconds));
            }

            @Override
            public void onFinish() {
                SdkLogger.log(TAG2, decrypt_string.decrypt(new int[]{17854, 68394, 117823, 80030, 72327, 81705, 71084,
                        118303, 73800, 80749, 74465, 113330, 72382, 72821, 117349, 70875, 68533, 117443}));
                // Reports the countdown finishing with parameters built from the ad.
                ReportManager.report(1100927, ReportParams.from(adItem));
                // listener is the AdDialog handed to the superclass; the automatic click is fired
                // only while that dialog is still showing.
                Dialog currentDialog = listener;
                if (currentDialog != null && currentDialog.isShowing()) {
                    clickListener.onClick(confirmButton);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Requires initLayout to have run, which the constructor guarantees, because titleView is used
     * directly. The same handler goes to the title and tip so onChildClick can tell them apart by
     * identity.
     */
    @Override
    void setButtonListener(OnClickListener onClickListener) {
        super.setButtonListener(onClickListener);
        clickListener = onClickListener;
        titleView.setOnClickListener(onClickListener);
        if (countdownEnabled) {
            tipView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Identity checks pick the action: the title opens an activity through PluginUiUtil with this
     * view passed along. The tip cancels the countdown for good, hides itself, sets fixed button
     * text and reports.
     */
    @Override
    void onChildClick(View p1) {
        if (p1 == titleView) {
            SdkLogger.log(TAG2, decrypt_string.decrypt(new int[]{47559, 128851, 77894, 115943, 124670, 115536, 124306,
                    114941, 128851, 77894, 115943, 78369, 121090, 74162}));
            PluginUiUtil.launchActivity(adItem, this);
        } else if (p1 == tipView) {
            SdkLogger.log(TAG2, decrypt_string.decrypt(new int[]{61594, 114190, 96539, 101818, 110499, 100877, 107340,
                    105746, 94576, 107058, 114321, 98279}));
            // Cancelling instead of pausing clears the timer and its lifecycle callback, so no
            // later resume can restart the countdown.
            stopCountDown();
            tipView.setVisibility(View.GONE);
            setConfirmText(decrypt_string.decrypt(new int[]{1056, 98027, 87891, 84523, 101213}));
            ReportManager.report(1100928, ReportParams.from(adItem));
        }
    }

    /**
     * Both state callbacks share one handler, so progress from either path updates the button
     * identically.
     */
    @Override
    public void onStateChanged(String key, int state, int progress, long value) {
        onDownloadUpdate(key, state, progress, value);
    }

    @Override
    public void onDownloadUpdate(String pkg, int state, int percent, long cost) {
        // At 100 percent the dialog is dismissed instead of showing progress. Any exception from
        // dismissing is swallowed so it does not propagate into the state callback's caller.
        if (percent == 100) {
            // Close the dialog once the download completes
            try {
                if (listener.isShowing()) {
                    listener.dismiss();
                }
            } catch (Exception e) {
            }
        } else {
            String text;
            // A paused state shows fixed text; any other state below 100 shows the percent
            // inserted into the decrypted format.
            if (ApkPackageUtils.isPaused(state)) {
                text = decrypt_string.decrypt(new int[]{3844, 94691, 94697, 82191, 98425});
            } else {
                text = String.format(
                        decrypt_string.decrypt(new int[]{6718, 87093, 103747, 87059, 22, 27, 90, 27, 27, 23}),
                        percent);
            }
            setConfirmText(text);
        }
    }

    /**
     * Undoes onLaunched: clears paused and resumes the timer, so a later foreground event may
     * resume it too.
     */
    @Override
    public void onDismiss() {
        if (countDownTimer != null) {
            paused = false;
            countDownTimer.resume();
        }
    }

    /**
     * The countdown starts only here, not in the constructor, so it runs only once the superclass
     * calls onStart.
     */
    @Override
    void onStart() {
        if (countdownEnabled) {
            startCountdown();
        }
    }

    /**
     * Pauses the countdown and sets paused so onForeground will not resume it while the launched
     * screen is up.
     */
    @Override
    public void onLaunched() {
        if (countDownTimer != null) {
            paused = true;
            countDownTimer.pause();
        }
    }

    /**
     * Final teardown: stops the timer, drops the lifecycle callback and unregisters from
     * DownloadManager2 only if the constructor registered.
     */
    @Override
    void onDismiss2() {
        stopCountDown();
        if (registered) {
            DownloadManager2.getInstance().removeStateListener(appId, this);
        }
    }

    /**
     * Nulls both fields after cleanup, so repeated calls are harmless and later callbacks that
     * check for null do nothing.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (lifecycleListener != null) {
            ActivityTracker.getInstance().removeCallback(lifecycleListener);
            lifecycleListener = null;
        }
    }

    /**
     * Call order sets the on-screen order from top to bottom: app section, privacy section, button
     * section. The padding is 20dp on the top and sides and 16dp at the bottom.
     */
    void initLayout() {
        setPadding(sectionSpacing, sectionSpacing, sectionSpacing, horizontalPadding);
        setOrientation(LinearLayout.VERTICAL);
        addAppInfoSection();
        addPrivacySection();
        addButtonSection();
    }
}
