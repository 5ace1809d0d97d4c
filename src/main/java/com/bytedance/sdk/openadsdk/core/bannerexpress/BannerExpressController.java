package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.bridge.api.ExpressAdController;
import com.bytedance.sdk.openadsdk.bridge.api.listener.AdInteractionCallback;
import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeDialog;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialogImpl;
import com.bytedance.sdk.openadsdk.core.dislike.util.DislikeDialogBinder;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.express.api.listener.ExpressAdInteractionListener;
import com.bytedance.sdk.openadsdk.host.api.dislike.DislikeInteractionCallback;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * The express controller of a banner ad (template 1) and the base of the other express
 * controllers: render() builds the ad's view (its title and description at the fetch config's
 * express size, in dp) and reports it rendered; a click on it runs the ad's click chain
 * (ClickHandler); the show is reported once the view is on screen. The dislike dialog is the SDK's
 * own (DislikeDialogImpl) unless the host binds one.
 */
public class BannerExpressController implements ExpressAdController {
    protected final Context context;
    protected final AdModel adModel;
    protected final AdFetchConfig fetchConfig;
    protected final int templateType;
    protected ExpressAdInteractionListener expressListener;
    protected AdInteractionCallback interactionCallback;
    protected FrameLayout adView;
    private ClickHandler clickHandler;
    private DislikeDialogImpl dislikeDialog;
    private Dialog hostDislikeDialog;
    private boolean shown;

    public BannerExpressController(Context context, AdModel adModel, AdFetchConfig fetchConfig) {
        this(context, adModel, fetchConfig, 1);
    }

    protected BannerExpressController(Context context, AdModel adModel, AdFetchConfig fetchConfig, int templateType) {
        this.context = context;
        this.adModel = adModel;
        this.fetchConfig = fetchConfig;
        this.templateType = templateType;
    }

    protected String getTag() {
        return AdRuntimeUtils.getTypeLabel(templateType);
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.expressListener = listener;
    }

    @Override
    public void render() {
        if (context == null || adModel == null) {
            if (expressListener != null) {
                expressListener.onRenderFail(null, "no ad to render", 101);
            }
            return;
        }
        float width = fetchConfig != null ? fetchConfig.getExpressWidth() : 0;
        float height = fetchConfig != null ? fetchConfig.getExpressHeight() : 0;
        adView = new FrameLayout(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? ScreenUtils.dpToPx(context, width) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? ScreenUtils.dpToPx(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.addView(createContentView());
        clickHandler = new ClickHandler(context, adModel, getTag(), templateType);
        adView.setOnClickListener(v -> {
            clickHandler.performClick(v, null);
            if (expressListener != null) {
                expressListener.onAdClicked(v, adModel.getInteractionType());
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    if (expressListener != null) {
                        expressListener.onAdShow(v, adModel.getInteractionType());
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (expressListener != null) {
            expressListener.onRenderSuccess(adView, width, height);
        }
    }

    /** The ad's content: its title over its description. */
    protected View createContentView() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(adModel.getTitle());
        TextView description = new TextView(context);
        description.setText(adModel.getDescription());
        content.addView(title);
        content.addView(description);
        return content;
    }

    public View getAdView() {
        return adView;
    }

    @Override
    public void setInteractionCallback(AdInteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @Override
    public DislikeDialog getDislikeDialog(Activity activity) {
        if (dislikeDialog == null && adModel != null) {
            dislikeDialog = new DislikeDialogImpl(activity, adModel.getDislikeGroup(), getTag(), false);
            dislikeDialog.setAd(adModel);
            dislikeDialog.setFeedbackListener(reason -> EventLogger.reportFeedback(adModel, reason));
            dislikeDialog.attachTo(adView);
        }
        return dislikeDialog;
    }

    @Override
    public void setDislikeCallback(Activity activity, DislikeInteractionCallback callback) {
        DislikeDialog dialog = getDislikeDialog(activity);
        if (dialog != null) {
            dialog.setDislikeInteractionCallback(callback);
        }
    }

    @Override
    public void setDislikeDialog(Dialog dialog, int[] corners) {
        hostDislikeDialog = dialog;
        if (adModel != null) {
            DislikeDialogBinder.bind(adModel.getDislikeGroup(), dialog, corners);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.setOnClickListener(null);
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        if (dislikeDialog != null) {
            dislikeDialog.dismiss();
        }
        hostDislikeDialog = null;
        expressListener = null;
    }
}
