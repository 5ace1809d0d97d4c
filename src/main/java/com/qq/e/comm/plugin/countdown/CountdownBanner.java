/*
 * Builds a rounded horizontal banner with a weighted text column on the left and a bordered close
 * label on the right, and acts as the CountdownView for the CountdownController it creates. The
 * controller calls onReady once an ad passes its checks, pushes text through setTitle on each
 * tick, and calls destroy when it releases. In the other direction, becoming visible, or having
 * its window shown while visible, starts or resumes the countdown, and a hidden window pauses it.
 * The banner starts GONE and refuses VISIBLE until onReady has run.
 */
package com.qq.e.comm.plugin.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ViewUtil;

public class CountdownBanner extends LinearLayout implements CountdownView {
    private final CountdownPresenter presenter;
    /**
     * Set only by onReady; while false, setVisibility(VISIBLE) is dropped rather than deferred, so
     * a caller must request visibility again after the ad is accepted.
     */
    private boolean ready;
    private static final String TAG = "d";
    private TextView countdownText;

    public CountdownBanner(Context context) {
        super(context);
        // This goes through the overridden setVisibility before presenter has been assigned.
        setVisibility(GONE);


        // 点击不跳转
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{17686, 121, 120, 85, 122, 127, 117, 125}));
            }
        });
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(DensityUtil2.dpToPx(context, 20));
        bgDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{11823, 12, 22, 110, 31, 31, 31, 31, 31,
                31})));
        setBackgroundDrawable(bgDrawable);
        // 添加两个主要控件
        addTitleViews();
        // Order matters in this horizontal LinearLayout: the title column is added first, so it
        // sits on the left and the close label on the right.
        addCloseButton();
        // Created after the child views exist, so countdownText is in place before the controller
        // can call setTitle.
        presenter = new CountdownController(this);

    }

    /**
     * Adds a fixed 60 x 25 dp close label with a 1 px rounded border; tapping it ends the
     * countdown through onCloseClicked.
     */
    private void addCloseButton() {
        TextView closeText = new TextView(getContext());
        closeText.setText(decrypt_string.decrypt(new int[]{50294, 100987, 110942, 101104}));
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        closeText.setGravity(Gravity.CENTER);
        closeText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{40440, 219, 187, 187, 190, 190, 190,
                190, 190, 190})));
        Drawable out = new GradientDrawable();
        // 设置边框属性
        ((GradientDrawable) out).setStroke(1, Color.parseColor(decrypt_string.decrypt(new int[]{35845, 38, 61, 53, 67,
                67, 67, 67, 67, 67})));
        // 设置矩形圆角弧度
        ((GradientDrawable) out).setCornerRadius(DensityUtil2.dpToPx(getContext(), 20));
        closeText.setBackgroundDrawable(out);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        LayoutParams layoutParams = new LayoutParams(DensityUtil2.dpToPx(getContext(), 60), DensityUtil2.dpToPx(getContext(), 25));
        layoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 15);
        layoutParams.rightMargin = DensityUtil2.dpToPx(getContext(), 12);
        layoutParams.leftMargin = DensityUtil2.dpToPx(getContext(), 12);
        addView(closeText, layoutParams);
    }

    /**
     * Adds a vertical column holding countdownText, which setTitle rewrites, and a second
     * single-line label with fixed text.
     */
    private void addTitleViews() {
        LinearLayout titleParent = new LinearLayout(getContext());
        titleParent.setOrientation(LinearLayout.VERTICAL);
        // Zero width plus weight 1 lets the column take the width the close label leaves, for
        // example the banner width minus 60 dp for the label and 24 dp for its margins.
        LayoutParams parentParams = new LayoutParams(0,
                DensityUtil2.dpToPx(getContext(), 80));
        parentParams.leftMargin = DensityUtil2.dpToPx(getContext(), 16);
        parentParams.topMargin = DensityUtil2.dpToPx(getContext(), 10);
        parentParams.bottomMargin = DensityUtil2.dpToPx(getContext(), 4);
        parentParams.weight = 1;
        addView(titleParent, parentParams);

        countdownText = new TextView(getContext());
        countdownText.setTextColor(Color.WHITE);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countdownText.setMaxLines(1);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);
        titleParent.addView(countdownText);

        TextView bciText = new TextView(getContext());
        bciText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{2004, 247, 237, 237, 146, 146, 146, 146,
                146, 146})));
        bciText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bciText.setText(decrypt_string.decrypt(new int[]{52408, 106327, 85775, 106350, 109132, 103842, 110598, 103377,
                105789, 104193}));
        bciText.setMaxLines(1);
        bciText.setEllipsize(TextUtils.TruncateAt.END);
        titleParent.addView(bciText);
    }

    /**
     * Closing counts as finishing the countdown: the presenter releases itself, which in turn
     * destroys this view.
     */
    private void onCloseClicked() {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{11480, 183, 182, 155, 185, 182, 187, 189, 180, 155, 180,
                177, 187, 179, 189, 188}));
        presenter.onCountdownFinish();
    }

    @Override
    public void onReady() {
        ready = true;
    }

    public void setAd(AdData2 ad) {
        presenter.setAd(ad);
    }

    @Override
    public void setTitle(String s) {
        countdownText.setText(s);

    }

    @Override
    public void destroy() {
        // Posted, so removal from the parent runs on the UI thread after the current work finishes
        // rather than inside the caller's stack.
        post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.removeFromParent(CountdownBanner.this);
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window visibility is forwarded only while the banner's own visibility is VISIBLE: a
        // shown window starts or resumes the countdown, and any other value pauses it; otherwise
        // the change is only logged.
        int appVisibility = getVisibility();
        String prefix = decrypt_string.decrypt(new int[]{15685, 42, 43, 18, 44, 43, 33, 42, 50, 19, 44, 54, 44, 39, 44,
                41, 44, 49, 60, 6, 45, 36, 43, 34, 32, 33, 127, 101});
        if (appVisibility == View.VISIBLE) {
            SdkLogger.log(TAG, prefix + visibility);
            presenter.setPaused(visibility == View.VISIBLE);
        } else {
            SdkLogger.log(TAG, prefix + visibility + decrypt_string.decrypt(new int[]{17018, 86, 90, 68924, 73001,
                    69687, 90, 44, 19, 31, 13, 90, 68727, 70037, 117691}));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // stays hidden until the presenter has accepted an ad
        if (visibility == View.VISIBLE && !ready) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{33540, 67770, 130154, 36, 82, 109, 97, 115, 36,
                    119019, 68293, 121397, 69153, 97288, 119019, 66553, 124203, 68290, 72597, 124658, 71291, 121390,
                    128233, 97288, 123154, 118025, 124203, 122256, 128556, 130943, 122235, 120654, 97288, 123154,
                    121943, 119113, 122256, 128556, 125031, 119852, 118031, 68729, 118057}));
            return;
        }
        super.setVisibility(visibility);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{33249, 146, 132, 149, 183, 136, 146, 136, 131, 136, 141,
                136, 149, 152, 219, 193}) + visibility);
        // presenter is still null during the constructor's setVisibility(GONE) call. Only VISIBLE
        // reaches the presenter, starting or resuming the timer; hiding through this method does
        // not pause it, since pausing comes from onWindowVisibilityChanged.
        if (presenter != null && visibility == View.VISIBLE) {
            presenter.setPaused(visibility == View.VISIBLE);
        }
    }

}
