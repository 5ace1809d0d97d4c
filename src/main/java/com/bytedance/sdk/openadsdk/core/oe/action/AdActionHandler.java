package com.bytedance.sdk.openadsdk.core.oe.action;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ads.click.callback.ActionCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;

/**
 * The compliance step of an ad's download click: with the guard that the click mode chose, it
 * either lets the click go on at once or asks the user first (a confirm page through
 * TTDelegateActivity naming the app) and goes on when the user agrees.
 */
public class AdActionHandler {
    private final Context context;
    private volatile AdModel adModel;
    private volatile InteractionGuard guard;

    public AdActionHandler(Context context, AdModel adModel) {
        this.context = context;
        this.adModel = adModel;
    }

    public void bindGuard(InteractionGuard guard) {
        this.guard = guard;
    }

    public void bindGuardAndAd(InteractionGuard guard, AdModel adModel) {
        this.guard = guard;
        if (adModel != null) {
            this.adModel = adModel;
        }
    }

    /** False when no guard is bound or the guard stops the click. */
    public boolean canProceed() {
        InteractionGuard g = guard;
        return g != null && g.canProceed(adModel);
    }

    /**
     * Runs the step for one click (tag: the page, adKey: the ad's key, which also names the
     * confirm page's answer). callback hears when the click may go on; a refused confirm ends it.
     */
    public void handleAction(MaterialInfo materialInfo, String tag, String adKey, final ActionCallback callback) {
        InteractionGuard g = guard;
        if (g == null || !g.needsConfirm(adModel) || TextUtils.isEmpty(adKey)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        String title = materialInfo != null ? materialInfo.getMaterialName() : null;
        if (TextUtils.isEmpty(title) && adModel != null && adModel.getReportInfo() != null) {
            title = adModel.getReportInfo().getAppName();
        }
        String url = materialInfo != null ? materialInfo.getLandingPage() : null;
        AdDelegateLauncher.openPageWithCallback(context, adKey, title, url, new AdDelegateLauncher.Callback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}
