package com.bytedance.sdk.openadsdk.core.dislike.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeDialog;
import com.bytedance.sdk.openadsdk.core.dislike.option.DislikeGroup;
import com.bytedance.sdk.openadsdk.host.api.dislike.DislikeInteractionCallback;
import com.bytedance.sdk.openadsdk.model.feedback.dislike.DislikeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own dislike dialog: a list of the ad's dislike options; picking one stores it as the
 * group's reason and hands it to the feedback listener, if one is set.
 */
public class DislikeDialogImpl implements DislikeDialog {
    private final Context context;
    private final DislikeGroup group;
    private final String tag;
    private final boolean fromHost;
    private Object ad;
    private java.util.function.Consumer<String> feedbackListener;
    private ViewGroup container;
    private DislikeInteractionCallback callback;
    private String source;
    private AlertDialog dialog;

    public DislikeDialogImpl(Context context, DislikeGroup group, String tag, boolean fromHost) {
        this.context = context;
        this.group = group;
        this.tag = tag;
        this.fromHost = fromHost;
        if (group != null) {
            group.setDislikeTag(tag);
        }
    }

    /** The ad the dialog is for. */
    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    /** Told of the reason picked. */
    public void setFeedbackListener(java.util.function.Consumer<String> listener) {
        this.feedbackListener = listener;
    }

    /** The host container the ad is bound to. */
    public void attachTo(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void setDislikeInteractionCallback(DislikeInteractionCallback listener) {
        this.callback = listener;
    }

    @Override
    public void setDislikeSource(String reason) {
        this.source = reason;
    }

    @Override
    public void show() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final List<DislikeItem> items = group != null && group.getOptions() != null ? group.getOptions() : new ArrayList<DislikeItem>();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getTitle();
        }
        dialog = new AlertDialog.Builder(context).setItems(names, (d, which) -> {
            String reason = items.get(which).getName();
            group.setReason(reason);
            if (feedbackListener != null) {
                feedbackListener.accept(reason);
            }
            d.dismiss();
        }).create();
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
