/*
 * Shows a bottom-anchored popup with an icon, a title and a seconds counter, and closes it when
 * the countdown ends, reporting through PromoteUtil at that moment. The outer class owns the
 * PopupWindow and the countdown: countdownTask runs once a second through ThreadHelper,
 * decrementing remainingSeconds and then either refreshing ContentView's counter text or, at zero,
 * reporting and dismissing. ContentView watches its own on-screen and window visibility and
 * reports changes through ActionListener, which resumes the tick when the view becomes visible and
 * cancels it when hidden. The action button cancels the tick, reports activation and dismisses.
 */
package com.vivo.mobilead.unified.base.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.appcard.BackgroundUtil;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.util.ActivityUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.PopupUtils;
import com.vivo.mobilead.util.PromoteUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

public class PromotePopup {
    private Context context;
    private AdInfo adObject;
    private String slotId;
    /**
     * Passed unchanged to both PromoteUtil.report and ReportUtil.reportPromoteActivation.
     */
    private boolean promoteFlag;
    private PopupWindow popupWindow;
    private PromotePopup.ContentView contentView;
    /**
     * Set by dismiss, so onActivate can tell a hide caused by dismiss apart from any other hide
     * and skip reporting for it.
     */
    private boolean dismissed = false;
    /**
     * Defaults to 5 and is replaced only by a positive time from the constructor, matching the
     * text ContentView shows first.
     */
    private int remainingSeconds = 5;
    /**
     * Example with time 3: show posts the first tick; the ticks after 1s and 2s leave 2 and then 1
     * and redraw the counter; the third tick reaches 0, cancels itself, reports and dismisses, so
     * the popup stays about three seconds.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        public void safelyRun() {
            --PromotePopup.this.remainingSeconds;
            if (PromotePopup.this.remainingSeconds <= 0) {
                ThreadHelper.cancel(PromotePopup.this.countdownTask);
                PromoteUtil.report(PromotePopup.this.slotId, PromotePopup.this.adObject, PromotePopup.this.promoteFlag);
                PromotePopup.this.dismiss();
            } else {
                PromotePopup.this.contentView.updateCountdown(PromotePopup.this.remainingSeconds);
                ThreadHelper.postDelayed(PromotePopup.this.countdownTask, 1000L);
            }

        }
    };

    /**
     * Only builds the window and its content; nothing appears until show is called.
     */
    public PromotePopup(Context context, final String logoUrl, String title, final String slotId, int time, final AdInfo adObject, boolean promoteFlag) {
        this.context = context;
        this.slotId = slotId;
        this.promoteFlag = promoteFlag;
        this.adObject = adObject;
        if (time > 0) {
            this.remainingSeconds = time;
        }

        this.popupWindow = new PopupWindow(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0);
        this.popupWindow.setBackgroundDrawable(drawable);
        // When DensityUtils.getOrientation returns 1 the width is MATCH_PARENT (-1); otherwise the
        // screen height from DensityUtils is used as the width.
        if (DensityUtils.getOrientation(context) == 1) {
            this.popupWindow.setWidth(-1);
        } else {
            this.popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }

        // -2 is WRAP_CONTENT, so the popup is as tall as ContentView's card plus its margins.
        this.popupWindow.setHeight(-2);
        this.contentView = new PromotePopup.ContentView(context, logoUrl, title, time);
        this.popupWindow.setContentView(this.contentView);
        // show restarts the tick only while seconds remain, so a popup hidden and shown again
        // resumes from its current count rather than starting over.
        this.contentView.setListener(new PromotePopup.ActionListener() {
            @Override
            public void show() {
                if (PromotePopup.this.remainingSeconds > 0) {
                    ThreadHelper.postDelayed(PromotePopup.this.countdownTask, 1000L);
                }

            }
            @Override
            public void onActivate() {
                ThreadHelper.cancel(PromotePopup.this.countdownTask);
                if (!PromotePopup.this.dismissed) {
                    ReportUtil.reportPromoteActivation(PromotePopup.this.adObject, PromotePopup.this.promoteFlag, 2);
                }
            }
        });
        this.contentView.setButtonClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ThreadHelper.cancel(PromotePopup.this.countdownTask);
                ReportUtil.reportPromoteActivation(PromotePopup.this.adObject, PromotePopup.this.promoteFlag, 2);
                PromotePopup.this.dismiss();
            }
        });
    }

    /**
     * Does nothing when ActivityUtil reports the context as no longer valid; dismissed then stays
     * false.
     */
    public void dismiss() {
        if (this.popupWindow != null && ActivityUtil.isValid(this.context)) {
            this.dismissed = true;
            this.popupWindow.dismiss();
        }

    }


    /**
     * The context is cast to Activity, so the popup must be built with an Activity. Gravity 80 is
     * Gravity.BOTTOM, with zero offsets. dismissed is cleared so a later hide counts as an
     * activation again.
     */
    public void show() {
        if (this.popupWindow != null && !this.popupWindow.isShowing() && ActivityUtil.isValid(this.context)) {
            this.dismissed = false;
            PopupUtils.show((Activity) this.context, this.popupWindow, null, 80, 0, 0);
            ThreadHelper.postDelayed(this.countdownTask, 1000L);
        }
    }

    /**
     * Tracks two flags, shown and windowVisible; isReady holds only while both are true, and
     * notifyListener sends show or onActivate each time one of them changes.
     */
    private static class ContentView extends FrameLayout {
        private TextView countdownText;
        private TextView actionButton;
        private LinearLayout container;
        private PromotePopup.ActionListener listener;
        private String imageUrl;
        private String title;
        private String countText;
        private boolean shown = false;
        private boolean windowVisible = false;
        /**
         * Before each draw, compares isReady with View.isShown; on a mismatch it copies isShown
         * into shown and notifies. Returning true lets the draw go ahead.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (ContentView.this.isReady() != ContentView.this.isShown()) {
                    ContentView.this.shown = ContentView.this.isShown();
                    ContentView.this.notifyListener();
                }

                return true;
            }
        };

        public ContentView(Context context) {
            this(context, null, 0);
        }

        /**
         * An empty or null title falls back to a fixed decoded text; otherwise the title is
         * formatted into a decoded pattern. A time of 0 or less shows 5, matching
         * remainingSeconds. Both flags start true, so the view counts as ready once it is built.
         */
        public ContentView(Context context, String imageUrl , String title, int time) {
            this(context);
            if (TextUtils.isEmpty(title)) {
                this.title = decrypt_string.decrypt(new int[]{41366, 115006, 130148, 129567, 76115});
            } else {
                Object[] args = new Object[]{title};
                this.title = String.format(decrypt_string.decrypt(new int[]{22650, 80082, 66952, 66547, 118975, 88, 95, 9, 88}), args);
            }

            if (time > 0) {
                this.countText = String.valueOf(time);
            } else {
                this.countText = String.valueOf(5);
            }

            this.imageUrl = imageUrl;
            this.buildLayout(context);
            this.shown = true;
            this.windowVisible = true;
        }

        public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

        }

        /**
         * Builds a rounded card with 16dp side and bottom margins and 15dp padding, holding a 46dp
         * icon, a weighted column with the title and counter, and the action button on the right.
         */
        private void buildLayout(Context context) {
            this.setBackgroundColor(0);
            this.container = new LinearLayout(context);
            this.container.setOrientation(LinearLayout.HORIZONTAL);
            // Gravity 16 is CENTER_VERTICAL, so the icon, text column and button line up on one
            // horizontal axis.
            this.container.setGravity(16);
            this.container.setBackground(BackgroundUtil.createRounded(context, 16.0F, decrypt_string.decrypt(new int[]{5350, 197, 165, 165, 214, 214, 214, 214, 214, 214})));
            LayoutParams containerParams = new LayoutParams(-1, -2);
            int pending = DensityUtils.dip2px(context, 16.0F);
            containerParams.leftMargin = pending;
            containerParams.rightMargin = pending;
            containerParams.bottomMargin = pending;
            this.container.setLayoutParams(containerParams);
            pending = DensityUtils.dip2px(context, 15.0F);
            this.container.setPadding(pending, pending, pending, pending);
            this.addView(this.container);
            ImageView imageView = new AdImageView(context, DensityUtils.dip2px(context, 12.0F));
            int size = DensityUtils.dip2px(context, 46.0F);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // On a cache miss for imageUrl, a bundled drawable is used instead, so the icon slot
            // is never left empty.
            Bitmap bitmap = FileCacheManager.getInstance().getBitmap(this.imageUrl);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageDrawable(DrawableUtil.getDrawable(context, decrypt_string.decrypt(new int[]{30860, 250, 229, 250, 227, 211, 225, 227, 232, 249, 224, 233, 211, 229, 239, 227, 226, 211, 232, 233, 234, 237, 249, 224, 248, 162, 252, 226, 235})));
                
            }
            this.container.addView(imageView);
            LinearLayout frameLayout = new LinearLayout(context);
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(-1, -2);
            // Weight 1 lets the text column take all the width left between the icon and the
            // button, with 11dp on each side.
            frameParams.weight = 1.0F;
            size = DensityUtils.dip2px(context, 11.0F);
            frameParams.rightMargin = size;
            frameParams.leftMargin = size;
            frameLayout.setOrientation(LinearLayout.VERTICAL);
            this.container.addView(frameLayout, frameParams);
            TextView nameText = new TextView(context);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these sizes scale with density rather than
            // with the user's font setting.
            nameText.setTextSize(1, 12.0F);
            nameText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38569, 138, 234, 153, 234, 153, 234, 153})));
            nameText.setIncludeFontPadding(false);
            nameText.setText(this.title);
            nameText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4.0F));
            nameText.setMaxLines(2);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            frameLayout.addView(nameText);
            this.countdownText = new TextView(context);
            this.countdownText.setTextSize(1, 12.0F);
            this.countdownText.setIncludeFontPadding(false);
            Object[] args = new Object[]{this.countText};
            String tmp = String.format(decrypt_string.decrypt(new int[]{12113, 116, 34, 34, 97119, 90475, 86009, 110267, 97785, 85250, 94289}), args);
            int totalLength = tmp.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(tmp);
            // Both ranges count from the start of the formatted string: the first covers
            // countText's length plus one character, the second covers the rest. For "5" they are
            // 0–2 and 2–end; for "10", 0–3 and 3–end. Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{29278, 125, 24, 106, 106, 109, 108, 105}))), 0, this.countText.length() + 1, 34);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{61120, 227, 134, 133, 134, 134, 134, 134}))), this.countText.length() + 1, totalLength, 34);
            this.countdownText.setText(builder);
            frameLayout.addView(this.countdownText);
            this.actionButton = new TextView(context);
            int btnPadding = DensityUtils.dip2px(context, 6.5F);
            size = DensityUtils.dip2px(context, 14.0F);
            this.actionButton.setTextSize(1, 13.0F);
            this.actionButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45831, 36, 65, 65, 65, 65, 65, 65})));
            this.actionButton.setIncludeFontPadding(false);
            this.actionButton.setText(decrypt_string.decrypt(new int[]{42285, 128763, 116901}));
            this.actionButton.setPadding(size, btnPadding, size, btnPadding);
            this.actionButton.setBackground(BackgroundUtil.createRounded(context, 13.0F, decrypt_string.decrypt(new int[]{18531, 64, 86, 32, 91, 82, 37, 37})));
            this.container.addView(this.actionButton);
        }

        /**
         * Rebuilds the counter text with the same two-span split as buildLayout, using the new
         * number; it does nothing if countdownText has not been created.
         */
        public void updateCountdown(int seconds) {
            if (this.countdownText != null) {
                String secondsStr = String.valueOf(seconds);
                Object[] args = new Object[]{secondsStr};
                String tmp = String.format(decrypt_string.decrypt(new int[]{5581, 232, 190, 190, 82371, 89079, 95589, 103463, 83813, 96158, 84685}), args);
                int totalLength = tmp.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(tmp);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{46175, 124, 25, 107, 107, 108, 109, 104}))), 0, secondsStr.length() + 1, 34);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{42670, 141, 232, 235, 232, 232, 232, 232}))), secondsStr.length() + 1, totalLength, 34);
                this.countdownText.setText(builder);
            }

        }

        public boolean isReady() {
            return this.shown && this.windowVisible;
        }

        public void setListener(ActionListener listener) {
            this.listener = listener;
        }

        /**
         * A null listener is ignored, so an earlier click listener on the button stays in place.
         */
        public void setButtonClickListener(OnClickListener listener) {
            if (this.actionButton != null && listener != null) {
                this.actionButton.setOnClickListener(listener);
            }

        }

        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registered only while attached and removed in onDetachedFromWindow, so visibility is
            // checked only while the view is in a window.
            this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        }

        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        }

        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // 0 is View.VISIBLE; any other value counts as hidden.
            boolean visible = visibility == 0;
            if (visible != this.windowVisible) {
                this.windowVisible = visible;
                this.notifyListener();
            }

        }

        /**
         * Readiness maps to show and anything else to onActivate; before setListener is called,
         * changes are dropped without effect.
         */
        private void notifyListener() {
            if (this.listener != null) {
                if (this.isReady()) {
                    this.listener.show();
                } else {
                    this.listener.onActivate();
                }
            }

        }
    }

    /**
     * show is called when ContentView becomes both shown and window-visible; onActivate is called
     * when either of those stops holding.
     */
    public interface ActionListener {
        void show();

        void onActivate();
    }
}
