/*
 * Builds an ad end card as a RelativeLayout: a full-width image stacked above an AdCardView that
 * fills the remaining height, with a bottom links view pinned to the bottom edge. Type 0 adds a
 * close button at the top right and type 1 adds a reward badge there. Most setters forward
 * straight to the inner AdCardView, so the card's title, icon, score and install button live
 * there. Touch coordinates recorded in onTouchEvent are shared state that the background click
 * handler reads later. attachViews and relocateInstallView re-parent child views onto this layout
 * so they are drawn above the stacked content.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.feedback.AdFeedbackView;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.banner.AdLinksView;
import com.vivo.mobilead.unified.base.click.NativeClickAdView;
import com.vivo.mobilead.unified.base.ad.card.RewardView;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.BtnTextUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class EndingCardView extends BaseCardView implements S3View {
    private LinearLayout contentLayout;
    private ImageView bgImage;

    private AdCardView cardView;

    /**
     * Fixed at construction: 0 creates closeButton, 1 creates rewardView, and any other value
     * creates neither. The setters and animation methods for those views check this value before
     * touching them.
     */
    private int displayType = 0;// 0: close button, 1: reward view
    private AdFeedbackView infoView;
    /**
     * These hold the coordinates of the last ACTION_UP event, relative to this view and to the
     * screen, and the click listener built in setBgClick reads them.
     */
    private int downX;
    private int downY;
    private int rawDownX;
    private int rawDownY;
    /**
     * Kept so onBindAd can pass it to AdClickUtil.updateInstallInfo; it stays null until
     * setBtnClick runs.
     */
    private AdWidgetClickListener btnClickListener;
    private String presetText = decrypt_string.decrypt(new int[]{24824, 203});
    private String presetLabel = decrypt_string.decrypt(new int[]{22979, 247});
    private String presetHint = decrypt_string.decrypt(new int[]{4779, 158});

    public EndingCardView(Context context, int type) {
        super(context, null);
        initViews(context, type);
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Returns null when the card view or its install button is absent; otherwise the info is
        // built from the install button view.
        if (cardView != null) {
            NativeClickAdView btnCompnt = cardView.getAdInstallView();
            if (btnCompnt != null) {
                return ButtonInfoUtils.buildBtnInfo(btnCompnt);
            }
        }
        return null;
    }

    @Override
    public void relocateInstallView() {
        // Moves the install button out of the card's button row and onto this RelativeLayout,
        // where it is added last and so drawn above the other children.
        LinearLayout parentLayout = cardView.getEndingCardBtnLayout();
        parentLayout.removeView(cardView.getAdInstallView());
        // A blank 167 x 33 dp placeholder keeps the row's size, matching the install size set in
        // initViews, so the rest of the card does not shift.
        parentLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167), DensityUtils.dip2px(getContext(), 33)));
        // The removed view keeps its LinearLayout params, so its width and height can still be
        // read after removal.
        int width = ((LinearLayout.LayoutParams)cardView.getAdInstallView().getLayoutParams()).width;
        int height = ((LinearLayout.LayoutParams)cardView.getAdInstallView().getLayoutParams()).height;
        LayoutParams params = new LayoutParams(width, height);
        // The top offset is the card's top within this layout plus the row's top within its own
        // parent. For example, a card at 540 px and a row at 200 px place the button at 740 px.
        params.topMargin = cardView.getTop() + parentLayout.getTop();
        params.addRule(CENTER_HORIZONTAL);
        addView(cardView.getAdInstallView(), params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift event is recorded, and it is stored before super.onTouchEvent handles that
        // same event and triggers the click, so the listener sees where the finger left the
        // screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            
            downX = (int)event.getX();
            downY = (int)event.getY();
            rawDownX = (int)event.getRawX();
            rawDownY = (int)event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAppSize(long size) {
        cardView.setAppSize(size);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        bgImage.setImageBitmap(bitmap);
    }

    @Override
    public void setBgClick(final AdWidgetClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                

                // Starts as a default instance, so the listener still receives a non-null object
                // when building the full info throws; the catch swallows every Throwable.
                AdClickInfo clickInfo = new AdClickInfo();
                try {
                    RequestMethod.ClickConfig clickParam = null;
                    // Combines screen and view coordinates with the area NativeManager reports for
                    // the clicked view and the value its handlerJump returns for that view.
                    clickInfo = AdClickInfo.create(rawDownX, rawDownY,
                        downX,
                        downY, false,
                        clickParam.clickScene
                    ).setArea(NativeManager.getInstance().getArea(v))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v));
                } catch (Throwable e) {
                }

                if (listener != null) {
                    listener.onClick(v, clickInfo);
                }
            }
        });
        //跟随底板按钮图标同步是否可点
        if(cardView!=null){
            cardView.setIconClick(listener);
        }
    }

    @Override
    public void setBtnClick(AdWidgetClickListener listener) {
        // Stores the listener in three places: the base class, this field for later onBindAd
        // calls, and the inner card's button.
        super.setBtnClick(listener);
        this.btnClickListener = listener;
        cardView.setBtnClick(listener);
    }

    @Override
    public void setBtnText(AdInfo adInfo) {
        super.setBtnText(adInfo);
        cardView.setBtnText(adInfo);
        // Style is applied after both text updates, to the install button held by the card view,
        // using btnStyle from the base class.
        BtnTextUtils.applyBtnStyle(getContext(), btnStyle, adInfo, cardView.getAdInstallView());
    }

    @Override
    public void setCloseClick(View.OnClickListener listener) {
        // With any type other than 0 or 1, the listener is attached to nothing.
        if (displayType == 0) {
            closeButton.setOnClickListener(listener);
        }
        if (displayType == 1) {
            rewardView.setCloseListener(listener);
        }
    }

    @Override
    public void setDesc(String desc) {
        cardView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        cardView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        cardView.setIcon(bitmap);
    }

    @Override
    public void setRewardText(String rewardText) {
        if (displayType == 1)
            rewardView.setRewardText(rewardText);
    }

    @Override
    public void setScore(float score) {
        cardView.setScore(score);
    }

    @Override
    public void setScoreState(boolean scoreIsShow) {
        cardView.setLlScoreState(scoreIsShow);
    }

    @Override
    public void setTitle(String title) {
        cardView.setTitle(title);
    }

    private void initViews(Context context, int type) {
        // The type must be set before any views are built, because it decides whether the close
        // button and the reward view exist.
        this.displayType = type;
        contentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(params);
        EndingCardView.this.setBackgroundColor(Color.WHITE);
        bgImage = new ImageView(context);
        // The background image takes a fixed 203 dp at full width and is centre-cropped to fill
        // that box.
        LinearLayout.LayoutParams imageLabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203));
        bgImage.setLayoutParams(imageLabParams);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        cardView = new AdCardView(context);
        cardView.setTitleTextSize(20);
        cardView.setTitleTop(DensityUtils.dip2px(context, 12));
        cardView.setDescTextSize(14);
        cardView.setDescTop(DensityUtils.dip2px(context, 4));
        cardView.setScoreTop(DensityUtils.dip2px(context, 27));
        cardView.setDownloadCountTextSize(13);
        cardView.setScoreTextSize(13, 14);
        cardView.setInstallTop(DensityUtils.dip2px(context, 15));
        // The same 167 x 33 dp size is reused by the placeholder in relocateInstallView.
        cardView.setInstallSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));
        cardView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        // Height 0 with weight 1 gives the card view whatever vertical space remains below the
        // image.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        contentParams.weight = 1;
        cardView.setLayoutParams(contentParams);
        contentLayout.addView(bgImage);
        contentLayout.addView(cardView);
        addView(contentLayout);

        if (displayType == 0) {
            closeButton = new TextView(getContext());
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            closeButton.setTextColor(Color.WHITE);
            closeButton.setText(decrypt_string.decrypt(new int[]{45050, 130697, 80407}));

            closeButton.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
            
            closeButton.setBackground(DrawableUtils.createRoundRect(context, 18,
                decrypt_string.decrypt(new int[]{57736, 171, 176, 184, 186, 176, 186, 176, 186, 176}) ));

            // The close button sits 15 dp in from the top-right corner, drawn over the background
            // image because it is added after the content layout.
            LayoutParams closeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeParams.addRule(ALIGN_PARENT_RIGHT);
            closeParams.addRule(ALIGN_PARENT_TOP);
            closeParams.rightMargin = DensityUtils.dip2px(context, 15);
            closeParams.topMargin = DensityUtils.dip2px(context, 15);
            closeButton.setLayoutParams(closeParams);
            addView(closeButton);
        }

        // The links view is added after the full-size content, so it draws over the card's lower
        // part, 23 dp in from the sides and the bottom.
        bottomView = new AdLinksView(context);
        bottomView.setup();
        
        LayoutParams bottomTextParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(getContext(), 23);
        bottomTextParams.leftMargin = margin;
        bottomTextParams.rightMargin = margin;
        bottomTextParams.bottomMargin = margin;
        bottomTextParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomTextParams.addRule(CENTER_HORIZONTAL);
        addView(bottomView, bottomTextParams);

        // The reward badge sits 24 dp from the top and 15 dp from the right. It starts paused
        // until resumeRewardAnimation is called, and pauseRewardAnimation stops it again.
        if (displayType == 1) {
            rewardView = new RewardView(context);
            LayoutParams rewardParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rewardParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            rewardParams.topMargin = DensityUtils.dip2px(getContext(), 24);
            rewardView.setBackground(
                    DrawableUtils.createStrokeRoundRect(
                        getContext(),
                        20,
                        decrypt_string.decrypt(new int[]{53659, 184, 173, 175, 171, 171, 171, 171, 171, 171}),
                        decrypt_string.decrypt(new int[]{59307, 136, 237, 237, 237, 237, 237, 237}),
                        0.33f));
            
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
            rewardParams.addRule(ALIGN_PARENT_RIGHT);
            rewardParams.addRule(ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rewardParams);
            rewardView.pauseAnimation();
            addView(rewardView);
        }
    }

    public void addInfoView(String file, String desc, String inter) {
        // Each call builds a new feedback view placed 20 dp from the top-left corner; the field
        // keeps the latest one for attachViews.
        infoView = new AdFeedbackView.FeedbackParams(getContext(), file, desc, inter).create();
        LayoutParams infoParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        infoParams.leftMargin = DensityUtils.dip2px(getContext(), 20);
        infoParams.topMargin = DensityUtils.dip2px(getContext(), 20);
        addView(infoView, infoParams);
    }

    @Override
    public void resumeRewardAnimation() {
        if (displayType == 1)
            rewardView.resumeAnimation();
    }

    @Override
    public void attachViews() {
        //脱离底板置于顶层
        post(new SafeRunnable() {
            // Posting defers the work to the view's message queue, so it runs after the current
            // call returns. Re-adding appends each view as the last child, so the stacking from
            // bottom to top ends as reward view, close button, then info view.
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup)rewardView.getParent();
                        parent.removeView(rewardView);
                    }
                    addView(rewardView);
                }
                if (closeButton != null) {
                    if (closeButton.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup)closeButton.getParent();
                        parent.removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (infoView != null) {
                    if (infoView.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup)infoView.getParent();
                        parent.removeView(infoView);
                    }
                    addView(infoView);
                }
            }
        });
    }

    @Override
    public void pauseRewardAnimation() {
        if (displayType == 1) {
            rewardView.pauseAnimation();
        }
    }

    @Override
    public void setImageFile(byte[] bytes, File file) {
        cardView.setImageFile(bytes, file);
    }

    @Override
    public void addInfo(String iconPath, String interactionInfo, String logoSupplementary) {
        // Forwards to addInfoView, passing the arguments in the same order even though the
        // parameter names differ.
        addInfoView(iconPath, interactionInfo, logoSupplementary);
    }

    @Override
    public void onBindAd(AdInfo adInfo, boolean isSelfRender, String errorMessage) {
        // Binds the links view and refreshes installInfo with the listener stored by setBtnClick.
        // That listener only reaches AdClickUtil if setBtnClick was called before this method.
        super.onBindAd(adInfo, isSelfRender, errorMessage);
        if (bottomView != null) {
            bottomView.bindAd(adInfo, isSelfRender, errorMessage);
        }
        this.installInfo = AdClickUtil.updateInstallInfo(getContext(), false, this, adInfo, installInfo, btnClickListener);
    }

    @Override
    public void onBindAd(AdInfo adInfo, String errorMessage) {
        super.onBindAd(adInfo, errorMessage);
        // This variant binds only the inner card, passing true as the card's third argument.
        cardView.bindAd(adInfo, errorMessage, true);
    }

    @Override
    public void showRewardView() {
        // Only type 1 forwards the request to the card view; for other types this does nothing.
        if (displayType == 1) {
            cardView.showRewardView();
        }
    }

    @Override
    public View getView() {
        // Returns this layout itself as the view the host should display.
        return this;
    }
}
