/*
 * Builds an ad card: this LinearLayout holds one vertical panel that stacks an icon, a
 * name/version/size row, a two-colour title line, an action button and, once data is bound, a
 * privacy/permission view. The constructor creates all of these in that order, and bindData fills
 * them from an AdInfo and loads the icon asynchronously. Taps on the icon or panel go to the
 * AdClickListener with type 4, and button taps with type 3; area taps use the touch position
 * recorded in onInterceptTouchEvent on ACTION_UP. A pre-draw listener, registered on each attach,
 * runs IconLoader once per attach, and setLayoutOrientation switches the panel width and title
 * size.
 */
package com.vivo.mobilead.unified.base.ad.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.BackgroundUtil;
import com.vivo.ad.model.AdBaseInfo;
import com.vivo.ad.model.AdBaseInfo3;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLimitInfo;
import com.vivo.ad.privacy.AdClickListener;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.banner.AdPermissionView;
import com.vivo.mobilead.unified.base.click.NativeAdView;
import com.vivo.mobilead.unified.base.click.NativeClickView;
import com.vivo.mobilead.unified.base.click.PlainAdView2;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BtnTextUtils;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.IconLoader;
import com.vivo.mobilead.util.PromoteUtil;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AdCardView extends LinearLayout {
    /**
     * Stays null until setBtnClick; while null, the icon, panel and button handlers all return
     * without reporting anything.
     */
    private AdClickListener clickListener;
    private NativeClickView iconView;
    private TextView titleView;

    private AdPermissionView privacyView;

    private TextView nameView;
    private TextView versionView;
    private TextView sizeView;

    /**
     * 包名/版本号/包大小布局
     */
    private LinearLayout infoRow;
    private NativeAdView actionButton;

    /**
     * Kept here and also forwarded at once to privacyView, which exists from construction on.
     */
    private PrivacyPolicyDialog.Callback2 permissionListener;

    /**
     * Created first in initViews because every init method adds its child to this panel; it is the
     * only child this view adds to itself.
     */
    private PlainAdView2 contentLayout = null;
    /**
     * Null until bindData, so taps before binding are filtered by ClickUtils.isClickable and the
     * button listener's null check.
     */
    private AdInfo adData = null;

    /**
     * Title text: it starts as a decoded default, bindData replaces it with non-empty strategy
     * text, and updateTitle may swap in the installed-app text and append separatorText.
     */
    private String descText = decrypt_string.decrypt(new int[]{11062,88975,96973,84031,114584,119866,86525,96525,108673,95393});

    /**
     * 布局方向，默认为0
     */
    private int orientation = 0;
    /**
     * updateTitle finds this text's index and colours the two characters starting there
     * differently from the rest of the title.
     */
    private String separatorText = decrypt_string.decrypt(new int[]{24286,67464,68719});
    /**
     * Read by BtnTextUtils in bindData, so it must be set before bindData to affect the button
     * text.
     */
    private int scene;

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, and initViews builds the whole view tree, so the child
     * view fields are set once construction returns.
     */
    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化包名、版本、大小的view
     */
    private void initInfoRow(Context context) {
        nameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        String grayColor = decrypt_string.decrypt(new int[]{47689,106,121,121,121,121,121,121});
        nameView.setTextColor(Color.parseColor(grayColor));
        versionView.setTextColor(Color.parseColor(grayColor));
        sizeView.setTextColor(Color.parseColor(grayColor));
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLp.rightMargin = DensityUtils.dip2px(context, 5f);
        LayoutParams versionLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        versionLp.rightMargin = DensityUtils.dip2px(context, 5f);
        infoRow = new LinearLayout(context);
        infoRow.addView(nameView, nameLp);
        infoRow.addView(versionView, nameLp);
        infoRow.addView(sizeView);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row centres its labels horizontally and is added under the icon with a 10dip top
        // gap.
        infoRow.setGravity(Gravity.CENTER);
        LayoutParams blp = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        blp.gravity = Gravity.CENTER;
        blp.topMargin = DensityUtils.dip2px(getContext(), 10);
        if(contentLayout != null){
            contentLayout.addView(infoRow, blp);
        }
    }

    /**
     * Runs after initIcon and initInfoRow, so the title sits third in the panel; its side padding
     * keeps ellipsized text off the card edges.
     */
    private void initTitleView() {
        titleView = new TextView(getContext());
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.gravity = Gravity.CENTER;
        tlp.topMargin = DensityUtils.dip2px(getContext(), 10);
        titleView.setLayoutParams(tlp);
        // 设置字体的大小
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // adData is still null here, so this only shows the default descText with its colour
        // spans.
        updateTitle(false);
        contentLayout.addView(titleView, tlp);
    }

    /**
     * The icon is a 50dip square centred 15dip below the panel top.
     */
    private void initIcon() {
        iconView = new NativeClickView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = DensityUtils.dip2px(getContext(), 50);
        LayoutParams ilp = new LayoutParams(iconSize, iconSize);
        ilp.gravity = Gravity.CENTER;
        ilp.topMargin = DensityUtils.dip2px(getContext(), 15);
        if(contentLayout != null){
            contentLayout.addView(iconView, ilp);
        }
        // Ignores taps with no listener or a non-clickable ad. It builds an AdClickInfo from the
        // last ACTION_UP coordinates plus NativeManager's jump and area data; if anything in that
        // chain throws, the empty AdClickInfo created just above is reported instead.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null || !ClickUtils.isClickable(adData)) {
                    return;
                }
                AdClickInfo clickInfo = new AdClickInfo();
                try {
                    boolean isInHandlerJump = false;

                    clickInfo = AdClickInfo.create(touchRawX,touchRawY,touchX,touchY,isInHandlerJump,((RequestMethod.ClickConfig)null).clickMode).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                } catch (Exception e) {

                }
                // Type 4 marks a tap on the card area, while the action button reports type 3.
                clickListener.onAdClick(v, adData, clickInfo, 4);
            }
        });
    }

    /**
     * The init calls run in the order their views should stack down the panel; privacyView is only
     * created here and is attached later in bindData.
     */
    private void initViews() {
        setId(DrawableUtil2.generateViewId());
        contentLayout = new PlainAdView2(getContext());
        DensityUtils.dip2px(getContext(), 199.33333f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(lp);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setBackground(BackgroundUtil.getCardBackground(getContext(), 16f,decrypt_string.decrypt(new int[]{5144,59,93,46,94,94,94,94,94,94})));
        addView(contentLayout);

        /**
         * app icon
         */
        initIcon();

        /**
         * 下载信息（app名字，版本、大小）
         */
        initInfoRow(getContext());

        /**
         * 展示文案
         */
        initTitleView();

        /**
         * 操作按钮
         */
        initActionButton();

        // Same handling as the icon, so a tap anywhere on the panel outside the button counts as a
        // type 4 area click.
        contentLayout.setOnClickListener(new  OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null || !ClickUtils.isClickable(adData)) {
                    return;
                }
                AdClickInfo clickInfo = new AdClickInfo();
                try {
                    boolean isInHandlerJump = false;

                    clickInfo = AdClickInfo.create(touchRawX,touchRawY,touchX,touchY,isInHandlerJump,((RequestMethod.ClickConfig)null).clickMode).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                } catch (Exception e) {

                }
                clickListener.onAdClick(v, adData, clickInfo, 4);
            }
        });
        privacyView = new AdPermissionView(getContext());
    }

    /**
     * With isTitleHide true the title becomes INVISIBLE, so it keeps its space, and the text is
     * left unchanged. Otherwise, if the ad's package is installed, descText becomes the decoded
     * installed-app text, the strategy code is set to 2, and the text is written back into the
     * AdLimitInfo so later reads of the strategy params see it.
     */
    public void updateTitle(boolean isTitleHide) {
        if (null == titleView) {
            return;
        }
        if (isTitleHide) {
            titleView.setVisibility(INVISIBLE);
            return;
        } else {
            if (adData != null && adData.getAdItem() != null && adData.getStrategy() != null) {
                if (PromoteUtil.isInstalled(getContext(), adData.getAdItem().getPackageName())) {
                    descText =decrypt_string.decrypt(new int[]{46246,115743,124253,120751,73736,84906,118381,124573,79633,125745,126448,124439});
                    adData.setStrategyCode(2);

                    //重新赋值
                    AdBaseInfo3 strategyAdParams = adData.getStrategyAdParams();
                    if(strategyAdParams instanceof AdLimitInfo){
                        AdLimitInfo adLimitInfo = (AdLimitInfo) strategyAdParams;
                        adLimitInfo.setText(descText);
                    }
                }
            }
        }
        // Appending the separator when it is absent means indexOf below always finds it.
        if (!descText.contains(separatorText)) {
            descText = descText + separatorText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(descText);
        // Example: a 10-character descText with the separator at index 6 gets the first colour on
        // 0–5, the second on 6–7 and the first again on 8–9.
        int i = descText.indexOf(separatorText);
        if (i != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{35077,38,52,50,52,51,52,51}))), 0, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{53436,159,250,143,143,133,141,255}))), i, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{35077,38,52,50,52,51,52,51}))), i + 2, descText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        }
    }


    /**
     * The button is 41.33dp tall and as wide as the panel less 15dip a side, with 10dip above and
     * below. Its taps are forwarded as type 3 only when listener, ad and click info are all
     * non-null; no isClickable check is made here.
     */
    private void initActionButton() {
        actionButton = new NativeAdView(getContext());
        int bh = DensityUtils.dp2px(getContext(),41.33f);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bh);
        int topMargin = DensityUtils.dip2px(getContext(),10);
        int side = DensityUtils.dip2px(getContext(),15);
        btnLp.topMargin = topMargin;
        btnLp.leftMargin = side;
        btnLp.rightMargin = side;
        btnLp.bottomMargin = topMargin;
        contentLayout.addView(actionButton,btnLp);
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickInfo) {
                if (clickListener != null && adData != null && clickInfo != null) {
                    clickListener.onButtonClick(view, adData, clickInfo, 3);
                }
            }
        });
    }

    /**
     * Sets adData and pads the card 15dip on each side, dropping the top padding when baseInfo
     * reports isDeep. It then loads the icon, fills the info row for app ads, styles the button,
     * takes the strategy text into descText and attaches privacyView.
     */
    public void bindData(AdInfo ad, AdBaseInfo baseInfo) {
        adData = ad;
        int dp = DensityUtils.dip2px(getContext(),15);
        if(baseInfo != null && baseInfo.isDeep()){
            setPadding(dp,0,dp,dp);
        }else{
            setPadding(dp, dp, dp, dp);
        }
        if (iconView != null) {
            ImageLoader2.getInstance().load(AdHelper.getIconUrl(adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                    // post moves the update onto this view's UI thread; a null bitmap leaves the
                    // icon as it was.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap !=null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(final String url, final byte[] gifDataCache, final File gifFile) {
                    super.onGifLoaded(url, gifDataCache, gifFile);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A GIF is shown when either the byte cache or the file is present,
                            // after setting the round overlay colour.
                            if (gifDataCache != null || gifFile != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtil.parseColor(decrypt_string.decrypt(new int[]{34206,189,219,168,216,216,216,216,216,216})));
                                iconView.setGifData(gifDataCache, gifFile);
                            }
                        }
                    });
                }
            });
        }

        // Only app ads fill the info row; any exception is swallowed and leaves whatever the
        // labels already showed.
        if(AdTypeUtil.isAppAd(adData)){
            try {
                AdItem adItem = adData.getAdItem();
                if(adItem != null){
                    nameView.setText(adItem.getSource());
                    versionView.setText(new StringBuilder().append(decrypt_string.decrypt(new int[]{28513,55})).append(adItem.getExtraInfo()).toString());
                    // Shows getTimestamp() divided by 1024 with integer division plus a decoded
                    // suffix; for example, 5,242,880 gives 5120.
                    sizeView.setText(new StringBuilder().append(adItem.getTimestamp() / 1024L).append(decrypt_string.decrypt(new int[]{23559,74,69})).toString());
                }
            }catch (Exception e){
            }
        }

        // The button text is set from the ad, may be overridden by BtnTextUtils for the scene, and
        // is then refreshed.
        actionButton.setText(adData);
        BtnTextUtils.setButtonText(getContext(), scene, adData, actionButton);
        actionButton.refresh();
        actionButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{743,196,129,129,129,129,129,129})));
        // With no button colour from the ad the button gets a 30f-radius two-colour gradient;
        // otherwise it gets a rounded fill in the ad's colour.
        if (TextUtils.isEmpty(AdHelper.getButtonColor(adData))) {
            actionButton.setBackground(
                    BackgroundUtil.getGradientBackground(getContext(), 30f,
                            decrypt_string.decrypt(new int[]{14897,18,4,114,9,0,119,119}),
                            decrypt_string.decrypt(new int[]{10818,97,119,113,117,118,7,116})));
        } else {
            actionButton.setBackground(BackgroundUtil.getRoundBackground(getContext(), 30f, AdHelper.getButtonColor(adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Non-empty AdLimitInfo text replaces descText, but the title only shows it after the next
        // updateTitle call.
        if(null != ad){
            AdBaseInfo3 strategyAdParams = ad.getStrategyAdParams();
            if(strategyAdParams instanceof AdLimitInfo){
                AdLimitInfo adLimitInfo = (AdLimitInfo)strategyAdParams;
                String text = adLimitInfo.getText();
                if(null != text && !text.isEmpty()){
                    descText = text;
                }
            }
        }

        int orientation = DensityUtils.getOrientation(getContext());
        // The boolean passed to privacyView is true only in portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            privacyView.bindAd(adData,true, decrypt_string.decrypt(new int[]{42069}));
        } else {
            privacyView.bindAd(adData,false, decrypt_string.decrypt(new int[]{42069}));
        }

        LayoutParams lp  = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.bottomMargin = DensityUtils.dip2px(getContext(), 13f);
        // privacyView gets a parent here, so adding it again on a second bindData would fail;
        // bindData is meant to run once per instance.
        contentLayout.addView(privacyView, lp);
    }

    public void setBtnClick(AdClickListener listener) {
        clickListener = listener;
    }

    /**
     * orientation 0 makes the panel MATCH_PARENT (-1) with an 18dip title, and 1 makes it 233dip
     * wide with a 16dip title; any other value leaves both as they are.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(contentLayout != null && contentLayout.getLayoutParams() instanceof LayoutParams){
            LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
            if(orientation == 0){
                params.width = -1;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            }else if(orientation == 1){
                params.width = DensityUtils.dip2px(getContext(), 233);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            }
        }
    }

    /**
     * Relayout is requested only when the value actually changes, and onLayout then applies the
     * new width and title size.
     */
    public void setLayoutOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    /**
     * Removes itself before doing its work, so IconLoader runs once per attach, using the name
     * text bindData set if binding came first. Returning true lets the frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            IconLoader.load(getContext(),adData,nameView,String.valueOf(nameView.getText()),actionButton,contentLayout);
            return true;
        }
    };

    public JSONObject getBtnCompntInfo(){
        return ButtonInfoUtils.getButtonInfo(actionButton);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach so IconLoader runs again after the view is reattached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removed on detach in case no frame was drawn while attached.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Positions of the last ACTION_UP, read by the icon and panel click handlers to build
     * AdClickInfo.
     */
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the release position is kept, and the super result is returned, so children still
        // receive the event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int)ev.getRawX();
            touchRawY = (int)ev.getRawY();
            touchX = (int)ev.getX();
            touchY = (int)ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Stored and also passed on to privacyView.
     */
    public void setPermissionDialogListener(PrivacyPolicyDialog.Callback2 listener){
        permissionListener = listener;
        if(privacyView != null){
            privacyView.setPermissionDialogListener(listener);
        }
    }

    public void setScene(int scene){
        this.scene = scene;
    }
}
