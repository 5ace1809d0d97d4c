/*
 * Builds four views once: a white full-screen backdrop, an AdWebView, a feedback tag in the
 * top-left corner and a rounded button in the top-right. It lets a caller attach them to, or
 * detach them from, a RelativeLayout it supplies. The same instances are reused across attach and
 * detach cycles. The web view starts loading only when addToLayout finds it absent from the given
 * layout. Ad binding, callbacks and the resume, pause and destroy calls are forwarded to the web
 * view.
 */
package com.vivo.mobilead.unified.base.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.FeedbackIndicatorView;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class UnifiedAdContainer {

    private View backgroundView;
    private AdWebView webView;
    private TextView closeButton;
    private FeedbackIndicatorView tagView;

    /**
     * Label for the close button, decoded from the int array when the instance is created and
     * applied once in initViews.
     */
    private String buttonText = decrypt_string.decrypt(new int[]{47130, 125289, 77303});

    public UnifiedAdContainer(Context context) {
        initViews(context);
    }


    /**
     * All layout params are RelativeLayout params because addToLayout only ever adds these views
     * to a RelativeLayout.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new AdWebView(context);
        webView.setLayoutParams(layoutParams);

        closeButton = new TextView(context);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{59093, 246, 237, 229, 230, 230, 230, 230, 230, 230})));
        backgroundDrawable.setStroke(1, Color.parseColor(decrypt_string.decrypt(new int[]{55274, 201, 210, 218, 172, 172, 172, 172, 172, 172})));
        // A 12.67 dp radius on a 25.33 dp tall button rounds the ends almost into a pill.
        backgroundDrawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        closeButton.setText(buttonText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{26983, 68, 33, 33, 33, 33, 33, 33})));
        closeButton.setBackground(backgroundDrawable);

        // The button has a fixed 54.67 dp by 25.33 dp size, converted to pixels for the current
        // screen density.
        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read only here, so the right margin reflects the orientation at
        // construction time: 20 dp in portrait, 24.66 dp otherwise.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            layoutParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        layoutParams.topMargin = DensityUtils.dip2px(context,19.33f);
        closeButton.setLayoutParams(layoutParams);

        tagView = new FeedbackIndicatorView(context);
        // Uses the same fill and stroke colors as the close button but a smaller 3 dp corner
        // radius, giving the tag a squarer look.
        GradientDrawable tagviewBgDrawable = new GradientDrawable();
        tagviewBgDrawable.setShape(GradientDrawable.RECTANGLE);
        tagviewBgDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{59093, 246, 237, 229, 230, 230, 230, 230, 230, 230})));
        tagviewBgDrawable.setStroke(1, Color.parseColor(decrypt_string.decrypt(new int[]{55274, 201, 210, 218, 172, 172, 172, 172, 172, 172})));
        tagviewBgDrawable.setCornerRadius(DensityUtils.dp2px(context, 3.0f));
        tagView.setTagBackground(tagviewBgDrawable);
        tagView.setTagTextStyle(10, Color.WHITE);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 20f);
        layoutParams.topMargin = DensityUtils.dip2px(context, 25f);
        tagView.setLayoutParams(layoutParams);
    }

    /**
     * Returns true only when the layout holds the web view as a direct child; a null layout yields
     * false.
     */
    public boolean isWebViewAttached(RelativeLayout feedBack) {
        if (feedBack == null) {
            return false;
        }
        return webView != null && feedBack.indexOfChild(webView) >= 0;
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.resume();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.pause();
        }
    }

    /**
     * Turns on smart H5 mode, then passes the ad, URL, back-URL info and both ints unchanged to
     * bindAd.
     */
    public void loadWebContent(AdInfo adInfo, String url, BackUrlInfo backUrlInfo, int first, int second) {
        webView.setSmartH5(true);
        webView.bindAd(adInfo, url, backUrlInfo, first, second);
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    /**
     * Each view is added only if it is not already a child, so repeated calls neither duplicate
     * views nor restart loading. Later children draw on top, so this order stacks the background,
     * then the web page, then the tag, with the close button uppermost.
     */
    public void addToLayout(RelativeLayout feedBack, boolean showCloseBtn) {
        if (feedBack == null) {
            return;
        }

        if (feedBack.indexOfChild(backgroundView) < 0) {
            feedBack.addView(backgroundView);
        }

        if (feedBack.indexOfChild(webView) < 0) {
            feedBack.addView(webView);
            // 开始加载web
            webView.setPreloadFlag(0);
            webView.startLoad();
        }

        if (feedBack.indexOfChild(tagView) < 0) {
            feedBack.addView(tagView);
        }

        // Passing false on a later call hides a button that an earlier call added, by removing it
        // from the layout.
        if (showCloseBtn) {
            if (feedBack.indexOfChild(closeButton) < 0) {
                feedBack.addView(closeButton);
            }
        } else {
            if (feedBack.indexOfChild(closeButton) >= 0) {
                feedBack.removeView(closeButton);
            }
        }
    }

    /**
     * ViewGroup.removeView ignores views that are not children, so no index checks are needed. The
     * views are kept, not destroyed, so addToLayout can reattach them.
     */
    public void removeFromLayout(RelativeLayout feedBack) {
        if (feedBack == null) {
            return;
        }

        feedBack.removeView(backgroundView);
        feedBack.removeView(webView);
        feedBack.removeView(tagView);
        feedBack.removeView(closeButton);
    }

    public void setWebCallback(AdWebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    /**
     * The icon bitmap is looked up in FileCacheManager by iconUrl and passed to the tag view as
     * returned, together with the tag URL, the text and a false flag.
     */
    public void sendTagEvent(String iconUrl, String tagUrl, String adTagContent) {
        if (tagView != null) {
            Bitmap mBitMap = FileCacheManager.getInstance().getBitmap(iconUrl);
            tagView.setTagInfo(mBitMap, tagUrl, adTagContent, false);
        }
    }

    public void setCloseClickListener(View.OnClickListener onClickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only the web view is destroyed; all four views stay in any layout they were added to until
     * removeFromLayout is called.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
