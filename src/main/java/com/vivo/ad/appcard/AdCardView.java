package com.vivo.ad.appcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.NativeClickAdView;
import com.vivo.mobilead.util.BtnTextUtils;

import java.io.File;

/**
 * The app card of an ending card: AppCardView (icon, title, description, score row) with an
 * install button row under it, and setters for the sizes the ending card uses.
 */
public class AdCardView extends AppCardView {
    private final LinearLayout buttonLayout;
    private final NativeClickAdView installView;

    public AdCardView(Context context) {
        super(context);
        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        installView = new NativeClickAdView(context);
        buttonLayout.addView(installView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public NativeClickAdView getAdInstallView() {
        return installView;
    }

    /** The row the install button sits in. */
    public LinearLayout getEndingCardBtnLayout() {
        return buttonLayout;
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        installView.setOnADWidgetClickListener(listener);
    }

    public void setBtnText(AdInfo adInfo) {
        installView.setText(adInfo);
        BtnTextUtils.setButtonText(getContext(), 0, adInfo, installView);
    }

    public void setTitleTextSize(int sizeDip) {
        getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    public void setTitleTop(int px) {
        topMargin(getTvTitle(), px);
    }

    public void setDescTextSize(int sizeDip) {
        getDescView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    public void setDescTop(int px) {
        topMargin(getDescView(), px);
    }

    public void setScoreTop(int px) {
        topMargin(getScoreLayout(), px);
    }

    public void setDownloadCountTextSize(int sizeDip) {
        getDownloadCountView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    /** Text sizes (dip) of the download count and of the app size in the score row. */
    public void setScoreTextSize(int countDip, int sizeDip) {
        getDownloadCountView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, countDip);
        getAppSizeView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    public void setInstallTop(int px) {
        topMargin(buttonLayout, px);
    }

    public void setInstallSize(int widthPx, int heightPx) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPx, heightPx);
        installView.setLayoutParams(params);
    }

    public void setImageFile(byte[] bytes, File file) {
        saveIcon(bytes, file);
    }

    /** Shows the ad's title, description and button text; showScore keeps the score row. */
    public void bindAd(AdInfo adInfo, String errorMessage, boolean showScore) {
        if (adInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            setTitle(adInfo.getTitle());
        }
        if (!TextUtils.isEmpty(adInfo.getDescription())) {
            setDesc(adInfo.getDescription());
        }
        setBtnText(adInfo);
        setLlScoreState(showScore);
    }

    /** The rewarded layout shows the score row. */
    public void showRewardView() {
        setLlScoreState(true);
    }

    private static void topMargin(android.view.View view, int px) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = px;
            view.requestLayout();
        }
    }
}
