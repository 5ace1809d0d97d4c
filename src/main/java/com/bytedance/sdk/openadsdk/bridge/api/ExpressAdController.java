package com.bytedance.sdk.openadsdk.bridge.api;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.bridge.api.listener.AdInteractionCallback;
import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeDialog;
import com.bytedance.sdk.openadsdk.express.api.listener.ExpressAdInteractionListener;
import com.bytedance.sdk.openadsdk.host.api.dislike.DislikeInteractionCallback;

/** Renders an ad's express template and supplies its dislike dialog once rendered. */
public interface ExpressAdController {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void setInteractionCallback(AdInteractionCallback callback);

    DislikeDialog getDislikeDialog(Activity activity);

    void setDislikeCallback(Activity activity, DislikeInteractionCallback callback);

    void setDislikeDialog(Dialog dialog, int[] corners);

    void onActivityPause(Activity activity);

    void destroy();
}
