/*
 * Rebuilds a compact ad card from an ad model each time render is called. render first recreates
 * the shared child views in resetViews. It then picks one of four layouts (full app details, app
 * info, text only, or image background) from the ad's type and material, adds the close button,
 * and attaches the optional extra click view and logo before handing the card to bindAdView.
 * Clicks leave through the inherited clickCallback: card and icon taps become onAdClick, button
 * and extra-view taps onWidgetClick, and close taps onClose, each reporting the model stored by
 * the latest render. The card also reports component info for itself, its button and its close
 * icon.
 */
package com.vivo.mobilead.unified.base.nativecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import com.vivo.ad.appcard.BackgroundUtil;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLayoutInfo;
import com.vivo.ad.privacy.ActionButton;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.ad.privacy.LogoWidget;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.dialog.AdComponentInfoProvider;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.ClickHandlingAdView;
import com.vivo.mobilead.unified.base.click.ExposureClickView;
import com.vivo.mobilead.unified.base.click.FeedClickView;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.IconLoader;
import com.vivo.mobilead.util.MaterialUrlUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most view fields below are replaced with new instances on every render, so a reference kept from
 * an earlier render points at a view that is no longer attached.
 */
public class NativeAdCardView extends AdBaseView implements S8View, AdComponentInfoProvider {

    /**
     * Single-line description; buildImageLayout turns it white and bold and restores full opacity
     * over the grey, half-transparent style set in resetViews.
     */
    private TextView descText;

    /**
     * Used only by the full-details layout, where it shows a fixed prefix plus the item's extra
     * info, cut to 8 characters.
     */
    private TextView developerText;

    /**
     * Package-size text in the full-details layout: the item's value divided by 1024, never below
     * 1, followed by a fixed suffix.
     */
    private TextView sizeText;

    /**
     * Bottom-row text in the full-details layout; it takes weight 1 there, so it fills whatever
     * width the divider and button leave.
     */
    private TextView dateText;

    /**
     * Created only in buildFullScreenLayout, so it stays null until the first render that takes
     * that layout.
     */
    private ActionButton actionButton;

    /**
     * 内容整体布局
     */
    private RelativeLayout contentLayout;
    /**
     * 行动按钮父容器
     */
    private RelativeLayout actionContainer;

    /**
     * Optional click area added into actionContainer when the layout info has a margin;
     * bindExtraView removes the previous one before adding a new one.
     */
    private ExposureClickView extraView;

    /**
     * 关闭按钮父布局：用于辅助实现关闭图标的margin属性
     */
    private RelativeLayout closeContainer;

    /**
     * Logo 组件实现
     */
    private LogoWidget logoView;

    /**
     * Ad passed to the latest render; the click listeners read it at click time, so callbacks
     * always report the current ad.
     */
    private AdInfo adModel;

    /**
     * 60dp icon view created in resetViews but attached only by the app and full-details layouts;
     * image and text layouts never show it.
     */
    private ClickHandlingAdView adIcon;

    // 文本层 标题文本
    private TextView titleText;

    // 以下下载类型额外字段

    private ImageView downloadIcon;

    /**
     * Shows the item's rating as text in the app layout, next to downloadIcon.
     */
    private TextView downloadCount;

    /**
     * Text built by formatSource, with a fixed fallback when the item has no call-to-action text.
     */
    private TextView sourceText;

    /**
     * Small trailing icon placed after sourceText in the same horizontal row.
     */
    private ImageView sourceIcon;

    /**
     * 关闭按钮
     */
    private ImageView closeImage;

    /**
     * Main call-to-action widget placed inside actionContainer, and the only entry reported by
     * getBtnCompntInfos.
     */
    private FeedClickView adActionView;
    private String resourceKeyOne = decrypt_string.decrypt(new int[]{17934, 63});
    private String resourceKeyTwo = decrypt_string.decrypt(new int[]{4746, 185});
    private String resourceKeyThree = decrypt_string.decrypt(new int[]{25379, 22});

    public NativeAdCardView(Context context) {
        this(context, null);
    }

    /**
     * Shared by closeImage and, when bindLogoView adds it, logoView, so both close routes end in
     * the same onClose call; does nothing before a callback is set.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickCallback != null) {
                clickCallback.onClose();
            }
        }
    };

    @Override
    public JSONObject getAdCompntInfo() {
        // Describes the whole card as one component, measured from this view.
        return ButtonInfoUtils.getComponentInfo(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // A one-element array: only adActionView is reported, not actionButton or extraView.
        JSONArray btnInfos = new JSONArray();
        btnInfos.put(ButtonInfoUtils.getComponentInfo(adActionView));
        return btnInfos;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        // Reports the 16dp close icon, even when bindLogoView has moved its click handling to the
        // logo widget.
        return ButtonInfoUtils.getComponentInfo(closeImage);
    }

    @Override
    public int getDefaultHeight() {
        // 90dp fits the tallest fixed content: the app icon's 14dp top margin, 60dp size and 14dp
        // bottom margin add up to 88dp.
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public int getDefaultWidth() {
        // Caps the card at 360dp or the short screen edge, whichever is smaller, then subtracts
        // 15dp on each side; at density 3 on a 1080x2340 screen this gives min(1080, 1080) - 90 =
        // 990px.
        return Math.min(DensityUtils.dip2px(getContext(), 360), Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())) - DensityUtils.dip2px(getContext(), 15) * 2;
    }

    /**
     * 绑定extra 视图
     *
     * @param adInfo
     */
    private void bindExtraView(AdInfo adInfo) {
        // Needs actionContainer and adActionView from resetViews, so it must run after the layout
        // builders; it does nothing when the ad yields no layout info.
        AdLayoutInfo adLayoutInfo = adInfo.resolveAdInfo();
        if (adLayoutInfo != null) {
            if (extraView != null) {
                actionContainer.removeView(extraView);
            }
            // The button is bound even when no extra view follows, so it always shows the current
            // ad.
            adActionView.bindData(adInfo, 1);
            // With a margin, the extra view takes over the button's clicks: the button listener is
            // cleared, and the extra view sends taps to widgetListener, the same onWidgetClick
            // route.
            if (adLayoutInfo.hasMargin()) {
                extraView = new ExposureClickView(getContext());
                // 清除掉上面button对点击视图的覆盖
                adActionView.setOnAWClickListener(null);
                extraView.setOnADWidgetClickListener(widgetListener);
                extraView.setDataToView(adLayoutInfo);
                actionContainer.addView(extraView);
            }
        }
    }


    /**
     * 绑定关闭按钮
     */
    private void bindLogoView(AdInfo adInfo) {
        // Reads the strategy material; without it the close icon keeps its 16dp size and its own
        // click listener.
        AdLayoutInfo layoutInfo = adInfo.getStrategyMaterial();
        if (layoutInfo != null) {
            logoView = new LogoWidget(getContext());
            // Must run after initCloseButton, which creates closeImage and closeContainer;
            // otherwise these fields are null on the first render or belong to an old card.
            ViewGroup.LayoutParams closeParams = closeImage.getLayoutParams();
            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // closeImage was added to closeContainer, a RelativeLayout, so the framework already
            // replaced its FrameLayout params with RelativeLayout ones and this check passes.
            if (closeParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParms = (RelativeLayout.LayoutParams) closeParams;
                relativeLayoutParms.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The material's minimum width and height are used, with 16dp as the fallback,
                // matching the size set in initCloseButton.
                relativeLayoutParms.width = layoutInfo.getMinWidthPxOr(getContext(), 16);
                relativeLayoutParms.height = layoutInfo.getMinHeightPxOr(getContext(), 16);
                closeImage.setLayoutParams(relativeLayoutParms);
            }

            // With a margin, the logo widget becomes the close target inside the same container,
            // and the icon itself stops reacting to taps.
            if (layoutInfo.hasMargin()) {
                // 去除关闭按钮的点击事件
                closeImage.setOnClickListener(null);
                logoView.setDataToView(layoutInfo);
                logoView.setOnClickListener(closeClickListener);
                closeContainer.addView(logoView);
            }
        }

    }

    public NativeAdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NativeAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void resetViews(Context context) {
        // Clears the previous render's children so repeated render calls do not stack layouts.
        removeAllViews();
        // 点击区域通知回调事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        // upX, upY, downX and downY are touch coordinates kept by the base class;
                        // the jump result and area come from NativeManager for the tapped view,
                        // and any failure keeps the empty AdClickInfo created above.
                        adClickInfo = AdClickInfo.create(upX, upY, downX, downY, false, ClickConfig.clickType).setJumpResult(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable e) {
                        // 获取失败时使用默认的点击信息
                    }
                    clickCallback.onAdClick(v, adModel, adClickInfo);
                }
            }
        });
        // 设置背景
        setBackground(BackgroundUtil.createRoundBackground(getContext(), 16, decrypt_string.decrypt(new int[]{41263, 12, 105, 105, 105, 105, 105, 105})));
        // 图片层 广告icon
        adIcon = new ClickHandlingAdView(context, DensityUtils.dip2px(context, 15));
        // Icon geometry: a 60dp square with 15dp left margin and 14dp top and bottom margins; the
        // 15 passed to the constructor is in pixels after conversion.
        int diameter = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(diameter, diameter);
        int dp = DensityUtils.dip2px(context, 14f);
        imageParams.leftMargin = DensityUtils.dip2px(context, 15);
        imageParams.topMargin = dp;
        imageParams.bottomMargin = dp;
        adIcon.setLayoutParams(imageParams);
        // A generated ID lets the text layout sit RIGHT_OF the icon in the app layouts.
        adIcon.setId(DrawableUtil2.generateViewId());
        adIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        adIcon.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View view, AdClickInfo clickInfo) {
                if (clickCallback != null) {
                    clickCallback.onAdClick(view, adModel, clickInfo);
                }
            }
        });

        // 文本层 包含标题文本 介绍文本
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);

        // 单行文本 显示...
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // 以下下载系列补充附加信息
        {
            // 下载量文本前部下载图标
            downloadIcon = new ImageView(context);
            // Download glyph is 8x9dp with a 3dp gap before the count text.
            LinearLayout.LayoutParams downloadIconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8f), DensityUtils.dip2px(context, 9f));
            downloadIconParams.rightMargin = DensityUtils.dip2px(context, 3f);
            downloadIcon.setImageDrawable(DrawableUtil.getAssetDrawable(context, decrypt_string.decrypt(new int[]{47080, 158, 129, 158, 135, 183, 133, 135, 140, 157, 132, 141, 183, 155, 156, 137, 154, 198, 152, 134, 143})));
            downloadIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            downloadIcon.setLayoutParams(downloadIconParams);

            // 下载量文字
            downloadCount = new TextView(context);
            // Font padding is turned off so the 11dp text lines up with the small icons in the
            // same row.
            downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            // 下载量的文本颜色值
            downloadCount.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{32596, 119, 97, 23, 108, 101, 18, 18})));
            downloadCount.setSingleLine();
            downloadCount.setIncludeFontPadding(false);

            // 应用来源文本
            sourceText = new TextView(context);
            sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            sourceText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{12855, 20, 14, 14, 14, 14, 14, 14})));
            sourceText.setSingleLine();
            sourceText.setAlpha(0.7f);
            sourceText.setIncludeFontPadding(false);

            // 来源文本后部图标
            sourceIcon = new ImageView(context);
            sourceIcon.setImageDrawable(
                    DrawableUtil.getAssetDrawable(context, decrypt_string.decrypt(new int[]{47628, 122, 101, 122, 99, 83, 97, 99, 104, 121, 96, 105, 83, 110, 101, 118, 83, 121, 101, 83, 104, 99, 123, 98, 96, 99, 109, 104, 83, 107, 126, 109, 117, 34, 124, 98, 107}))
            );
            // Source icon is about 7.4dp square, 4.3dp to the right of the source text.
            LinearLayout.LayoutParams sourceIconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f), DensityUtils.dip2px(context, 7.4f));
            sourceIconParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
            sourceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            sourceIcon.setLayoutParams(sourceIconParams);
        }

        { // 以下文本均为低信息量字段：宜选择更小号的文字配置
            // 描述文本 用于描述广告
            descText = new TextView(context);
            // Low-priority lines use 12dp text at half opacity so they read below the 16dp bold
            // title.
            descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            descText.setTextColor(Color.BLACK);
            descText.setAlpha(0.5f);

            // 单行文本 显示...
            descText.setSingleLine();
            descText.setEllipsize(TextUtils.TruncateAt.END);

            // 开发商文本
            developerText = new TextView(context);
            developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            developerText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53015, 52, 39, 39, 39, 39, 39, 39})));
            developerText.setSingleLine();
            developerText.setAlpha(0.5f);

            // 大小
            sizeText = new TextView(context);
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            sizeText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53015, 52, 39, 39, 39, 39, 39, 39})));
            sizeText.setSingleLine();
            sizeText.setAlpha(0.5f);

            // 日期
            dateText = new TextView(context);
            // Smallest text on the card at 9dp, ellipsized because it shares its row with a
            // divider and a button.
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
            dateText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{12855, 20, 14, 14, 14, 14, 14, 14})));
            dateText.setSingleLine();
            dateText.setEllipsize(TextUtils.TruncateAt.END);
        }


        // 根布局
        {
            // 动作层 广告按钮
            // 按钮父容器
            actionContainer = new RelativeLayout(getContext());
            // Full height with the button vertically centred inside it; the image and text layouts
            // replace these params when they add the container, while the app layouts keep them.
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            // 创建一个feedClickView
            adActionView = new FeedClickView(context);
            RelativeLayout.LayoutParams adActionViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            adActionViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            adActionView.setLayoutParams(adActionViewParams);

            // The generated ID is what the text layouts' LEFT_OF rule points at, keeping text from
            // running under the button.
            actionContainer.setId(DrawableUtil2.generateViewId());
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonParams.rightMargin = DensityUtils.dip2px(context, 15);
            actionContainer.setLayoutParams(buttonParams);
            actionContainer.addView(adActionView);
            // Default route for button clicks; bindExtraView clears it when an extra view takes
            // over.
            adActionView.setOnAWClickListener(widgetListener);
        }
    }


    private void initCloseButton() {
        // 关闭按钮父容器
        closeContainer = new RelativeLayout(getContext());

        // 关闭图标
        closeImage = new ImageView(getContext());
        // 16dp square; bindLogoView may resize it from the material's minimum size.
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16),
                DensityUtils.dip2px(getContext(), 16));

        closeImage.setLayoutParams(imgParams);
        closeImage.setImageDrawable(DrawableUtil.getAssetDrawable(getContext()
                , decrypt_string.decrypt(new int[]{114, 4, 27, 4, 29, 45, 31, 29, 22, 7, 30, 23, 45, 16, 19, 28, 28, 23, 0, 45, 17, 30, 29, 1, 23, 92, 2, 28, 21})));

        // Set here, and removed later only when bindLogoView installs the logo as the close
        // target.
        closeImage.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams closeContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Offsets the close container 8dp from the left and 2.33dp from the top, inside the card's
        // top-left corner.
        closeContainerParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        closeContainerParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);

        closeContainer.addView(closeImage);

        // 关闭按钮容器添加到父组件
        addView(closeContainer, closeContainerParams);
    }

    @Override
    public void render(AdInfo model, int position) {
        // The model is stored before resetViews, so click listeners created there report this ad.
        adModel = model;
        resetViews(getContext());

        // App-style ads (download, half-screen or video) use the icon layouts: full details when
        // AdTypeUtil reports app details, the simpler app row otherwise.
        if (model.isDownloadType() || model.isHalfScreen() || model.isVideoType()) {
            if (AdTypeUtil.hasAppDetails(model)) {
                buildFullScreenLayout(model);
            } else {
                buildAppLayout(model);
            }

        } else {
            AdDetailInfo adDetailInfo = model.getNativeInfo();
            // Text-only when native info is missing or its tag list is null or empty; for example,
            // a plain ad whose native info holds one tag URL takes the image layout and uses that
            // URL as its background.
            boolean isPureTextType = (adDetailInfo == null || adDetailInfo.getTags() == null || adDetailInfo.getTags().size() <= 0);
            if (isPureTextType) {
                buildTextLayout(model);
            } else { // 有图片
                buildImageLayout(model);
            }
        }

        // 此处最后添加关闭按钮 以确保层级最高 处于最上层
        initCloseButton();
        // Extra view and logo are bound after the close button exists, which bindLogoView relies
        // on.
        bindExtraView(model);
        bindLogoView(model);
        // 重置当前视图
        currentView = null;
        // bindAdView runs last, when every child, including the close, extra and logo views, is in
        // place.
        bindAdView(this, model);
    }

    /**
     * 样式背景 ：整体
     * 视觉；图层一
     * 文本；图层二
     * 动作；图层三
     * 关闭；图层四
     */
    private void buildImageLayout(AdInfo model) {
        Context context = getContext();
        FrameLayout backLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                getDefaultHeight()
        );
        // Rounded backing layer at the default card size; the 52dp content strip is centred
        // vertically over it.
        backLayout.setBackground(BackgroundUtil.createRoundBackground(context, 16, decrypt_string.decrypt(new int[]{8776, 107, 122, 120, 120, 120, 120, 120, 120, 120})));
        addView(backLayout, layoutParams);

        // 内容布局
        contentLayout = new RelativeLayout(context);

        // 文本整体布局
        LinearLayout textContentLayout = new LinearLayout(context);
        textContentLayout.setOrientation(LinearLayout.VERTICAL);
        // Title and description switch to white with a drop shadow so they stay readable over the
        // picture background.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(4, 0, 4, Color.parseColor(decrypt_string.decrypt(new int[]{36938, 105, 124, 124, 122, 122, 122, 122, 122, 122})));

        descText.setTextColor(Color.WHITE);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        descText.setShadowLayer(4, 0, 4, Color.parseColor(decrypt_string.decrypt(new int[]{36938, 105, 124, 124, 122, 122, 122, 122, 122, 122})));
        // Undoes the 0.5 alpha set in resetViews for this layout only.
        descText.setAlpha(1f);

        textContentLayout.addView(titleText);
        textContentLayout.addView(descText);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);

        int vmargin = DensityUtils.dip2px(context, 27f);
        textLayoutParams.topMargin = vmargin;
        textLayoutParams.bottomMargin = vmargin;

        // The text column sits between the left edge and the button container.
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 约束按钮位置
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(textContentLayout, textLayoutParams);

        // 行动布局包含按钮
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = DensityUtils.dip2px(context, 15);
        // Adding with new params replaces those set in resetViews, so here the container is
        // wrap-content high and centred in the 52dp strip.
        contentLayout.addView(actionContainer, buttonParams);

        // Resets and restyles the button before setting its text for this ad, since a widget may
        // carry state into a new layout.
        adActionView.resetState();
        adActionView.refreshStyle();
        adActionView.setText(model);

        // 背景相关
        AdDetailInfo nativeInfo = model.getNativeInfo();
        if (nativeInfo != null) {
            IconLoader.bindTitle(getContext(), model, titleText, nativeInfo.getUrl());
            List<String> tags = nativeInfo.getTags();
            if (tags != null && !tags.isEmpty()) {
                // Only the first tag URL is used as the background image.
                String url = tags.get(0);
                // Reads only the file cache; when the image is not cached yet, the strip keeps no
                // background and nothing is fetched here.
                Bitmap bitmap = FileCacheManager.getInstance().getBitmap(url);
                if (bitmap != null) {
                    // 直接设置bitmap
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    // Scaled to the default card size before blurring, so the blur works on the
                    // size that is displayed.
                    bitmap = BitmapUtil.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    // 对缩放后的图片做模糊处理
                    BitmapUtil.blur(bitmap, 1, 50, new BlurCallback(this, context, bitmap));

                }
            }
        }
        descText.setText(getAdDescription(model));

        // Content strip is the full card width and 52dp high, centred vertically in the 90dp
        // backing layer.
        FrameLayout.LayoutParams cLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(),
                DensityUtils.dip2px(context, 52));
        cLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        backLayout.addView(contentLayout, cLayoutParams);
        // backLayout is passed in together with the previous wrapperView, and the result replaces
        // the wrapperView field.
        wrapperView = AdClickUtil.wrap(getContext(), backLayout, model, wrapperView, widgetListener);
    }

    /**
     * 样式背景 ：整体
     * 文本：图层一
     * 按钮：图层二
     */
    private void buildTextLayout(AdInfo info) {
        Context context = getContext();
        // 内容布局
        contentLayout = new RelativeLayout(context);
        int defaultWidth = getDefaultWidth();
        // The text layout has no backing image layer; the content fills the default card size
        // directly.
        addView(contentLayout, defaultWidth, getDefaultHeight());

        // 文本整体布局
        LinearLayout textContentLayout = new LinearLayout(context);
        textContentLayout.setOrientation(LinearLayout.VERTICAL);

        textContentLayout.addView(titleText);
        textContentLayout.addView(descText);
        // Only the text column is wrapped here, so the button area keeps its own click route
        // through widgetListener.
        wrapperView = AdClickUtil.wrap(getContext(), textContentLayout, info, wrapperView, widgetListener);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);

        int vmargin = DensityUtils.dip2px(context, 27f);
        textLayoutParams.topMargin = vmargin;
        textLayoutParams.bottomMargin = vmargin;

        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 约束按钮位置
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(textContentLayout, textLayoutParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(actionContainer, buttonParams);

        adActionView.resetState();
        adActionView.refreshStyle();
        adActionView.setText(info);
        // getAdDescription is inherited; its result fills the second text line in every layout.
        descText.setText(getAdDescription(info));

        AdDetailInfo nativeInfo = info.getNativeInfo();
        if (nativeInfo != null) {
            // The title is set only when native info exists; otherwise the title view keeps no
            // text.
            IconLoader.bindTitle(getContext(), info, titleText, nativeInfo.getUrl());
        }
    }

    /**
     * 建立app信息布局：图标、标题、下载量与来源、描述
     */
    private void buildAppLayout(AdInfo info) {
        Context context = getContext();
        // 内容布局
        contentLayout = new RelativeLayout(context);
        int defaultWidth = getDefaultWidth();
        addView(contentLayout, defaultWidth, getDefaultHeight());

        // 文本整体布局
        LinearLayout textContentLayout = new LinearLayout(context);
        textContentLayout.setOrientation(LinearLayout.VERTICAL);

        // 文本放置在图标右侧、按钮左侧
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 10dp from the icon and 11dp before the button, with the column centred vertically
        // between them.
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, adIcon.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        // 构建一个描述后部分的布局包括 下载量描述+来源
        LinearLayout desLayout = new LinearLayout(context);
        desLayout.setGravity(Gravity.CENTER_VERTICAL);
        desLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Info row order: download glyph, count, divider, source text, source icon.
        desLayout.addView(downloadIcon);
        desLayout.addView(downloadCount);

        View divider = new View(context);
        // 1x8dp vertical divider with 7dp on each side, nudged down 0.33dp to line up with the
        // 11dp text.
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        viewLp.leftMargin = DensityUtils.dip2px(context, 7);
        viewLp.rightMargin = DensityUtils.dip2px(context, 7);
        viewLp.topMargin = DensityUtils.dip2px(context, 0.33f);
        divider.setLayoutParams(viewLp);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{30286, 109, 119, 119, 119, 119, 119, 119})));
        divider.setAlpha(0.7f);
        desLayout.addView(divider);

        desLayout.addView(sourceText);
        desLayout.addView(sourceIcon);

        textContentLayout.addView(titleText);

        int desLayoutTopMargin = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = desLayoutTopMargin;
        textContentLayout.addView(desLayout, linearLayoutParams);

        LinearLayout.LayoutParams descLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descLinearLayoutParams.topMargin = desLayoutTopMargin;
        textContentLayout.addView(descText, descLinearLayoutParams);

        // The text column is wrapped after all three rows are added, so the wrapper covers title,
        // info row and description.
        wrapperView = AdClickUtil.wrap(getContext(), textContentLayout, info, wrapperView, widgetListener);

        contentLayout.addView(adIcon);
        contentLayout.addView(textContentLayout, textLayoutParams);
        // Added without params, so the container keeps the right-aligned, centred params from
        // resetViews that the text column's LEFT_OF rule depends on.
        contentLayout.addView(actionContainer);

        // 图片构造
        loadImageInto(adIcon, MaterialUrlUtil.getIconUrl(info));
        AdDetailInfo nativeInfo = info.getNativeInfo();
        if (nativeInfo != null) {
            IconLoader.bindTitle(getContext(), info, titleText, nativeInfo.getUrl());
        }
        AdItem adItem = info.getAdItem();
        if (adItem != null) {
            // 针对视频元素行为区分
            if (info.isVideoType()) {
                desLayout.setVisibility(GONE);
            } else {
                // The rating is shown as its plain string value, not as a download count.
                downloadCount.setText(String.valueOf(adItem.getRating()));
                sourceText.setText(formatSource(adItem));
            }
        } else {
            // Without an ad item there is nothing for the info row, so it is hidden rather than
            // left blank.
            desLayout.setVisibility(GONE);
        }

        descText.setText(getAdDescription(info));

        adActionView.resetState();
        adActionView.refreshStyle();
        adActionView.setText(info);
    }


    /**
     * 建立app信息布局：图标、标题、开发商与包大小、日期与按钮
     */
    private void buildFullScreenLayout(AdInfo info) {
        Context context = getContext();
        // 内容布局
        contentLayout = new RelativeLayout(context);
        int defaultWidth = getDefaultWidth();
        addView(contentLayout, defaultWidth, getDefaultHeight());

        // 文本整体布局
        LinearLayout textContentLayout = new LinearLayout(context);
        textContentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, adIcon.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        // 构建一个描述后部分的一部分布局包括 开发商+包大小
        LinearLayout desLayout = new LinearLayout(context);
        desLayout.setGravity(Gravity.CENTER_VERTICAL);
        desLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 开发商
        desLayout.addView(developerText);

        // 包大小
        View divider = new View(context);
        // 1x10dp divider with 7dp on each side, between the developer and size texts.
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 10f));
        viewLp.leftMargin = DensityUtils.dip2px(context, 7);
        viewLp.rightMargin = DensityUtils.dip2px(context, 7);
        divider.setLayoutParams(viewLp);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{54643, 80, 48, 48, 48, 48, 48, 48})));
        desLayout.addView(divider);
        desLayout.addView(sizeText);

        // 构建下部分的一部分布局包括 日期/分隔条/按钮
        LinearLayout liveBottomLayout = new LinearLayout(context);
        liveBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        liveBottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 日期
        LinearLayout.LayoutParams dateLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 on the date and 0 on the divider and button: the date takes the leftover width
        // and is ellipsized, while the button keeps its size.
        dateLayoutParams.weight = 1;
        liveBottomLayout.addView(dateText, dateLayoutParams);

        View divider2 = new View(context);
        int margin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams viewLp2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        viewLp2.leftMargin = margin;
        viewLp2.rightMargin = margin;
        viewLp2.weight = 0f;
        divider2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{54643, 80, 48, 48, 48, 48, 48, 48})));
        liveBottomLayout.addView(divider2, viewLp2);

        LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.weight = 0;
        actionButton = new ActionButton(getContext());
        // The bottom-row button uses 9dp text to match the date beside it.
        actionButton.setTextStyle(Color.parseColor(decrypt_string.decrypt(new int[]{61440, 35, 57, 57, 57, 57, 57, 57})), 9);
        actionButton.setId(DrawableUtil2.generateViewId());
        liveBottomLayout.addView(actionButton, buttonLayout);


        textContentLayout.addView(titleText);

        int vmargin = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = vmargin;
        textContentLayout.addView(desLayout, linearLayoutParams);

        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.topMargin = vmargin;
        textContentLayout.addView(liveBottomLayout, bottomLayoutParams);

        // Wraps the full text column, including the bottom row with actionButton.
        wrapperView = AdClickUtil.wrap(getContext(), textContentLayout, info, wrapperView, widgetListener);

        contentLayout.addView(adIcon);
        contentLayout.addView(textContentLayout, textLayoutParams);
        contentLayout.addView(actionContainer);

        // 图片构造
        loadImageInto(adIcon, MaterialUrlUtil.getIconUrl(info));

        AdItem adItem = info.getAdItem();
        if (adItem != null) {
            // 针对视频元素行为区分
            if (info.isVideoType()) {
                desLayout.setVisibility(GONE);
            } else {
                // A null or empty extra-info value leaves developerText unchanged.
                if (!TextUtils.isEmpty(adItem.getExtraInfo())) {
                    String development = adItem.getExtraInfo();
                    development = decrypt_string.decrypt(new int[]{65120, 54}) + development;
                    // The prefix counts toward the limit: a 12-character combined string is cut to
                    // its first 8 characters.
                    if (development.length() > 8) {
                        development = development.substring(0, 8);
                    }
                    developerText.setText(development);
                }

                // Divides by 1024 and rounds up to at least 1: 5242880 gives 5120, and 500 gives
                // 0, which becomes 1.
                int size = (int) (adItem.getTimestamp() / 1024);
                if (size <= 0) {
                    size = 1;
                }
                sizeText.setText(size + decrypt_string.decrypt(new int[]{7353, 244}));

                dateText.setText(adItem.getInstallUrl());
                // In this layout the title comes from the item's app name and is set only for
                // non-video items with an ad item.
                IconLoader.bindTitle(getContext(), info, titleText, adItem.getAppName());
            }
        } else {
            desLayout.setVisibility(GONE);
        }

        // 按钮事件监听
        actionButton.bindAd(info, clickListener);

        // The card's own button is refreshed here as well, even though actionButton also sits in
        // the bottom row.
        adActionView.resetState();
        adActionView.refreshStyle();
        adActionView.setText(info);
    }

    private String formatSource(AdItem adItem) {
        // Null items and empty call-to-action text both return the same fixed fallback string.
        if (adItem == null || TextUtils.isEmpty(adItem.getCtaText())) {
            return decrypt_string.decrypt(new int[]{44148, 69, 3, 123598});
        }
        // Otherwise the call-to-action text gets a fixed suffix.
        return adItem.getCtaText() + decrypt_string.decrypt(new int[]{28941, 81847});
    }

    /**
     * Callbacks can arrive from the loader's own thread, so each one posts its update to this
     * view's UI thread through SafeRunnable.
     */
    private void loadImageInto(final AdImageView imageView, String url) {
        ImageLoader2.getInstance().load(url, new ImageLoadCallback() {

            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                NativeAdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });

            }

            @Override
            public void onGifLoaded(String url, byte[] dynamicDrawable, File initiator) {
                NativeAdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // The overlay colour is set before the GIF data so it is in place when
                            // the animation is bound.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(decrypt_string.decrypt(new int[]{53742, 205, 168, 168, 168, 168, 168, 168})));
                            imageView.setGifData(dynamicDrawable, initiator);
                        }
                    }
                });
            }

        });
    }

    /**
     * Button and extra-view clicks go to onWidgetClick, while card and icon clicks go to
     * onAdClick; both pass adModel as it stands at click time.
     */
    private final AdWidgetClickListener widgetListener = new AdWidgetClickListener() {
        @Override
        public void onAdWidgetClick(View clickView, AdClickInfo adClickInfo) {
            if (clickCallback != null) {
                clickCallback.onWidgetClick(clickView, adModel, adClickInfo);
            }
        }
    };

    private Bitmap roundCorners(Bitmap bitmap, float roundPixels) {
        // Returns a new ARGB_4444 bitmap of the same size; the source is only read, and lower
        // colour depth is the trade-off for a smaller buffer.
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        // The anti-aliased rounded rectangle acts as the mask: for a 100x60 bitmap with radius 16,
        // only pixels inside that shape keep their alpha.
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, so the corners outside the
        // rounded rectangle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return roundedBitmap;
    }

}
