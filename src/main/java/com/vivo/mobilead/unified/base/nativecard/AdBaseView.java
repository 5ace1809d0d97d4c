package com.vivo.mobilead.unified.base.nativecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.feedback.AdFeedbackView;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callbacks.AdClickCallback;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;
import com.vivo.mobilead.util.BitmapUtil;

/**
 * Base of the self-drawn ad views (banner, native card): an ad container (it keeps the last
 * touch's screen points) with the callback its clicks go to and the feedback mark it adds to its ad.
 */
public abstract class AdBaseView extends AdContainerLayout {

    protected AdClickCallback clickCallback;
    protected AdWidgetClickListener clickListener;
    /** The click-catching layer AdClickUtil.wrap laid over the ad's content. */
    protected View wrapperView;
    /** The view the ad is bound to (bindAdView). */
    protected View currentView;
    /** The feedback mark createAdView added last. */
    protected View contentFrame;

    public AdBaseView(Context context) {
        this(context, null);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /** Draws the ad in the layout for position (the template type); views that draw through bindData do nothing here. */
    public void render(AdInfo adInfo, int position) {
    }

    /** Binds the ad for a template type; by default the same as render. */
    public void bindData(AdInfo adInfo, int templateType) {
        render(adInfo, templateType);
    }

    /** Re-places the view's parts for its current size. */
    public void adjustLayout() {
        requestLayout();
    }

    /** Makes the view fill its parent. */
    public void fillParent() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClickCallback(AdClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /** Same as setClickCallback, under the banner's name. */
    public void setBannerClickListener(AdClickCallback clickCallback) {
        setClickCallback(clickCallback);
    }

    /** The listener the action button hands its clicks to. */
    public void setClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Binds the ad to view: the view its shows and clicks are counted on. */
    protected void bindAdView(View view, AdInfo adInfo) {
        currentView = view;
        if (view != null) {
            view.setTag(adInfo);
        }
    }

    /** The text under the ad's title: its description, else its native description. */
    protected String getAdDescription(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(adInfo.getDescription())) {
            return adInfo.getDescription();
        }
        return adInfo.getNativeInfo() == null ? null : adInfo.getNativeInfo().getDescription();
    }

    /** Adds the ad's feedback mark (tag and negative feedback) to container. */
    protected AdFeedbackView createAdView(ViewGroup container, AdInfo adInfo) {
        AdFeedbackView feedbackView = new AdFeedbackView.FeedbackParams(getContext(), adInfo, null).create();
        if (container != null && feedbackView != null) {
            container.addView(feedbackView);
        }
        contentFrame = feedbackView;
        return feedbackView;
    }

    /** Shows a blurred copy of a picture as the background of the view it was made for. */
    protected static class BlurCallback implements BitmapUtil.BlurCallback {
        private final View view;
        private final Context context;
        private final Bitmap original;

        public BlurCallback(View view, Context context, Bitmap original) {
            this.view = view;
            this.context = context;
            this.original = original;
        }

        @Override
        public void onBlurSuccess(final Bitmap result) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setBackground(new BitmapDrawable(context.getResources(), result));
                }
            });
        }

        @Override
        public void onBlurFailed() {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (original != null) {
                        view.setBackground(new BitmapDrawable(context.getResources(), original));
                    }
                }
            });
        }
    }
}
