/*
 * Builds a banner ad view in code and fills it from an AdInfo. The root container is a white box
 * min(screen width, height) wide with a 17:108 height ratio. It layers a stretched background
 * image, a left icon, a text column, a right-aligned CTA area and a top-right close button.
 * bindData picks an image, either loads it asynchronously through ImageLoadCallback or reads it
 * from the file cache, then calls updateContent (small-icon or large-image mode) or
 * showBitmapOnly. All clicks are routed through three listeners into the AdClickCallback from
 * setBannerClickListener. adjustLayout later moves the close button and the inherited contentFrame
 * to the top or bottom.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.feedback.AdFeedbackView;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLayoutInfo;
import com.vivo.ad.privacy.AdInfoBarView;
import com.vivo.ad.privacy.AdTagView;
import com.vivo.ad.privacy.LogoWidget;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.dialog.AdComponentInfoProvider;
import com.vivo.mobilead.dialog.ClickListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.click.BaseAdView;
import com.vivo.mobilead.unified.base.click.ClickHandlingAdView;
import com.vivo.mobilead.unified.base.click.ExposureClickView;
import com.vivo.mobilead.unified.base.click.FeedClickView;
import com.vivo.mobilead.unified.base.nativecard.AdBaseView;
import com.vivo.mobilead.unified.base.callbacks.AdClickCallback;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.IconLoader;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.image.ImageLoader2;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banner 广告视图：图标、标题/描述文本、cta 按钮和右上角关闭按钮。
 */
public class BannerAdView extends AdBaseView implements AdComponentInfoProvider {

    /*背景图*/
    private ImageView backgroundImage;
    /**
     * Receives whole-banner taps; viewClickListener recognises it by identity and reports them as
     * onAdClick with touch coordinates.
     */
    private BaseAdView rootContainer;
    /*icon*/
    ClickHandlingAdView avatarView;
    /*标题*/
    private TextView titleText;
    /*描述*/
    private TextView descText;
    /*正文*/
    private TextView summaryText;
    /*cta*/
    private FeedClickView ctaBut;
    /*关闭按钮*/
    ImageView closeImage;
    /**
     * Holds whatever AdClickUtil.bindAttachedView returned on the last bind, and is passed back to
     * it on the next bind.
     */
    private TextView attachedView;

    private LinearLayout textColumn;
    private LinearLayout titleRow;
    private AdTagView tagView;
    private AdInfoBarView bottomView;

    /**
     * Hosts the CTA and, when the layout info asks for it, an ExposureClickView overlay; its
     * CONTENT_VIEW_ID anchors the text column's right edge.
     */
    private RelativeLayout widgetLayout; // 相对布局
    /**
     * The text column's params object, kept so updateContent can switch margins and vertical
     * centring between small-icon and large-image modes.
     */
    private RelativeLayout.LayoutParams contentParams;
    /**
     * The overlay added by bindWidget; the previous one is removed before a new one is made, so
     * rebinding never stacks overlays.
     */
    private ExposureClickView adWidgetView;

    /**
     * Created at most once, on the first bind whose strategy material is non-null.
     */
    private LogoWidget logoView;
    private RelativeLayout closeLayout;
    /**
     * 20dp close-button size used when building the close image in initViews.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Placement for the inherited contentFrame: top-left by default, replaced by layoutTopRight or
     * layoutBottomRight and applied again in createAdView.
     */
    private RelativeLayout.LayoutParams containerParams;
    /**
     * Generated once per class and shared by all instances; the text column uses them in RIGHT_OF
     * and LEFT_OF rules.
     */
    private final static int ICON_VIEW_ID = ButtonInfoUtils.generateViewId();
    private final static int CONTENT_VIEW_ID = ButtonInfoUtils.generateViewId();

    private AdInfo adItem;
    /**
     * When false, content always goes through updateContent and the close button is hidden; when
     * true, ads that are not app, rpk or mini-program ads show only the bitmap.
     */
    boolean showBackground = true;

    /**
     * this(context) builds the views first; the flag is set afterwards, which works because it is
     * read only in bindData and the image callbacks.
     */
    public BannerAdView(Context context, boolean showBackground) {
        this(context);
        this.showBackground = showBackground;
    }

    /**
     * Builds the whole view tree once per instance; it must run before any bind, since every other
     * method uses these fields without null checks.
     */
    private void initViews(Context context) {
        rootContainer = new BaseAdView(context);
        rootContainer.setBackgroundColor(Color.WHITE);

        // For a 1080x2340 screen: width = 1080 and height = 1080 * 17 / 108 = 170 px.
        int width = getDefaultWidth();
        int height = getDefaultHeight();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        addView(relativeLayout);
        RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(width, height);
        relativeLayout.addView(rootContainer, relativeparams);

        // ad_image layer
        backgroundImage = new ImageView(context);
        // FIT_XY stretches the image to the banner's box, ignoring its aspect ratio.
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams m2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootContainer.addView(backgroundImage, m2);

        // icon start
        avatarView = new ClickHandlingAdView(context, DensityUtils.dip2px(context, 7.67f));
        // A 40dp square pinned 17dp from the left and centred vertically; its id lets the text
        // column sit to its right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(context, 40f),
                DensityUtils.dip2px(context, 40f));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DensityUtils.dip2px(context, 17f);
        avatarView.setId(ICON_VIEW_ID);
        // Icon taps are reported as onAdClick with the ad stored at bind time; they are dropped
        // while no callback is set.
        avatarView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdClickInfo adClickInfo) {
                if (clickListener != null) {
                    clickListener.onAdClick(v, adItem, adClickInfo);
                }
            }
        });
        rootContainer.addView(avatarView, params);
        // icon end

        widgetLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        widgetLayout.setLayoutParams(layoutParams);
        // FeedClickView start
        ctaBut = new FeedClickView(context);
        // These params go to widgetLayout through addView below and replace the MATCH_PARENT
        // params set just above. They keep it right-aligned with a 23.33dp margin and centred
        // vertically; the CTA inside keeps default params.
        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params22.addRule(RelativeLayout.CENTER_VERTICAL);
        params22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params22.rightMargin = DensityUtils.dip2px(context, 23.33f);
        widgetLayout.setId(CONTENT_VIEW_ID);
        widgetLayout.addView(ctaBut);
        rootContainer.addView(widgetLayout, params22);
        // FeedClickView end

        //文案
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.CENTER_VERTICAL);

        //标题行
        titleRow = new LinearLayout(context);
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleRow.setOrientation(LinearLayout.HORIZONTAL);

        //Line1 标题+描述
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        // The colour string is decoded at runtime and parsed with Color.parseColor, which throws
        // IllegalArgumentException on an invalid string. The same colour and font family are
        // reused for the description.
        String titleColor = decrypt_string.decrypt(new int[]{55186, 177, 161, 161, 161, 161, 161, 161});
        titleText.setTextColor(Color.parseColor(titleColor));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setIncludeFontPadding(false);
        String titleFontFamily = decrypt_string.decrypt(new int[]{8887, 196, 214, 217, 196, 154, 196, 210, 197, 222, 209, 154, 218,
                210, 211, 222, 194, 218});
        titleText.setTypeface(Typeface.create(titleFontFamily, Typeface.NORMAL));
        titleText.setSingleLine(true);

        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        descText.setTextColor(Color.parseColor(titleColor));
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setIncludeFontPadding(false);
        descText.setTypeface(Typeface.create(titleFontFamily, Typeface.NORMAL));
        descText.setSingleLine(true);

        // Weight 1 gives the title the row's spare width, so the description keeps its own width
        // and a long title is cut with an ellipsis.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        titleRow.addView(titleText, layoutParams1);
        titleRow.addView(descText);

        //Line2 正文
        summaryText = new TextView(context);
        summaryText.setSingleLine(true);
        summaryText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{44507, 248, 226, 226, 226, 226, 226, 226})));
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67f);

        //Line3 标签行
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // tagView and bottomView start GONE, and both branches of updateContent keep them GONE.
        layoutParams2.weight = 0;
        tagView = new AdTagView(getContext());
        tagView.setVisibility(View.GONE);
        bottomView = new AdInfoBarView(getContext());
        bottomView.setVisibility(View.GONE);

        textColumn.addView(titleRow);
        textColumn.addView(summaryText);
        textColumn.addView(tagView, layoutParams2);
        textColumn.addView(bottomView);

        // The text column fills the space between the icon (RIGHT_OF) and the CTA area (LEFT_OF);
        // updateContent later changes these margins in place.
        contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.leftMargin = DensityUtils.dip2px(context, 6.67f);
        contentParams.rightMargin = DensityUtils.dip2px(context, 11.67f);
        contentParams.addRule(RelativeLayout.RIGHT_OF, ICON_VIEW_ID);
        contentParams.addRule(RelativeLayout.LEFT_OF, CONTENT_VIEW_ID);
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootContainer.addView(textColumn, contentParams);

        iconWidth = DensityUtils.dp2px(context, 20);
        iconHeight = DensityUtils.dp2px(context, 20);
        closeLayout = new RelativeLayout(context);
        closeImage = new ImageView(context);  // 关闭按钮
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        // The close bitmap comes from DrawableUtil.loadBitmap using a name decoded at runtime, and
        // is shown at 20x20dp.
        closeImage.setImageBitmap(DrawableUtil.loadBitmap(context,
                decrypt_string.decrypt(new int[]{27257, 15, 16, 15, 22, 38, 20, 22, 29, 12, 21, 28, 38, 27, 16, 3, 38,
                        12, 16, 38, 27, 24, 23, 23, 28, 11, 38, 26, 21, 22, 10, 28, 38, 27, 30, 38, 23, 22, 11, 20, 24, 21, 87,
                        9, 23, 30})));
        closeLayout.addView(closeImage, closeParams);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), 4.0f);
        rootContainer.addView(closeLayout, closeLayoutParams); // 右上方 关闭

        // Default top-left placement, used for contentFrame until adjustLayout picks a corner.
        containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Root and close image share one listener that tells them apart by identity; CTA taps go
        // to widgetClickListener and are reported as button clicks.
        rootContainer.setOnClickListener(viewClickListener);
        ctaBut.setOnAWClickListener(widgetClickListener);
        closeImage.setOnClickListener(viewClickListener);

    }


    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the view tree is always built during construction.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public int getDefaultWidth() {
        // Using the smaller screen side keeps the banner as wide as the portrait width in either
        // orientation.
        return Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
    }

    @Override
    public int getDefaultHeight() {
        // Multiplying by 17 before dividing by 108f keeps the fraction; 1080 gives 18360 / 108 =
        // 170.0, truncated to 170.
        return (int) (getDefaultWidth() * 17 / 108f);
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ButtonInfoUtils.getComponentInfo(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray array = new JSONArray();
        // Only the CTA is reported as a button; any ExposureClickView overlay is not included.
        array.put(ButtonInfoUtils.getComponentInfo(ctaBut));
        return array;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return ButtonInfoUtils.getComponentInfo(closeImage);
    }

    /**
     * 获取缓存图片和广告数据，更新广告item UI
     */
    @Override
    public void bindData(AdInfo adItem, int templateType) {
        // Stored first because resetCtaButton, updateContent and every click listener read this
        // field.
        this.adItem = adItem;
        // With no native info, only the CTA reset and logo binding happen; the text, image and
        // feedback view stay as before.
        AdDetailInfo detailInfo = adItem.getNativeInfo();
        resetCtaButton();
        bindLogoView(adItem);
        if (detailInfo != null) {
            String title = detailInfo.getTitle();
            String summary = detailInfo.getDescription();
            // Starts with the icon URL; non-icon ads switch to the first image when the list is
            // non-empty, otherwise they keep the icon URL.
            String imageUrl = AdHelper.getIconUrl(adItem);
            if (!adItem.isIconImageAd()) {
                List<String> picList = detailInfo.getImages();
                if (picList != null && !picList.isEmpty()) {
                    imageUrl = picList.get(0);
                }
            } else {
                imageUrl = AdHelper.getIconUrl(adItem);
            }
            // Icon ads whose URL ends with a runtime-decoded suffix load asynchronously, and the
            // content is filled later by ImageLoadCallback; every other case reads the cache
            // synchronously.
            if (adItem.isIconImageAd() && !TextUtils.isEmpty(imageUrl)
                    && imageUrl.endsWith(decrypt_string.decrypt(new int[]{54015, 209, 152, 150, 153}))) {
                ImageLoader2.getInstance().load(imageUrl, new ImageLoadCallback(templateType, adItem, title, summary));
            } else {
                // May return null, so the later calls get a null bitmap: the background keeps its
                // old image, and small mode sets a null icon.
                Bitmap bitmap = FileCacheManager.getInstance().getBitmap(imageUrl);
                // Decision table: background on plus app, rpk or mini-program ad gives full
                // content; background on plus another ad type gives the image only; background off
                // always gives full content with the close button hidden.
                if (showBackground) {
                    if (adItem.isAppAd() || adItem.isRpkAd() || adItem.isMiniProgramAd()) {
                        updateContent(bitmap, null, null, title, summary);
                    } else {
                        showBitmapOnly(bitmap);
                    }
                } else {
                    updateContent(bitmap, null, null, title, summary);
                    closeImage.setVisibility(View.GONE);
                }
            }
            // Runs on every bind, after content is set, even when the image is still loading
            // asynchronously.
            createAdView(rootContainer, adItem);
            attachedView = AdClickUtil.bindAttachedView(getContext(), textColumn, adItem, attachedView, viewClickListener);
        }

    }

    @Override
    protected AdFeedbackView createAdView(ViewGroup adContainer, AdInfo adItem) {
        // After the superclass builds the feedback view, contentFrame is placed with the current
        // containerParams, meaning top-left or whichever corner adjustLayout chose last.
        AdFeedbackView fbView = super.createAdView(adContainer, adItem);
        contentFrame.setLayoutParams(containerParams);
        return fbView;
    }

    // 设置图片
    final void updateContent(Bitmap icon, byte[] imageBytes, File imageFile, String title, String summary) {
        boolean isInfoFlowAd = AdTypeUtil.isInfoFlowAd(adItem);
        // Material type 20 is the small-icon layout; any other value shows the large background
        // layout.
        if (adItem.getMaterialType() == 20) {   // 小图的情况
            if (imageBytes == null && imageFile == null) {
                avatarView.setImageBitmap(icon);
            } else {
                avatarView.setImageData(imageBytes, imageFile);
            }
            // Summary limit 15 and title limit 8 are passed to StringUtil.truncate through
            // trimText.
            summaryText.setText(trimText(summary, 15));
            contentParams.leftMargin = DensityUtils.dip2px(getContext(), 6.67f);    // 描述文本的位置
            contentParams.topMargin = 0;
            contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // 信息流广告 title->Appname
            String appName = isInfoFlowAd ? adItem.getAppInfo().getAppName() : trimText(title, 8);
            IconLoader.bindTitle(getContext(), adItem, titleText, appName);
            titleRow.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            summaryText.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.GONE);  // 隐藏背景图片
        } else {   // 大图  显示背景图片
            // A null bitmap leaves the previous background in place, while the text column still
            // moves to an 18dp left and 30dp top offset without vertical centring.
            if (icon != null) {
                backgroundImage.setImageBitmap(icon);
            }
            contentParams.leftMargin = DensityUtils.dip2px(getContext(), 18f);    // 描述文本的位置
            contentParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            contentParams.topMargin = DensityUtils.dip2px(getContext(), 30f);     // 大图
            backgroundImage.setVisibility(View.VISIBLE);  // 显示背景图片
            avatarView.setVisibility(View.GONE);
            titleRow.setVisibility(View.GONE);
            summaryText.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        }

        // 样式 6 不显示 cta 按钮
        if (6 == adItem.getAdStyle()) {
            ctaBut.setVisibility(View.GONE);
        } else {
            ctaBut.setVisibility(View.VISIBLE);
            ctaBut.updateStyle();
            ctaBut.setText(adItem);   // 设置UI
            bindWidget(adItem);

        }

    }


    /**
     * While null, every click listener in this view returns without reporting anything.
     */
    private AdClickCallback clickListener;

    @Override
    public void setBannerClickListener(AdClickCallback clickListener) {
        this.clickListener = clickListener;   // 设置点击事件回调接口
    }

    /**
     * With no layout info, nothing changes. With margin info, an ExposureClickView overlay takes
     * the click role and the CTA's own listener is cleared. Both paths use widgetClickListener, so
     * the callback always sees onButtonClick.
     */
    private void bindWidget(AdInfo adInfo) {
        AdLayoutInfo adLayoutInfo = adInfo.resolveAdInfo();
        if (adLayoutInfo != null) {
            if (adWidgetView != null) {
                widgetLayout.removeView(adWidgetView);
            }
            ctaBut.bindAdInfo(adInfo, 1);
            this.ctaBut.setOnAWClickListener(widgetClickListener);
            if (adLayoutInfo.hasMargin()) {
                adWidgetView = new ExposureClickView(getContext());
                this.ctaBut.setOnAWClickListener(null);
                adWidgetView.setOnADWidgetClickListener(widgetClickListener);
                adWidgetView.setDataToView(adLayoutInfo);
                widgetLayout.addView(adWidgetView);

            }
        }
    }

    /**
     * Runs its body only the first time both the material is present and logoView is unset. It
     * resizes the close image to the material's minimum size, falling back to 20. When margin info
     * is present, it moves close clicks from the image to the logo.
     */
    private void bindLogoView(AdInfo adItem) {
        AdLayoutInfo adLayoutInfo = adItem.getStrategyMaterial();
        if (adLayoutInfo != null && logoView == null) {
            logoView = new LogoWidget(getContext());
            ViewGroup.LayoutParams params = closeImage.getLayoutParams();
            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) params;
                rp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rp.width = adLayoutInfo.getMinWidthPxOr(getContext(), 20);
                rp.height = adLayoutInfo.getMinHeightPxOr(getContext(), 20);
                closeImage.setLayoutParams(rp);
            }
            if (adLayoutInfo.hasMargin()) {
                closeImage.setOnClickListener(null);
                logoView.setDataToView(adLayoutInfo);
                logoView.setOnClickListener(viewClickListener);
                closeLayout.addView(logoView);
            }
        }
    }

    // 图片异步加载完成后刷新内容
    class ImageLoadCallback implements ImageLoader2.LoadCallback {

        int templateType;
        AdInfo ad;
        String title;
        String summary;

        ImageLoadCallback(int templateType, AdInfo adInfo, String title, String summary) {
            this.templateType = templateType;
            this.ad = adInfo;
            this.title = title;
            this.summary = summary;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, String url) {
            // Repeats bindData's synchronous decision table for a bitmap result.
            if (showBackground && !ad.isAppAd() && !ad.isRpkAd() && !ad.isMiniProgramAd()) {
                showBitmapOnly(bitmap);
            } else {
                updateContent(bitmap, null, null, title, summary);
                if (!showBackground) {
                    closeImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBytesLoaded(byte[] data, String url) {
            updateContent(null, data, null, title, summary);
            if (!showBackground) {
                closeImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFileLoaded(File file, String url) {
            updateContent(null, null, file, title, summary);
            if (!showBackground) {
                closeImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String url) {

        }
    }

    /**
     * Image-only mode: a null bitmap keeps the previous background, while the CTA, icon, title and
     * summary are hidden.
     */
    private void showBitmapOnly(Bitmap icon) {
        if (icon != null) {
            backgroundImage.setImageBitmap(icon);
        }
        backgroundImage.setVisibility(View.VISIBLE);
        ctaBut.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        summaryText.setVisibility(View.GONE);
    }

    private String trimText(String source, int maxLines) {
        return StringUtil.truncate(source, maxLines);
    }

    // 按视图在屏幕上的位置调整关闭按钮与内容容器的摆放
    @Override
    public void adjustLayout() {
        int[] size = ScreenUtil.getLocationOnScreen(this);
        int maxSize = Math.min(ScreenUtil.getScreenHeight(), ScreenUtil.getScreenWidth());
        if (size.length > 1 && maxSize > 0) {
            if (size[1] * 2 < maxSize) {
                layoutBottomRight();
            } else {
                layoutTopRight();
            }
        }
    }

    /**
     * Edits the close layout's existing params, dropping ALIGN_PARENT_BOTTOM so an earlier bottom
     * placement does not conflict with the top rule.
     */
    private void layoutTopRight() {
        containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (contentFrame != null) {
            contentFrame.setLayoutParams(containerParams);
        }
        ViewGroup.LayoutParams closeParam = closeLayout.getLayoutParams();

        if (closeParam instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) closeParam;
            rp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rp.rightMargin = DensityUtils.dip2px(getContext(), 4.0f);
            closeLayout.setLayoutParams(rp);
        }
    }

    // 刷新，重置文本信息
    private void resetCtaButton() {
        if (ctaBut != null) {
            ctaBut.resetUI();
            ctaBut.updateStyle();
            ctaBut.setText(adItem);
        }

    }

    /**
     * Replaces the close params outright instead of editing them, so no top rule from the earlier
     * layout remains.
     */
    private void layoutBottomRight() {
        containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (contentFrame != null) {
            contentFrame.setLayoutParams(containerParams);
        }

        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), 4.0f);
        closeLayout.setLayoutParams(closeLayoutParams);
    }

    @Override
    public void fillParent() {
        // Uses RelativeLayout params, which fits a parent that is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

    }


    /*点击事件监听器*/
    private AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdClickInfo adClickInfo) {
            if (BannerAdView.this.clickListener != null) {
                clickListener.onButtonClick(view, adItem, adClickInfo);
            }
        }
    };

    private ClickListener viewClickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            // Does nothing without a callback or a view, so clicks before setBannerClickListener
            // are lost.
            if (BannerAdView.this.clickListener == null || view == null) {
                return;
            }
            if (view == rootContainer) {
                AdClickInfo clickInfo = new AdClickInfo();
                // If building the click info throws, the empty AdClickInfo created above is
                // reported instead.
                try {
                    clickInfo = AdClickInfo.create(BannerAdView.this.downX, BannerAdView.this.downY, BannerAdView.this.upX, BannerAdView.this.upY, false, ClickConfig.DEFAULT)
                            .setJump(NativeManager.getInstance().handlerJump(view))
                            .setArea(NativeManager.getInstance().getArea(view));

                } catch (Throwable e) {
                }
                clickListener.onAdClick(view, adItem, clickInfo);
            } else if (view == closeImage || view instanceof LogoWidget) {
                clickListener.onCloseClick();
            } else {
                // 只处理带有点击标记的子视图
                Object object = view.getTag(538120240);
                // Other views are reported only when the tag stored under key 538120240 is an
                // Integer equal to that same value; they get click info with the true flag and the
                // view attached.
                int tag = 0;
                if (object != null && object instanceof Integer) {
                    tag = (int) object;
                }
                if (538120240 == tag) {
                    AdClickInfo clickInfo = AdClickInfo.create(BannerAdView.this.downX, BannerAdView.this.downY, BannerAdView.this.upX, BannerAdView.this.upY, true, ClickConfig.DEFAULT)
                            .setView(view);
                    clickListener.onButtonClick(view, adItem, clickInfo);
                }
            }
        }
    };


}
