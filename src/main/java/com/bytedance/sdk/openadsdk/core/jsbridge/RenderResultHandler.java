/*
 * Handles one bridge call through a task factory that makes a new task per call. The task parses
 * the page's params into an ad model and reads an integer flag. It fills the model's live info
 * from its ext JSON when that is absent and passes model and flag to the controller. It then
 * delivers a JSON reply holding a code of 200. The controller is held weakly.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.RewardLiveInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.video.AdExtInfo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Parses an ad model sent by the page and hands it to the controller.
 */
public class RenderResultHandler extends Task<JSONObject, JSONObject> {

    /** Weak reference to ad web controller */
    private WeakReference<AdWebController> pageRef;

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client, AdWebController page) {
        Task.Factory factory = new Factory() {
            @Override
            public Task create() {
                return new RenderResultHandler(page);
            }
        };
        client.registerTaskFactory(com.common.decrypt_string.decrypt(new int[]{16116, 151, 155, 153, 153, 155, 154, 183, 155, 154, 130, 145, 134, 128}), factory);
    }

    public RenderResultHandler(AdWebController page) {
        this.pageRef = new WeakReference<>(page);
    }

    @Override
    protected void execute(JSONObject param, Cancelable cancelable) throws Exception {
        // The raw params are logged only when debug logging is on, with a fixed placeholder in
        // place of null params.
        if (SdkManager.getInstance().isDebugLogEnabled()) {
            String data = com.common.decrypt_string.decrypt(new int[]{29501, 102, 119, 110, 127, 16, 111, 120, 108, 96, 29, 75, 88, 79, 78, 84, 82, 83, 7, 29, 14, 29, 89, 92, 73, 92, 0}) + (param != null ? param.toString() : com.common.decrypt_string.decrypt(new int[]{31946}));
            LogUtils.debug(com.common.decrypt_string.decrypt(new int[]{381, 46, 24, 19, 25, 62, 18, 16, 16, 24, 15, 30, 24, 49, 28, 19, 25, 20, 19, 26, 45, 28, 26, 24, 48, 24, 9, 28}), data);
        }

        if (pageRef == null) {
            return;
        }

        AdWebController page = pageRef.get();
        // A collected controller, missing params or an unparsed model are answered with an empty
        // result.
        if (page == null) {
            deliverEmpty();
            return;
        }

        if (param == null) {
            deliverEmpty();
            return;
        }

        // Parse ad model.
        AdModel adModel = AdModelFactory.parse(param);
        // Read before the model is checked; a missing or non-numeric value gives -1, and the value
        // goes to the controller unchanged together with the model.
        int result = param.optInt(com.common.decrypt_string.decrypt(new int[]{16453, 47, 26, 41, 44, 51, 32, 26, 54, 36, 36, 54, 26, 53, 36, 55, 36, 40, 26, 44, 43, 49, 32, 55, 36, 38, 49, 44, 42, 43, 26, 49, 60, 53, 32}), -1);

        if (adModel == null) {
            deliverEmpty();
            return;
        }

        // Fill in the live info from the ext data if it is missing.
        if (adModel.getRewardLiveInfo() == null) {
            // Each step of this chain may be null, and any null leaves the live info unset.
            AdExtInfo adExtInfo = adModel.getExtInfo();
            if (adExtInfo != null) {
                JSONObject extInfo = adExtInfo.getJson();
                if (extInfo != null) {
                    adModel.setRewardLiveInfo(RewardLiveInfo.parse(extInfo));
                }
            }
        }

        // The controller is notified before the reply is built, so an exception while building the
        // reply is only logged and no result is delivered for the call.
        page.onAdModelReceived(adModel, result);

        try {
            JSONObject resultJson = new JSONObject();
            // A fixed code of 200 is the only content of the reply.
            resultJson.put(com.common.decrypt_string.decrypt(new int[]{19745, 66, 78, 69, 68}), 200);
            deliverResult(resultJson);
        } catch (Exception e) {
            LogUtils.info(com.common.decrypt_string.decrypt(new int[]{26965, 45, 48, 52, 38, 44}), e.getMessage());
        }
    }

    @Override
    protected void onCancel() {
    }
}
