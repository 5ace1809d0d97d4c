/*
 * Shows a floating card with a cached icon, a two-colour countdown hint and a cancel button, then
 * counts down and reports either a cancel tap or the end of the count. The layout is built once in
 * the constructor. The timer is created lazily on the first pre-draw after the view is attached,
 * so counting starts only once the card is about to be drawn. The shared running flag decides
 * whether that first start actually runs, and setRunning pauses or resumes it. Callers must call
 * release to cancel the timer.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ADWidget;
import com.vivo.ad.appcard.BackgroundUtil;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;

/**
 * @Description: 倒计时View
 */
public class CountdownView extends FrameLayout {
    private final int countdownSeconds;
    private CountdownTimer timer;
    private TextView countdownHint;
    private final String imageUrl;
    private final String appName;

    private boolean running = true;

    public CountdownView(Context context, String imageUrl, String appName, int countdownSeconds) {
        super(context);
        this.imageUrl = imageUrl;
        this.appName = appName;
        // Non-positive durations fall back to five seconds, so 0 or -3 both give a 5-second
        // countdown.
        this.countdownSeconds = countdownSeconds <= 0 ? 5 : countdownSeconds;
        buildLayout(context);
    }

    /**
     * Builds the hint text from a decoded format string, with the seconds inserted. An app-name
     * segment is appended only when appName is non-empty.
     */
    private SpannableStringBuilder buildCountdownSpannableText(int seconds) {
        String format = String.format(decrypt_string.decrypt(new int[]{55079, 2, 67, 84, 99113, 104733, 112527, 87757, 99727, 111988, 100391}) + (TextUtils.isEmpty(appName) ? decrypt_string.decrypt(new int[]{35463, 119166, 119827, 70386, 73189}) : decrypt_string.decrypt(new int[]{516, 14, 38}) + appName + decrypt_string.decrypt(new int[]{62041, 123})), seconds);
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        // The first colour span covers the number's digit count plus one character, and the second
        // span covers the rest. For example, 12 seconds gives a length of 3.
        int length = String.valueOf(seconds).length() + 1;
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{63297, 98, 7, 117, 117, 114, 115, 118}))), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{45498, 153, 140, 140, 140, 140, 140, 140}))), length, format.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Does nothing until countdownHint exists, because buildLayout creates the TextView before the
     * first call.
     */
    private void setCountdownTimeHint(int seconds) {
        if (countdownHint != null) {
            SpannableStringBuilder builder = buildCountdownSpannableText(seconds);
            countdownHint.setText(builder);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again on each attach, so a re-attached view retries startTimer. That call
        // reuses an existing timer if there is one.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This only removes the listener if it has not fired yet. The timer is left as it is.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed on first use so that startTimer runs once per attach. Returning true lets
            // the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            startTimer();
            return true;
        }
    };

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        cancelClickListener = listener;
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        countdownFinishListener = listener;
    }

    /**
     * Does nothing while timer is null. The requested state still applies later, because
     * startTimer reads the running flag.
     */
    private void updateTimerState(boolean active) {
        if (active) {
            if (timer != null) {
                timer.start();
            }
        } else {
            if (timer != null) {
                timer.pause();
            }
        }
    }

    private void buildLayout(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout bg = new LinearLayout(context);
        bg.setElevation(DensityUtils.dip2px(context, 8.0f));
        bg.setOrientation(LinearLayout.HORIZONTAL);
        bg.setGravity(Gravity.CENTER_VERTICAL);
        // One decoded colour is used for both the card background and the cancel text colour.
        String around = decrypt_string.decrypt(new int[]{45832, 43, 78, 78, 78, 78, 78, 78});
        bg.setBackground(BackgroundUtil.createRoundedBackground(context, 16.0f, around));

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 16.0f);
        flp.leftMargin = margin;
        flp.rightMargin = margin;
        flp.bottomMargin = margin;
        bg.setLayoutParams(flp);

        int padding = DensityUtils.dip2px(context, 15.0f);
        bg.setPadding(padding, padding, padding, padding);
        this.addView(bg);

        ImageView img = new ADWidget(context, DensityUtils.dip2px(context, 12.0f));
        int size = DensityUtils.dip2px(context, 46.0f);
        img.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // Uses a cached bitmap for imageUrl when one exists. Otherwise it falls back to a drawable
        // loaded by name.
        Bitmap bitmap = FileCacheManager.getInstance().getBitmap(imageUrl);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        } else {
            img.setImageDrawable(DrawableUtil.loadDrawable(context, decrypt_string.decrypt(new int[]{22007, 129, 158, 129, 152, 168, 154, 152, 147, 130, 155, 146, 168, 158, 148, 152, 153, 168, 147, 146, 145, 150, 130, 155, 131, 217, 135, 153, 144})));
        }
        bg.addView(img);

        LinearLayout rightLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A weight of 1 makes the text column fill the width left between the icon and the cancel
        // button.
        llp.weight = 1.0f;
        llp.leftMargin = llp.rightMargin = DensityUtils.dip2px(context, 11.0f);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        bg.addView(rightLayout, llp);

        countdownHint = new TextView(context);
        countdownHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownHint.setIncludeFontPadding(false);
        countdownHint.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4.0f));
        countdownHint.setMaxLines(2);
        countdownHint.setEllipsize(TextUtils.TruncateAt.END);
        rightLayout.addView(countdownHint);
        // Shows the full duration straight away, before the timer delivers its first tick.
        setCountdownTimeHint(countdownSeconds);

        TextView cancel = new TextView(context);
        int interval = DensityUtils.dip2px(context, 6.5f);
        int interval2 = DensityUtils.dip2px(context, 14.0f);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        cancel.setTextColor(Color.parseColor(around));
        cancel.setIncludeFontPadding(false);
        cancel.setText(decrypt_string.decrypt(new int[]{54868, 99714, 113628}));
        cancel.setPadding(interval2, interval, interval2, interval);
        cancel.setBackground(BackgroundUtil.createRoundedBackground(context, 13.0f, decrypt_string.decrypt(new int[]{8875, 136, 158, 232, 147, 154, 237, 237})));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is forwarded only when a listener is set. The view does not release or
                // hide itself here.
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
            }
        });
        bg.addView(cancel);
    }

    private OnCancelClickListener cancelClickListener;
    private OnCountdownFinishListener countdownFinishListener;

    private void startTimer() {
        if (timer == null) {
            // The total is computed in long milliseconds, with ticks every 1000 ms. The timer is
            // built only if none exists yet, so a re-attach does not restart the count from the
            // beginning.
            timer = new CountdownTimer(countdownSeconds * 1000L, 1000L, new CountdownTimer.Callback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second, so ticks that arrive slightly early still show
                    // the expected number. For example, 4499 ms shows 4 and 4500 ms shows 5.
                    int seconds = (int) ((millisUntilFinished + 500) / 1000);
                    setCountdownTimeHint(seconds);
                }

                @Override
                public void onFinish() {
                    if (countdownFinishListener != null) {
                        countdownFinishListener.onFinish();
                    }
                }
            });
        }
        // If setRunning(false) was called before the first draw, the timer is created but not
        // started until setRunning(true).
        if (running) {
            timer.start();
        }
    }

    /**
     * 暂停或恢复倒计时
     *
     * @param running 为 true 时恢复计时，为 false 时暂停
     */
    public void setRunning(boolean running) {
        // Acts only when the flag actually changes, so repeated calls with the same value do not
        // restart or pause the timer again.
        if (running != this.running) {
            this.running = running;
            updateTimerState(running);
        }
    }

    /**
     * 提供一个手动释放接口，用于把计时器取消
     */
    public void release() {
        // After this call, setRunning has no timer to act on. A later pre-draw would create a new
        // timer at the full duration.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }
}
