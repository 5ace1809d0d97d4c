package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * The splash page's root view: the ad's content (image, video or express view), the countdown
 * and skip control, the "ad" logo, the sound toggle, the compliance bar, the dislike control and
 * a layer for playable interactions. It tells its page when it is attached to a window.
 */
public class TsView extends FrameLayout {

    /** Told when the view is attached to a window. */
    public interface OnAttachListener {
        void onViewAttached();
    }

    private final String codeId;
    private AdModel adModel;
    private final FrameLayout contentLayout;
    private final FrameLayout videoLayout;
    private final FrameLayout easyPlayableLayout;
    private final CountdownView countdownView;
    private final ImageView skipIcon;
    private final TextView adLogoView;
    private final ImageView voiceView;
    private final TextView complianceBar;
    private final ImageView dislikeView;
    private final SplashClickBarBtn clickBar;
    private OnAttachListener attachListener;
    private boolean showSuccess;
    private View expressView;

    public TsView(Context context, String codeId, AdModel adModel) {
        super(context);
        this.codeId = codeId;
        this.adModel = adModel;
        setBackgroundColor(Color.BLACK);

        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoLayout = new FrameLayout(context);
        videoLayout.setVisibility(GONE);
        addView(videoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        easyPlayableLayout = new FrameLayout(context);
        addView(easyPlayableLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        countdownView = new CountdownView(context);
        addView(countdownView.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        skipIcon = new ImageView(context);
        skipIcon.setBackgroundColor(0x99000000);
        addView(skipIcon, new LayoutParams(48, 48, Gravity.TOP | Gravity.START));

        adLogoView = new TextView(context);
        adLogoView.setText("AD");
        adLogoView.setTextColor(Color.WHITE);
        adLogoView.setBackgroundColor(0x66000000);
        addView(adLogoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        voiceView = new ImageView(context);
        voiceView.setVisibility(GONE);
        addView(voiceView, new LayoutParams(72, 72, Gravity.BOTTOM | Gravity.START));

        complianceBar = new TextView(context);
        complianceBar.setTextColor(Color.WHITE);
        complianceBar.setBackgroundColor(0x99000000);
        addView(complianceBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        clickBar = new SplashClickBarBtn(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        barParams.bottomMargin = 160;
        addView(clickBar, barParams);

        dislikeView = new ImageView(context);
        dislikeView.setVisibility(GONE);
        addView(dislikeView, new LayoutParams(48, 48, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public String getCodeId() {
        return codeId;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /** Binds the ad whose material the page shows (its app name goes into the compliance bar). */
    public void bindMaterial(AdModel adModel) {
        this.adModel = adModel;
        complianceBar.setText(adModel != null && adModel.getAppInfo() != null ? adModel.getAppInfo().getAppName() : null);
    }

    /** Sends clicks on the click bar, and with area "all" (or none given) on the whole content, to the handler. */
    public void bindClickArea(String clickArea, final ClickController clickHandler) {
        View.OnClickListener listener = clickHandler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHandler.onClick(v);
            }
        };
        clickBar.setOnClickListener(listener);
        if (clickArea == null || clickArea.isEmpty() || "all".equals(clickArea)) {
            contentLayout.setOnClickListener(listener);
        }
    }

    public SplashClickBarBtn getClickBar() {
        return clickBar;
    }

    public void setAttachedToWindowListener(OnAttachListener listener) {
        this.attachListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onViewAttached();
        }
    }

    public CountdownView getCountDownView() {
        return countdownView;
    }

    public void setCountDownTime(int seconds) {
        countdownView.setCountdownTime(seconds);
    }

    /** Places the countdown: at the bottom for ads that show a video, else at the top. */
    public void setCountDownViewPosition(AdModel adModel) {
        View view = countdownView.getView();
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        boolean bottom = adModel != null && adModel.getImageMode() == 5;
        params.gravity = (bottom ? Gravity.BOTTOM : Gravity.TOP) | Gravity.END;
        view.setLayoutParams(params);
    }

    public void setIsShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
    }

    public boolean isShowSuccess() {
        return showSuccess;
    }

    public void setSkipListener(View.OnClickListener listener) {
        countdownView.getView().setOnClickListener(listener);
        skipIcon.setOnClickListener(listener);
    }

    public void setSkipIconVisibility(int visibility) {
        skipIcon.setVisibility(visibility);
    }

    public void setAdlogoViewVisibility(int visibility) {
        adLogoView.setVisibility(visibility);
    }

    public void setVideoViewVisibility(int visibility) {
        videoLayout.setVisibility(visibility);
    }

    public ViewGroup getVideoLayout() {
        return videoLayout;
    }

    public void setVoiceViewImageDrawable(Drawable drawable) {
        voiceView.setImageDrawable(drawable);
        voiceView.setVisibility(VISIBLE);
    }

    public void setVoiceViewListener(View.OnClickListener listener) {
        voiceView.setOnClickListener(listener);
    }

    public void setComplianceBarVisibility(int visibility) {
        complianceBar.setVisibility(visibility);
    }

    public View getDislikeView() {
        return dislikeView;
    }

    /** Swipe-up interaction: touches on the page go to the listener. */
    public void setSlideUpTouchListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    public ViewGroup getEasyPlayableLayout() {
        return easyPlayableLayout;
    }

    /** Shows the rendered express view as the page's content. */
    public void setExpressView(NativeExpressView expressView) {
        this.expressView = expressView;
        contentLayout.removeAllViews();
        if (expressView != null) {
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            contentLayout.addView(expressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The express render fell back to its backup view: the page's own controls stay visible. */
    public void onBackupRendered() {
        countdownView.getView().setVisibility(VISIBLE);
        adLogoView.setVisibility(VISIBLE);
    }
}
