/*
 * Shows a small feedback indicator for an ad and, when the ad allows it, opens a FeedbackDialog2
 * on click. FeedbackParams collects the indicator's size, padding, background and listeners. Its
 * create() builds a plain indicator with no click handling, while buildView() goes through bind
 * and bindAd, which decide clickability, store the ad and listeners via configure, and attach the
 * indicator with setContent. On click, the dialog receives this view's wrapper listeners, which
 * track whether the dialog is shown and whether feedback was submitted before forwarding to the
 * stored listeners. The submitted flag is carried into each new dialog, so later dialogs start
 * from it.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.FeedbackIndicatorView;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.dialog.ClickListener;
import com.vivo.mobilead.unified.base.util.ActivityUtils;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil2;

public class AdFeedbackView extends FrameLayout {

    /**
     * Ad and id handed to each dialog opened from this view; both become null when bindAd finds
     * the ad not clickable.
     */
    private AdInfo ad;
    private String adId;
    /**
     * Reassigned by every createIndicator call, so it refers to the latest indicator; release and
     * the dialog callbacks built in bindAd act on this field at the time they run.
     */
    private FeedbackIndicatorView indicatorView;
    private FeedbackDialog2.FeedbackListener feedbackListener;
    /**
     * True between a dialog's show and dismiss callbacks; written both by the wrappers below and
     * by the listeners built in bindAd.
     */
    private boolean shown;
    private PrivacyPolicyDialog.Callback2 privacyListener;
    /**
     * Sticky across dialogs: once a callback reports a submission it stays true, and setContent
     * hands it to the next dialog's builder.
     */
    private boolean submitted = false;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    /**
     * Installed on every dialog opened from setContent; marks the view as shown before forwarding
     * to the listener stored by configure, which may be null.
     */
    private DialogInterface.OnShowListener showListenerWrapper = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            shown = true;
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        }
    };

    /**
     * Clears shown on dismiss, then forwards to the stored dismiss listener, which is null after
     * configure was called with nulls.
     */
    private DialogInterface.OnDismissListener dismissListenerWrapper = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            shown = false;
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }
    };

    private FeedbackDialog2.FeedbackListener feedbackWrapper = new FeedbackDialog2.FeedbackListener() {
        @Override
        public void onFeedback(String feedback, boolean submitted) {
            // The OR keeps an earlier submission: stored false with callback true gives true, and
            // a later callback with false leaves it true; the outer listener receives this
            // combined value, not the raw argument.
            AdFeedbackView.this.submitted = AdFeedbackView.this.submitted || submitted;
            if (AdFeedbackView.this.feedbackListener != null) {
                AdFeedbackView.this.feedbackListener.onFeedback(feedback, AdFeedbackView.this.submitted);
            }

        }
    };

    public AdFeedbackView(Context context) {
        super(context);
        init();
    }



    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Does nothing when no indicator was ever created; otherwise the indicator is released and
     * stops taking clicks, though the listener set in setContent stays attached.
     */
    public void release() {
        if(indicatorView !=null){
            indicatorView.release();
            indicatorView.setClickable(false);
        }
    }

    /**
     * Transparent so that only the indicator's own background is visible.
     */
    private void init(){
        setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Used by FeedbackParams.create: the title arrives as defaultIcon and serves as the bitmap
     * cache key, the message as label and the label as summary. No click listener is set, so this
     * path never opens the dialog.
     */
    private void createAdView(FeedbackParams params, String defaultIcon, String label, String summary) {
        FeedbackIndicatorView indicatorView = createIndicator(params);
        indicatorView.bindData(FileCacheManager.getInstance().getBitmap(defaultIcon), label, summary, false);
        addView(indicatorView);
    }


    /**
     * Passes params.cancelable as bindAd's second argument, which in turn becomes the starting
     * submitted flag.
     */
    public  void bind(FeedbackParams params){
        bindAd(params,params.cancelable);
    }

    /**
     * Replaces the ad, id, every listener and the submitted flag at once; bindAd calls it with
     * nulls and false to clear a non-clickable view.
     */
    public void configure(AdInfo ad, String adId, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener, FeedbackDialog2.FeedbackListener listener, boolean submitted, PrivacyPolicyDialog.Callback2 privacyListener) {
        this.showListener = showListener;
        this.dismissListener = dismissListener;
        this.ad = ad;
        this.adId = adId;
        this.feedbackListener = listener;
        this.submitted = submitted;
        this.privacyListener = privacyListener;
        setEnabled(true);
    }

    /**
     * Creates a fresh indicator on each call and stores it in the field; the caller is responsible
     * for adding it to a layout.
     */
    private FeedbackIndicatorView createIndicator(FeedbackParams builder) {
        indicatorView = new FeedbackIndicatorView(getContext());
        indicatorView.setIndicatorSize(builder.indicatorWidth, builder.indicatorHeight);
        indicatorView.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
        indicatorView.setBackgroundStyle(builder.backgroundColor, builder.cornerRadii);
        return indicatorView;
    }
    /**
     * Clickability needs the ad's strategy to be absent or to allow clicks, and the ad to have a
     * non-empty extra list. For example, a null strategy with three extras gives true, while a
     * strategy whose isClickable is false gives false whatever the list holds.
     */
    public void bindAd(FeedbackParams params, boolean transparent) {
        createIndicator(params);
        setId(DrawableUtil2.generateViewId());
        boolean clickable = true;
        AdConfig config = params.ad != null && params.ad.getStrategy() != null ? params.ad.getStrategy() : null;
        if (config != null && !config.isClickable()) {
            clickable = false;
        }

        // A null ad also yields false, so the dialog wiring below is built only for an ad whose
        // extra list FeedbackDialog2.Builder.show3 will accept.
        clickable = clickable && params.ad != null && params.ad.getExtraList() != null && params.ad.getExtraList().size() > 0;
        if (clickable) {
            // The transparent argument is stored as the initial submitted flag. These listeners
            // become showListener and dismissListener, so when a dialog shows, the wrapper sets
            // shown first, then this one sets the indicator from a decoded string and forwards to
            // params' own show listener.
            configure(params.ad, params.adId, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    indicatorView.setFeedbackIndicator(decrypt_string.decrypt(new int[]{
                            57585,
                            135,
                            152,
                            135,
                            158,
                            174,
                            156,
                            158,
                            149,
                            132,
                            157,
                            148,
                            174,
                            151,
                            148,
                            148,
                            149,
                            147,
                            144,
                            146,
                            154,
                            174,
                            144,
                            131,
                            131,
                            158,
                            134,
                            174,
                            132,
                            129,
                            223,
                            129,
                            159,
                            150
                    }));
                    shown = true;
                    if (params.showListener != null) {
                        params.showListener.onShow(dialog);
                    }

                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismiss the indicator is set from a second decoded string and shown is
                    // cleared before params' dismiss listener runs.
                    indicatorView.setFeedbackIndicator(decrypt_string.decrypt(new int[]{
                            53888,
                            246,
                            233,
                            246,
                            239,
                            223,
                            237,
                            239,
                            228,
                            245,
                            236,
                            229,
                            223,
                            230,
                            229,
                            229,
                            228,
                            226,
                            225,
                            227,
                            235,
                            223,
                            225,
                            242,
                            242,
                            239,
                            247,
                            223,
                            228,
                            239,
                            247,
                            238,
                            174,
                            240,
                            238,
                            231
                    }));
                    shown = false;
                    if (params.dismissListener != null) {
                        params.dismissListener.onDismiss(dialog);
                    }

                }
            }, params.feedbackListener, transparent, params.privacyListener);
        } else {
            // Clears any ad, listeners and submitted state left over from an earlier bind.
            configure(null, null, null, null, null, false, null);
        }

        if (params.ad != null) {
            // The ad's button text is used as the cache key for the indicator's bitmap; the
            // computed clickable value is passed along with the texts.
            indicatorView.bindData(FileCacheManager.getInstance().getBitmap(params.ad.getButtonText()), params.ad.getActionText(), params.ad.getFallbackUrl(), clickable);
        }
        // Attached through setContent, which adds the click handler only when clickable is true.
        setContent(indicatorView, clickable);
    }

    public void setContent(View contentView, boolean feedbackEnabled) {
        if (contentView != null) {
            // A view that already has a parent is detached first, because Android's addView throws
            // for a child that already has a parent.
            if (contentView.getParent() != null) {
                ((ViewGroup)contentView.getParent()).removeView(contentView);
            }

            if (feedbackEnabled) {
                // Each click builds a new dialog from the current fields, so changes made by
                // configure or by the feedback wrapper are picked up; the sticky submitted flag is
                // passed through setTransparent. Nothing opens when no Activity can be found for
                // the context.
                contentView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Activity activity = ActivityUtils.getActivity(getContext());
                        if (activity != null) {
                            (new FeedbackDialog2.Builder(activity)).setAdId(adId).setAd(ad).setDismissListener(dismissListenerWrapper).setShowListener(showListenerWrapper).setFeedbackListener(feedbackWrapper).setPrivacyListener(privacyListener).setTransparent(submitted).show3();
                        }
                    }
                });
            }

            // Drops earlier content, such as the indicator from a previous bind, so only this view
            // remains.
            this.removeAllViews();
            this.addView(contentView);
        }
    }

    /**
     * Settings and listeners for one indicator: construct it with texts for create(), or with an
     * ad for buildView().
     */
    public static class FeedbackParams {

        protected Context context;
        protected String title;
        protected String label;
        protected String message;
        protected AdInfo ad;
        protected String adId;
        private FeedbackDialog2.FeedbackListener feedbackListener;
        private PrivacyPolicyDialog.Callback2 privacyListener;
        private boolean cancelable;
        /**
         * Defaults that reach setIndicatorSize in createIndicator.
         */
        protected int indicatorWidth = 10;
        protected int indicatorHeight = -1;
        protected int paddingLeft;
        protected int paddingTop;
        protected int paddingRight;
        protected int paddingBottom;
        protected int backgroundColor;
        protected float[] cornerRadii;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnShowListener showListener;
        /**
         * ad is never assigned on this path, so initDefaults runs with a null ad.
         */
        public FeedbackParams(Context context, String title, String message, String label) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.label = label;
            this.initDefaults();
        }



        public FeedbackParams(Context context, AdInfo ad, String adId) {
            this.context = context;
            this.ad = ad;
            this.adId = adId;
            this.initDefaults();
        }

        private void initDefaults(){
            // Padding is 5dp on the left and right and 2dp on the top and bottom, converted to
            // pixels for this context.
            paddingLeft = DensityUtils.dp2px(this.context, 5f);
            paddingTop = DensityUtils.dp2px(this.context, 2f);
            paddingRight = DensityUtils.dp2px(this.context, 5f);
            paddingBottom = DensityUtils.dp2px(this.context, 2f);
            // Background colour parsed from a decoded string; Color.parseColor throws on a value
            // it cannot parse.
            backgroundColor = Color.parseColor(decrypt_string.decrypt(new int[]{
                    63601,
                    82,
                    73,
                    65,
                    19,
                    19,
                    19,
                    19,
                    19,
                    19
            }));
            float radius = (float) DensityUtils.dip2px(this.context, 3f);
            // Eight copies of the same 3dp radius, handed to setBackgroundStyle.
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            // Receives whatever ad the constructor assigned, which is null for the text
            // constructor.
            ButtonInfoUtils.applyButtonInfo(this.ad);


        }


        public  FeedbackParams setShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        /**
         * Builds a non-interactive indicator from the title, message and label.
         */
        public AdFeedbackView create(){
            AdFeedbackView view = new AdFeedbackView(this.context);

            view.createAdView(this, this.title, this.message, this.label);

            return view;
        }

        /**
         * Builds the ad-driven indicator; bindAd decides clickability and dialog wiring.
         */
        public AdFeedbackView buildView(){
            AdFeedbackView view = new AdFeedbackView(this.context);
            view.bind(this);
            return view;
        }


        public  FeedbackParams setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public  FeedbackParams setFeedbackListener(FeedbackDialog2.FeedbackListener listener) {
            this.feedbackListener = listener;
            return this;
        }

        public  FeedbackParams setPrivacyListener(PrivacyPolicyDialog.Callback2 privacyListener) {
            this.privacyListener = privacyListener;
            return this;
        }

        /**
         * Read by bind and passed on to bindAd, where it becomes the view's starting submitted
         * flag.
         */
        public  FeedbackParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

}
