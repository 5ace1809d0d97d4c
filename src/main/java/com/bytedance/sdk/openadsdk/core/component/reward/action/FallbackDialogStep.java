/*
 * Gives the base PageController execution the first chance and returns its result when it
 * succeeds. Only on failure does it build and show a RewardDialog with title, message, two buttons
 * and the default icon. Each button dismisses the dialog and then reports the choice to the
 * callback. toJsonString returns plain text, not JSON, worded by whether amount is positive and
 * whether completed is set.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.res.AdResources;
import com.common.decrypt_string;

/**
 * Fallback dialog shown when the default handling does not succeed.
 */
public class FallbackDialogStep extends PageController {

    /**
     * Holds the dialog from the latest fallback, or null while the base execution keeps
     * succeeding. Each fallback replaces it.
     */
    private RewardDialog dialog = null;
    public FallbackDialogStep(Activity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public DialogAction.ActionResult execute(ActionCallback callback) {
        // A successful base result is passed straight through, and no dialog is created.
        DialogAction.ActionResult result = super.execute(callback);
        if (result.isSuccess()) {
            return result;
        }
        // The listener captures the local newDialog, so it always dismisses the dialog it belongs
        // to even after the field changes.
        RewardDialog newDialog = new RewardDialog(activity);
        dialog = newDialog;
        newDialog.setTitle(StringResolver.getString(activity,
                        decrypt_string.decrypt(new int[]{33993, 189, 189, 150, 187, 172, 189, 168, 160, 167, 150, 174,
                                160, 175, 189})))
                .setMessage(getExtraJson())
                .setConfirmText(decrypt_string.decrypt(new int[]{6719, 91352, 91346, 103421, 93492}))
                .setCancelText(decrypt_string.decrypt(new int[]{53162, 104688, 109739, 90026, 106064}));
        dialog.setIcon(AdResources.getDefaultIcon(activity));
        dialog.setListener(new RewardDialog.DialogListener() {
            @Override
            public void onConfirm() {
                newDialog.dismiss();
                // With a null callback the buttons only close the dialog.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                newDialog.dismiss();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        dialog.show();
        // Success is reported as soon as the dialog is shown, before the user chooses. The choice
        // arrives later through the callback.
        return new DialogAction.ActionResult(true, 0, decrypt_string.decrypt(new int[]{60457}), dialog);
    }

    @Override
    public String toJsonString() {
        // Three outcomes. For amount 5 with completed true, the result is prefix + "5" + first
        // suffix. For amount 0 with completed true, it is a fixed text with no amount. When not
        // completed, it is prefix + amount + second suffix, even for 0 or negative amounts.
        boolean notRewardType = amount <= 0;
        String test = decrypt_string.decrypt(new int[]{6547, 83998, 93848});
        if (!notRewardType && completed) {
            return test + amount + decrypt_string.decrypt(new int[]{22652, 15, 108400, 67082, 75973, 67975, 71292,
                    71287, 67075, 68662, 68499, 114938, 68522, 65834, 68301});
        }
        if (completed) {
            return decrypt_string.decrypt(new int[]{20484, 69596, 121780, 73917, 66047, 69243, 66638, 116866, 66514,
                    67922, 66229, 66914, 110426});
        }
        return test + amount + decrypt_string.decrypt(new int[]{22422, 229, 66681, 118544, 66624, 69312, 66855});
    }
}
