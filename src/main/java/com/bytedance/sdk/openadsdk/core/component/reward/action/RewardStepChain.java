/*
 * Reads the ad's configured items from AdSettings2 and, in list order, turns each known type into
 * a concrete step. Each step gets a copy of this chain's state and is executed until one reports
 * success, whose result is returned. Otherwise a failure result is returned. The last step built
 * stays in currentStep; later setExtraJson calls forward to it, and toJsonString wraps its JSON
 * with the completed flag.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardStepChain extends PageController{

    /**
     * Null until execute builds a step. Afterwards it is the step that succeeded, or the last one
     * tried when all failed.
     */
    PageController currentStep;
    public RewardStepChain(Activity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public DialogAction.ActionResult execute(ActionCallback callback) {
       ArrayList<ConfigItem> items = AdSettings2.getItems(adModel);
       // The same message is used for both failure results.
       String message = decrypt_string.decrypt(new int[]{31356});
       // A null list fails at once. An empty list skips the loop and reaches the failure result at
       // the end.
       if (items == null) {
           return new DialogAction.ActionResult(false, 0, message);
       }

       // Try each configured step in order until one succeeds
       for (ConfigItem item : items) {
           int type = item.getType();
           // An unknown type creates no new step and is skipped, leaving currentStep as it was.
           switch (type){
               case 1:
                   currentStep = new CountdownRewardStep(activity, adModel, item);
                   break;
               case 2:
                   currentStep = new UrlAction(activity, adModel, item);
                   break;
               case 3:
                   currentStep = new ThresholdRewardStep(activity, adModel, item);
                   break;
               case 4:
                   currentStep = new ScoreRewardStep(activity, adModel, item);
                   break;
               case 5:
                   currentStep = new ProgressAction(activity, adModel, item);
                   break;
               case 6:
                   currentStep = new ScoreAction(activity, adModel, item);
                   break;
               default:
                   continue;
           }
           if (currentStep != null) {
               // Every state field is copied before execute, so each step runs against the same
               // values the chain holds.
               currentStep.setSplash(splash);
               currentStep.setAmount(amount);
               currentStep.setProgress(progress);
               currentStep.setDismissible(dismissible);
               currentStep.setTitle(title);
               currentStep.setReward(reward);
               currentStep.setAvailable(available);
               currentStep.setCompleted(completed);
               currentStep.putExtras(extras);
               currentStep.setExtraJson(getExtraJson());
               // All steps share the caller's callback, so a step that shows a dialog reports the
               // user's choice straight to the caller.
               DialogAction.ActionResult result = currentStep.execute(callback);
               // On failure the loop moves on, and the next known type overwrites currentStep.
               if (result.isSuccess()) {
                   return result;
               }
           }
       }
       return  new DialogAction.ActionResult(false, 0, message);
    }

    @Override
    public void setExtraJson(String extraJson) {
        // The new JSON is forwarded so the step chosen by execute keeps the same extra JSON as the
        // chain.
        super.setExtraJson(extraJson);
        if (currentStep == null) {
            return;
        }
        currentStep.setExtraJson(extraJson);
    }

    @Override
    public String toJsonString() {
        // Null before execute has built any step.
        if (currentStep == null) {
            return null;
        }
        String jsonString = currentStep.toJsonString();
        JSONObject json = null;
        try {
            // A step text that does not parse as a JSON object is returned unchanged, without the
            // completed flag.
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            return jsonString;
        }
        try{
            // Adds the chain's completed flag under a fixed key. If the put fails, the original
            // string is returned.
            json.put(decrypt_string.decrypt(new int[]{25382, 79, 85, 121, 72, 67, 67, 66, 121, 69, 74, 79, 69, 77}),
                    completed);
            jsonString = json.toString();
        }catch (JSONException e){
            //ignore
        }
        return jsonString;
    }
}
