/*
 * Shows a RewardDialog and at once reports success with that dialog attached. Confirm and cancel
 * dismiss it and call onSuccess or onFailure. configureDialog picks the title, message, buttons,
 * icon and a tip text from the ad's reward type, switch flag, playable style, splash and
 * dismissible state. toJsonString returns that tip text, so it depends on execute having run
 * first.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.res.AdResources;
import com.common.decrypt_string;

public class RewardDialogStep extends PageController {

    /**
     * References the dialog of the latest execute call.
     */
    private RewardDialog dialog = null;
    /**
     * Written only in configureDialog. It stays null before execute, when the ad has no ad type,
     * and for reward types other than 0, 1 and 3.
     */
    private String tipText;

    public RewardDialogStep(Activity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public DialogAction.ActionResult execute(ActionCallback callback) {
        RewardDialog newDialog = new RewardDialog(activity);
        dialog = newDialog;
        // Content is filled in before the listener is attached and before show, so the dialog
        // appears fully configured.
        configureDialog(newDialog, dismissible);
        dialog.setListener(new RewardDialog.DialogListener() {
            @Override
            public void onConfirm() {
                newDialog.dismiss();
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
        // Success is returned right after show, without waiting for a button press.
        return new DialogAction.ActionResult(true, 0, decrypt_string.decrypt(new int[]{36158}), dialog);
    }

    @Override
    public String toJsonString() {
        return tipText;
    }


    private void configureDialog(RewardDialog dialog, boolean dismissible) {
        // Without an ad type the method returns early, leaving both the dialog's content and
        // tipText unchanged.
        if (!AdTypeHelper.hasAdType(adModel)) {
            return;
        }
        int type = adModel.getRewardType();
        // Switch flag read from AdConfig2. Below, a value of 1 forces the first tip for type 0,
        // and any non-zero value selects the amount tip for type 1.
        int popElement = AdConfig2.getSwitchFlag(adModel);
        String cancelBtn = decrypt_string.decrypt(new int[]{32076, 76310, 73293, 126284, 76982});
        if (type == 0) {
            String forceTip = decrypt_string.decrypt(new int[]{33844, 69601, 128925, 123330, 69963, 68490, 126003,
                    124537, 66761, 72882, 120802, 122210, 120453});
            // Type 0 choice. With flag 1 or a dismissible step, forceTip is used. Otherwise
            // forceTip is used only on splash: flag 0, not dismissible and not splash gives the
            // alternative text.
            if (popElement == 1 || dismissible) {
                tipText = forceTip;
            } else {
                tipText = !splash
                        ? decrypt_string.decrypt(new int[]{59283, 93254, 103482, 111517, 99806, 92014, 98069, 111685,
                        114373, 111906}) : forceTip;
            }
            // Type 0 always uses the resource title, the shared extra JSON as message and the
            // default icon.
            dialog.setTitle(StringResolver.getString(activity,
                            decrypt_string.decrypt(new int[]{44947, 231, 231, 204, 225, 246, 231, 242, 250, 253, 204,
                                    244, 250, 245, 231})))
                    .setMessage(getExtraJson())
                    .setConfirmText(decrypt_string.decrypt(new int[]{13875, 84180, 84190, 114150, 83354}))
                    .setCancelText(cancelBtn);
            dialog.setIcon(AdResources.getDefaultIcon(activity));
        } else {
            // Passed to Color.parseColor below, so it must be a colour string that method accepts,
            // or an IllegalArgumentException is thrown.
            String test = decrypt_string.decrypt(new int[]{53019, 56, 93, 88, 42, 95, 46, 45});
            String text0 = decrypt_string.decrypt(new int[]{23775, 74296, 74290, 120093, 76756});
            // Used as a String.format pattern with one integer argument.
            String text1 = decrypt_string.decrypt(new int[]{57669, 110792, 104014, 96, 54, 104599, 111274, 114386,
                    112659, 111604});
            String text2 = decrypt_string.decrypt(new int[]{7627, 91557, 83537, 101835, 85041, 84444, 244});
            if (type == 1) {
                boolean rewardStyle = PlayableConfig2.isRewardStyle(adModel);
                // Reward style or any non-zero flag gives the formatted amount. For example,
                // amount 10 with flag 2 gives String.format(text1, 10). Flag 0 without reward
                // style gives a fixed text.
                if (rewardStyle || popElement != 0) {
                    tipText = String.format(text1, amount);
                } else {
                    tipText = decrypt_string.decrypt(new int[]{49761, 107851, 109696, 85970, 105271, 102608, 84960,
                            110115, 81261, 87393, 84960, 113798, 113804, 110382, 84905});
                }
                // Reward style adds a subtitle and uses the task-center layout. Otherwise the
                // resource title is coloured and the default icon is used.
                if (rewardStyle) {
                    dialog.setSubtitle(text2);
                    configureDialogButtons(dialog, getExtraJson(), text0, cancelBtn);
                } else {
                    dialog.setTitle(StringResolver.getString(activity,
                                    decrypt_string.decrypt(new int[]{5909, 97, 97, 74, 103, 112, 98, 116, 103, 113, 74,
                                            118, 122, 124, 123})))
                            .setTitleColor(Color.parseColor(test))
                            .setMessage(getExtraJson())
                            .setConfirmText(text0)
                            .setCancelText(cancelBtn);
                    dialog.setIcon(AdResources.getDefaultIcon(activity));
                }
            } else if (type == 3) {
                // Default tip for type 3. It is replaced below whenever an activity is present.
                tipText = text2;
                if (activity != null) {
                    Intent intent = activity.getIntent();
                    int rewardAmount = 0;
                    if (intent != null) {
                        // Type 3 formats the integer extra from the launching Intent, not the
                        // amount field. A missing extra or a null Intent formats 0.
                        rewardAmount = intent.getIntExtra(
                                decrypt_string.decrypt(new int[]{9575, 21, 2, 10, 6, 14, 9, 51, 14, 10, 2}), 0);
                    }
                    tipText = String.format(text1, rewardAmount);
                }
                configureDialogButtons(dialog, getExtraJson(), text0, cancelBtn);
                // The title colour is applied after configureDialogButtons has set the title.
                dialog.setTitleColor(Color.parseColor(test));
            }
        }
    }

    /**
     * Shared layout for the reward-style type 1 and type 3 branches: a resource title, a message,
     * both button texts and the task-center icon instead of the default one.
     */
    private void configureDialogButtons(RewardDialog dialog, String extraJson, String positiveText, String negativeText) {
        dialog.setTitle(StringResolver.getString(activity,
                        decrypt_string.decrypt(new int[]{24522, 190, 190, 149, 184, 175, 189, 171, 184, 174, 149, 168,
                                184, 165, 189, 185, 175, 149, 167, 191, 166, 190, 163, 149, 163, 169, 165, 164})))
                .setMessage(extraJson)
                .setConfirmText(positiveText)
                .setCancelText(negativeText);
        dialog.setIcon(AdResources.getTaskCenterIcon(activity));
    }

}
