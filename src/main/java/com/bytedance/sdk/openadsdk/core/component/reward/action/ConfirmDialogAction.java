/*
 * Shows a native confirm/cancel dialog for a page action and reports the user's choice through
 * ActionCallback. execute builds the dialog with a title from a string resource, a message from
 * getExtraJson and fixed button labels, then shows it right away. It always reports success.
 * toJsonString wraps the inherited pageUrl between two fixed text pieces, and it serves as the
 * message when no extra JSON is set.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.res.AdResources;

public class ConfirmDialogAction extends PageController {

    private RewardDialog dialog = null;

    public ConfirmDialogAction(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public String toJsonString() {
        return com.common.decrypt_string.decrypt(new int[]{8586, 89965, 89959, 108616, 87681})
                + pageUrl
                + com.common.decrypt_string.decrypt(new int[]{45172, 117158, 123803, 78787, 126947, 125218, 123589, 126, 116762, 125934, 80373, 73844, 123278, 124003, 85867});
    }

    @Override
    public ActionResult execute(final ActionCallback callback) {
        final RewardDialog dialog = new RewardDialog(activity);
        // The dialog is also kept in the field so it can still be reached after execute returns;
        // the listeners use the final local copy.
        this.dialog = dialog;
        dialog.setTitle(StringResolver.getString(activity, com.common.decrypt_string.decrypt(new int[]{10421, 193, 193, 234, 199, 208, 193, 212, 220, 219, 234, 210, 220, 211, 193})))
                .setMessage(getExtraJson())
                .setConfirmText(com.common.decrypt_string.decrypt(new int[]{53851, 109756, 109750, 88985, 107856}))
                .setCancelText(com.common.decrypt_string.decrypt(new int[]{14340, 94046, 88837, 108548, 92670}));
        dialog.setLayout(AdResources.createDialogLayout(activity));
        // Each of the three paths (cancel, confirm, close) dismisses the dialog before notifying,
        // so a null callback still closes it.
        dialog.setDialogListener(new RewardDialog.DialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                if (null != callback) {
                    callback.onCancel();
                }
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (null != callback) {
                    callback.onConfirm();
                }
            }
        });
        dialog.setOnCloseListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (null != callback) {
                    callback.onClose();
                }
            }
        });
        dialog.show();
        // The result carries the dialog so the caller can later use isDialogShowing or
        // dismissDialog on it.
        return new ActionResult(true, 0, com.common.decrypt_string.decrypt(new int[]{60977}), dialog);
    }
}
