/*
 * Builds an animated ad card. bindData runs the base binding, then assembles a vertical body
 * holding the video or image material, the ad mark, the close button, the title, an optional app
 * header, the action button and an optional info row. It wraps that body in a ScrollHintView
 * (variant 52) or a TiltCardView and adds it to the root container. showContent is held back by
 * animationFinished, which the wrapper's animator listener or setAnimationEnable opens. When the
 * material image arrives, onImageLoaded puts it on the image views and adds a blurred, downscaled
 * copy behind them before reporting the material ready.
 */
package com.vivo.mobilead.unified.base.banner.template.animated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.FeedbackIndicatorView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.banner.template.BaseTemplateView;
import com.vivo.mobilead.unified.base.click.ClickHandlingAdView;
import com.vivo.mobilead.unified.base.click.FeedClickView;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BtnTextUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.MaterialUrlUtil;

public class MaterialAdView extends BaseTemplateView {

    /**
     * Set at construction: 52 selects the ScrollHintView wrapper in bindData, and any other value
     * selects the TiltCardView.
     */
    private int variant;
    /**
     * Created in bindData and null before then, so an earlier setAnimationEnable call only updates
     * the flag.
     */
    private AnimatedContainerView contentView;
    /**
     * Gate for showContent; it starts false, so content stays hidden until the wrapper's animation
     * ends or animations are disabled.
     */
    private boolean animationFinished;
    /**
     * Assigned only on the image branch of buildBody, so for video material onImageLoaded leaves
     * both image views untouched.
     */
    private ImageView backgroundView;

    /**
     * The variant is stored only after the chained constructors return, so the base constructor
     * runs with variant still 0.
     */
    public MaterialAdView(Context context, int variant) {
        this(context, null);
        this.variant = variant;
    }

    @Override
    protected int getMaterialContainerWidth() {
        // 268 dp times the template scale, in pixels; it is used as the body width and the
        // material width, and onImageLoaded divides it by 3 for the blur copy.
        return DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    protected int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240, 377};
    }

    /**
     * Builds a horizontal row (LinearLayout's default orientation) with a 24 dp square clickable
     * icon followed by a one-line title ellipsized at the end; buildBody calls it only when the ad
     * has app info.
     */
    private LinearLayout buildHeader() {
        int logoSize = DensityUtils.dip2px(getContext(), 24 * scale);
        LinearLayout header = new LinearLayout(getContext());
        ClickHandlingAdView iconView = new ClickHandlingAdView(getContext(), DensityUtils.dip2px(getContext(), 4 * scale));
        iconView.setOnADWidgetClickListener(widgetClickListener);
        header.addView(iconView, logoSize, logoSize);
        loadIcon(iconView, MaterialUrlUtil.getIconUrl(adInfo));
        //title
        TextView titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{8317, 94, 60, 72, 77, 77, 77, 77, 77, 77})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setText(MaterialUrlUtil.getAppTitle(adInfo));
        titleView.setText(adInfo.getAppInfo().getAppName());

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = DensityUtils.dip2px(getContext(), 8 * scale);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        header.addView(titleView, lp1);
        return header;
    }

    /**
     * Children stack in the order they are added: material area, title text, optional app header,
     * action button, then the optional info row. The ad mark and close button are overlaid inside
     * the material area instead of being stacked.
     */
    private LinearLayout buildBody() {
        int padding = DensityUtils.dip2px(getContext(), 12 * scale);
        LinearLayout body = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp_body = new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        body.setLayoutParams(lp_body);
        body.setOrientation(LinearLayout.VERTICAL);
        //material container
        if (MaterialUrlUtil.getMaterialType(adInfo) == 4) {
            // Material type 4 takes this video branch; every other type is shown as an image.
            materialOffset = 0;
            materialContainer = createVideoContainer();
            videoView = createVideoView();
            Boolean audioFocus = adParams == null ? null : adParams.getAudioFocus();
            videoView.a(adInfo, adParams == null ? decrypt_string.decrypt(new int[]{27124}) : adParams.getSourceAppend(), decrypt_string.decrypt(new int[]{26439, 115}), audioFocus);
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            // Here the click binding goes on the video view itself, while the image branch binds
            // the container.
            bindAdClick(videoView, adInfo);
        } else {
            materialOffset = 0;
            materialContainer = createImageContainer();
            backgroundView = createMaterialImageView();
            materialContainer.addView(backgroundView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            bindAdClick(materialContainer, adInfo);
        }
        // The material area gets a fixed box of 268 x 214.33 dp times scale, whatever the image's
        // own size.
        body.addView(materialContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        bindMaterial(this.adInfo);

        RelativeLayout.LayoutParams lp_icon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_icon.topMargin = padding;
        lp_icon.leftMargin = padding;
        // The ad mark is inset by padding from the top-left, and the close button below uses the
        // same inset from the top-right.
        materialContainer.addView(createAdMarkView(adInfo, adParams), lp_icon);
        int dp24 = DensityUtils.dp2px(getContext(), 24 * scale);
        RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(dp24, dp24);
        lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_close.setMargins(0, padding, padding, 0);
        materialContainer.addView(buildCloseButton(), lp_close);
        TextView textView = createTitleView(2, adInfo);
        LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_text.setMargins(padding, padding, padding, 0);
        body.addView(textView, lp_text);

        if (AdTypeUtil.hasAppInfo(adInfo)) {
            LinearLayout headerLayout = buildHeader();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 * scale));
            lp.topMargin = padding;
            lp.leftMargin = padding;
            lp.rightMargin = padding;
            body.addView(headerLayout, lp);
        }

        actionButton = new FeedClickView(getContext());
        actionButton.applyTextStyle();
        actionButton.setText(adInfo);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        actionButton.setOnAWClickListener(widgetClickListener);
        // At scale 1 the button is 244 dp wide inside the 268 dp body, which leaves 12 dp on each
        // side when it is centered.
        int dp244 = DensityUtils.dip2px(getContext(), 244 * scale);
        int dp48 = DensityUtils.dip2px(getContext(), 48 * scale);
        actionButton.setWidth(dp244);
        actionButton.setHeight(dp48);
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(dp244, dp48);
        int dp28_67 = DensityUtils.dip2px(getContext(), 28.67f * scale);
        lp_title.topMargin = dp28_67;
        lp_title.gravity = Gravity.CENTER_HORIZONTAL;
        body.addView(actionButton, lp_title);
        // With an info row, the space below the button comes from that row's 8 dp top margin;
        // without one, the button gets a 28 dp bottom margin instead.
        if (AdClickUtil.needsInfoView(hostContext, body, adInfo)) {
            LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scale));
            lp_btn.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
            lp_btn.gravity = Gravity.CENTER_HORIZONTAL;
            int dp8 = (int) (12 * scale);
            extraInfoView = AdClickUtil.addInfoView(hostContext, body, lp_btn, adInfo, dp8, extraInfoView, widgetClickListener);
        } else {
            // This is set after addView but still applies, because the button keeps this same
            // params object and reads it at layout time.
            lp_title.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scale);
        }
        BtnTextUtils.applyButtonText(hostContext, 5, adInfo, actionButton);
        return body;
    }

    /**
     * An 8 dp icon is centered in a RelativeLayout whose corners all have a 12 dp radius; at the
     * 24 dp size buildBody gives it, this makes a circle.
     */
    private RelativeLayout buildCloseButton() {
        int dp8 = DensityUtils.dip2px(getContext(), 8 * scale);
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(decrypt_string.decrypt(new int[]{29151, 188, 179, 176, 172, 186, 156, 176, 177, 171, 190, 182, 177, 186, 173}));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(DrawableUtil.getDrawable(getContext(), decrypt_string.decrypt(new int[]{29081, 239, 240, 239, 246, 198, 244, 246, 253, 236, 245, 252, 198, 252, 225, 233, 235, 252, 234, 234, 198, 250, 245, 246, 234, 252, 183, 233, 247, 254})));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dp8, dp8);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(imageView, lp2);
        // The listener field is read at click time, so it must be set before the first click
        // rather than before this method runs.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });
        //背景
        float v = DensityUtils.dip2px(getContext(), 12 * scale);
        float[] corner = new float[]{v, v, v, v, v, v, v, v};
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{38780, 95, 72, 63, 76, 76, 76, 76, 76, 76})));
        shape.setCornerRadii(corner);
        closeButton.setBackground(shape);
        return closeButton;
    }

    @Override
    protected GradientDrawable createBackground(float[] radiusArray) {
        // Keeps the shape built by the base class and only replaces its fill color.
        GradientDrawable shape = super.createBackground(radiusArray);
        shape.setColor(
                Color.parseColor(decrypt_string.decrypt(new int[]{51807, 124, 107, 28, 111, 111, 111, 111, 111, 111}))
        );
        return shape;
    }

    @Override
    protected FeedbackIndicatorView createFeedbackView(Context context) {
        FeedbackIndicatorView fv = new FeedbackIndicatorView(context);
        // The padding uses fixed 4 dp and 2 dp, not multiplied by scale like most sizes here.
        int dp4 = DensityUtils.dip2px(getContext(), 4);
        int dp2 = DensityUtils.dip2px(getContext(), 2);
        fv.setPadding(dp4, dp2, dp4, dp2);
        fv.setTextStyle(10, -1);
        return fv;
    }

    /**
     * The body is built before the wrapper so it can be handed to it as content. The wrapper's
     * listener is attached before the wrapper joins the root container.
     */
    @Override
    protected void bindData(AdInfo adInfo, AdParams mParams) {
        super.bindData(adInfo, mParams);
        String sourceAppend = mParams == null ? decrypt_string.decrypt(new int[]{10287}) : mParams.getSourceAppend();
        setBackgroundColor(AdHelper.getBackgroundColor(adInfo));
        if (AdTypeUtil.hasAppInfo(adInfo)) {
            attachAppExtras(rootContainer, adInfo, sourceAppend);
        }
        LinearLayout body = buildBody();
        // The ScrollHintView holds the body directly, with 32.67 dp side and 48 dp top and bottom
        // padding; the TiltCardView takes it through addContent into its back card.
        if (this.variant == 52) {
            body.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{41552, 115, 100, 20, 22, 22, 22, 22, 22, 22})));
            contentView = new ScrollHintView(getContext());
            int dp32_67 = DensityUtils.dip2px(getContext(), 32.67f * scale);
            int dp48 = DensityUtils.dip2px(getContext(), 48 * scale);
            contentView.setPadding(dp32_67, dp48, dp32_67, dp48);
            contentView.addView(body);
        } else {
            contentView = new TiltCardView(getContext(), scale);
            body.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{47705, 122, 96, 96, 31, 31, 31, 107, 28, 105})));
            contentView.addContent(body);
        }
        setPadding(0, 0, 0, 0);
        // When the wrapper's animation ends, the gate opens and showContent is called again,
        // because any earlier call returned without effect.
        contentView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                showContent();
            }
        });
        rootContainer.addView(contentView);
        String imgUrl = MaterialUrlUtil.getImageUrl(adInfo);
        // Loading starts last, after the material views exist, since onImageLoaded writes into
        // backgroundView and materialContainer.
        loadMaterialImage(imgUrl);
    }

    @Override
    protected void showContent() {
        // Calls made before the gate opens are dropped, not queued; the listener set in bindData
        // makes the later call.
        if (!animationFinished) {
            return;
        }
        super.showContent();
    }

    /**
     * Disabling sets the flag to true so content can show at once, and enabling resets it to false
     * until the next animation end. With a TiltCardView, disabling also plays a zero-length
     * animation whose end callback calls showContent.
     */
    public void setAnimationEnable(boolean enable) {
        if (contentView != null) {
            contentView.setAnimationEnable(enable);
        }
        animationFinished = !enable;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // Without a usable bitmap, the material is reported ready only when its type is 4 (video).
        if (bitmap == null || bitmap.isRecycled()) {
            onMaterialReady(MaterialUrlUtil.getMaterialType(adInfo) == 4);
            return;
        }
        // The cover image is updated only together with backgroundView, which exists only on the
        // image branch.
        if (backgroundView != null) {
            backgroundView.setImageBitmap(bitmap);
            if (coverImageView != null) {
                coverImageView.setImageBitmap(bitmap);
            }
        }
        // The blur runs on a copy one third the size: at scale 1 and density 3, 268 dp is 804 px,
        // so the copy is 268 px wide and about 214 px high.
        int w = getMaterialContainerWidth() / 3;
        int h = getMaterialContainerHeight() / 3;
        bitmap = BitmapUtil.scale(bitmap, w, h);
        BitmapUtil.blur(bitmap, 3.0F, 50, new BitmapUtil.BlurCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (materialContainer != null) {
                    ImageView view = new ImageView(getContext());
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(bitmap);
                    // Index 0 places the blurred copy behind every other child of the container.
                    materialContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Success and failure both report ready with true, so a failed blur still lets the
                // card finish.
                onMaterialReady(true);
            }

            @Override
            public void onFailure() {
                onMaterialReady(true);
            }
        });
    }

    /**
     * The attribute constructors leave variant at 0, which bindData treats as the TiltCardView
     * case.
     */
    public MaterialAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
