package com.vivo.mobilead.unified.base.banner.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.AdInfoBarView;
import com.vivo.ad.privacy.FeedbackIndicatorView;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.ImageLoader2;

/**
 * Base of the banner templates: a frame whose content (rootContainer) stays hidden until the ad's
 * material is ready. Subclasses build their body in bindData from the parts made here (material
 * container, video, ad mark, title) at the template's scale.
 */
public abstract class BaseTemplateView extends FrameLayout {

    protected float scale = 1f;
    protected AdInfo adInfo;
    protected AdParams adParams;
    protected final Context hostContext;
    protected final FrameLayout rootContainer;
    protected AdContainerLayout materialContainer;
    protected int materialOffset;
    protected NativeVideoView videoView;
    protected ImageView coverImageView;
    protected View extraInfoView;
    protected android.widget.RelativeLayout closeButton;
    protected com.vivo.mobilead.unified.base.click.FeedClickView actionButton;
    protected AdWidgetClickListener widgetClickListener;
    protected View.OnClickListener closeClickListener;
    private boolean materialReady;

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        rootContainer = new FrameLayout(context);
        rootContainer.setVisibility(INVISIBLE);
        addView(rootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract int getMaterialContainerWidth();

    protected abstract int getMaterialContainerHeight();

    /** The template's smallest size in dp (width, height). */
    protected int[] getMinSize() {
        return new int[]{0, 0};
    }

    public void setScale(float scale) {
        this.scale = scale > 0 ? scale : 1f;
    }

    public void setWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    /** Shows the ad in the template. */
    public void render(AdInfo adInfo, AdParams adParams) {
        bindData(adInfo, adParams);
    }

    protected void bindData(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
        materialReady = false;
        rootContainer.setVisibility(INVISIBLE);
    }

    /** Shows the content once the material is ready. */
    protected void showContent() {
        if (materialReady) {
            rootContainer.setVisibility(VISIBLE);
        }
    }

    /** The material finished loading (isVideo: the material is the ad's video). */
    protected void onMaterialReady(boolean isVideo) {
        materialReady = true;
        showContent();
    }

    public boolean isMaterialReady() {
        return materialReady;
    }

    protected AdContainerLayout createImageContainer() {
        return new AdContainerLayout(getContext());
    }

    protected AdContainerLayout createVideoContainer() {
        return new AdContainerLayout(getContext());
    }

    protected NativeVideoView createVideoView() {
        NativeVideoView view = new NativeVideoView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return view;
    }

    protected ImageView createMaterialImageView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /** A video ad gets a cover picture under its video until it plays. */
    protected void bindMaterial(AdInfo adInfo) {
        if (videoView != null && materialContainer != null && coverImageView == null) {
            coverImageView = createMaterialImageView();
            materialContainer.addView(coverImageView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Taps on view count as clicks on the ad. */
    protected void bindAdClick(final View view, AdInfo adInfo) {
        if (view == null || view instanceof AdContainerLayout) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClickListener != null) {
                    widgetClickListener.onClick(v, new AdClickInfo().withView(v));
                }
            }
        });
    }

    protected GradientDrawable createBackground(float[] radiusArray) {
        GradientDrawable shape = new GradientDrawable();
        if (radiusArray != null && radiusArray.length == 8) {
            shape.setCornerRadii(radiusArray);
        }
        return shape;
    }

    protected FeedbackIndicatorView createFeedbackView(Context context) {
        return new FeedbackIndicatorView(context);
    }

    /** The ad mark: the ad's logo and tag text. */
    protected View createAdMarkView(AdInfo adInfo, AdParams adParams) {
        FeedbackIndicatorView view = createFeedbackView(getContext());
        Bitmap logo = adInfo == null ? null : FileCacheManager.getInstance().getBitmap(adInfo.getLogoUrl());
        view.setContent(logo, adInfo == null ? null : adInfo.getTagText(), null);
        return view;
    }

    /** The ad's title on at most lines lines, white, 14 dp times scale. */
    protected TextView createTitleView(int lines, AdInfo adInfo) {
        TextView view = new TextView(getContext());
        view.setMaxLines(lines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * scale);
        view.setText(adInfo == null ? null : adInfo.getTitle());
        return view;
    }

    protected void loadIcon(final ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader2.getInstance().load(url, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, String u) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onBytesLoaded(byte[] bytes, String u) {
            }

            @Override
            public void onFileLoaded(java.io.File file, String u) {
            }

            @Override
            public void onFailed(String u) {
            }
        });
    }

    /** The app's info row (name, version, size) at the bottom of root. */
    protected void attachAppExtras(ViewGroup root, AdInfo adInfo, String sourceAppend) {
        AdInfoBarView bar = new AdInfoBarView(getContext());
        bar.bind(adInfo, sourceAppend);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = DensityUtils.dip2px(getContext(), 8 * scale);
        root.addView(bar, params);
    }

    /** Loads the material picture; onImageLoaded hears it (a null bitmap when it failed). */
    protected void loadMaterialImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            onImageLoaded(url, null);
            return;
        }
        ImageLoader2.getInstance().load(url, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final String u) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onImageLoaded(u, bitmap);
                    }
                });
            }

            @Override
            public void onBytesLoaded(byte[] bytes, String u) {
                onFailed(u);
            }

            @Override
            public void onFileLoaded(java.io.File file, String u) {
                onFailed(u);
            }

            @Override
            public void onFailed(final String u) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onImageLoaded(u, null);
                    }
                });
            }
        });
    }

    /** The material picture arrived (null when it could not load): the material is ready. */
    public void onImageLoaded(String url, Bitmap bitmap) {
        onMaterialReady(false);
    }
}
