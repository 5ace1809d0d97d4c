package com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.builder;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;

/**
 * The plain "reward again" dialog: the title, the description as its message and the button
 * text on confirm; confirm and cancel go to the callback after the dialog closes.
 */
public class DefaultRewardDialogBuilder extends RewardDialogBuilder {

    private final Activity activity;
    private final AdModel adModel;
    private RewardDialog dialog;

    public DefaultRewardDialogBuilder(Activity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public RewardDialog getDialog() {
        return dialog;
    }

    @Override
    public boolean show() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final RewardDialog shown = new RewardDialog(activity);
        dialog = shown;
        shown.setTitle(title).setMessage(desc);
        if (buttonText != null) {
            shown.setConfirmText(buttonText);
        }
        shown.setListener(new RewardDialog.DialogListener() {
            @Override
            public void onConfirm() {
                shown.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                shown.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        shown.show();
        return true;
    }
}
