package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.ad.card.RewardView;
import com.vivo.mobilead.unified.base.banner.AdLinksView;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

import java.io.File;

import org.json.JSONObject;

/**
 * The contract of an app ad's card views (the ending card of rewarded and interstitial ads): what
 * the ad's owner sets on it. It keeps the ad and the button listener it was given; the views it
 * shows belong to the subclass.
 */
public abstract class BaseCardView extends RelativeLayout {

    protected TextView closeButton;
    protected RewardView rewardView;
    protected AdLinksView bottomView;
    /** The button style the ad asks for (BtnTextUtils.applyBtnStyle). */
    protected int btnStyle;
    /** The app's info row the card shows (AdClickUtil.updateInstallInfo). */
    protected View installInfo;
    protected AdInfo adInfo;
    protected AdWidgetClickListener btnListener;

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        this.btnListener = listener;
    }

    public void setBtnText(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Binds the ad (selfRender: drawn by the SDK itself). */
    public void onBindAd(AdInfo adInfo, boolean isSelfRender, String errorMessage) {
        this.adInfo = adInfo;
    }

    public void onBindAd(AdInfo adInfo, String errorMessage) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public abstract JSONObject getBtnCompntInfo();

    /** Moves the install button onto the card's top layer. */
    public abstract void relocateInstallView();

    public abstract void setAppSize(long size);

    public abstract void setBg(Bitmap bitmap);

    public abstract void setBgClick(AdWidgetClickListener listener);

    public abstract void setCloseClick(View.OnClickListener listener);

    public abstract void setDesc(String desc);

    public abstract void setDownloadCount(String downloadCount);

    public abstract void setIcon(Bitmap bitmap);

    public abstract void setRewardText(String rewardText);

    public abstract void setScore(float score);

    public abstract void setScoreState(boolean show);

    public abstract void setTitle(String title);

    public abstract void resumeRewardAnimation();

    public abstract void pauseRewardAnimation();

    /** Puts the card's controls back on top after the owner added views. */
    public abstract void attachViews();

    public abstract void setImageFile(byte[] bytes, File file);

    public abstract void addInfo(String iconPath, String interactionInfo, String logoSupplementary);

    public abstract void showRewardView();

    public abstract View getView();
}
