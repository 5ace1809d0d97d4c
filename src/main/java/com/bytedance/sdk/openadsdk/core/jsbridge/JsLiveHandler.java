/*
 * Answers a JavaScript bridge call asynchronously with a live-status result. execute reads an
 * identifier and a force flag from the call's parameters. handleLiveStatus then either queries
 * LiveManager at once, or first asks it for a status through a callback. queryLiveStatus fetches
 * the final status for that identifier. Each branch that finishes writes a status code into one
 * JSONObject and passes it to deliverResult, and codes other than 1 also go through logAndToast.
 * The controller is held weakly and dropped by onCancel, after which execute returns without
 * delivering anything.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.widget.Toast;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveStatusCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsLiveHandler extends Task<JSONObject, JSONObject> {

    /**
     * Weak so that a pending task does not keep the web controller alive; set to null by onCancel.
     */
    private WeakReference<AdWebController> contextRef;

    public JsLiveHandler(AdWebController context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected void execute(JSONObject params, Cancelable cancelable) throws Exception {
        if (SdkManager.get().isDebug()) {
            LogUtils.d(decrypt_string.decrypt(new int[]{25698, 47, 3, 14, 14, 54, 13, 18, 32, 3, 16, 33, 14, 11, 1, 9, 47, 7, 22, 10, 13, 6}), decrypt_string.decrypt(new int[]{30813, 6, 23, 14, 31, 112, 15, 24, 12, 0, 125, 48, 60, 49, 49, 9, 50, 45, 63, 60, 47, 30, 49, 52, 62, 54, 103, 125, 57, 60, 41, 60, 96}) + (params != null ? params.toString() : decrypt_string.decrypt(new int[]{1425})));
        }
        // Copied to a local because onCancel may clear the field; a null here means the task was
        // cancelled, and no result is delivered.
        WeakReference<AdWebController> ref = contextRef;
        if (ref == null) {
            return;
        }
        AdWebController context = ref.get();
        // A collected controller or null params both end in deliverEmpty rather than an error.
        if (context != null && params != null) {
            String ltsSsid = params.optString(decrypt_string.decrypt(new int[]{50354, 193, 209, 218, 215, 223, 211}));
            // optString yields an empty string when the key is missing, so a missing identifier
            // also takes this branch.
            if (ltsSsid.isEmpty()) {
                deliverEmpty();
            } else {
                // Defaults to false when the key is absent or not a boolean; the value is passed
                // straight to requestStatus.
                boolean force = params.optBoolean(decrypt_string.decrypt(new int[]{29103, 220, 214, 193, 204, 240, 206, 218, 219, 199}), false);
                handleLiveStatus(ltsSsid, force);
            }
        } else {
            deliverEmpty();
        }
    }

    private void handleLiveStatus(String liveId, boolean force) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // A LiveManager status of 2 skips the request step and queries the identifier directly.
        if (2 == LiveManager.get().getStatus()) {
            queryLiveStatus(liveId, jsonObject);
        } else {
            // requestStatus returns a status now and may later call onResult. The returned value
            // decides the immediate outcome below, while onResult decides what happens when the
            // callback fires.
            int status = LiveManager.get().requestStatus(new LiveStatusCallback() {
                @Override
                protected void onResult(Object callback) {
                    // Accepts only a Map whose value under the key is a String holding an integer.
                    // For example "1" leads to queryLiveStatus, while "3" stores 3, logs, toasts
                    // and delivers.
                    if (callback instanceof Map) {
                        Map<String, Object> info = (Map<String, Object>) callback;
                        if (info.containsKey(decrypt_string.decrypt(new int[]{28549, 230, 234, 225, 224}))) {
                            Object obj = info.get(decrypt_string.decrypt(new int[]{28549, 230, 234, 225, 224}));
                            if (obj instanceof String) {
                                try {
                                    int status = Integer.parseInt((String) obj);
                                    if (status == 1) {
                                        queryLiveStatus(liveId, jsonObject);
                                    } else {
                                        try {
                                            jsonObject.putOpt(decrypt_string.decrypt(new int[]{28549, 230, 234, 225, 224}), status);
                                        } catch (JSONException e) {
                                        }

                                        String errMsg = decrypt_string.decrypt(new int[]{13385, 88001, 86794, 93560, 113004});
                                        logAndToast(status, errMsg);
                                        deliverResult(jsonObject);
                                    }
                                    // Returning here keeps a parsed status from also reaching the
                                    // -1 fallback below.
                                    return;
                                } catch (NumberFormatException e) {
                                }
                            }
                        }
                    }
                    // Reached when the payload is not a Map, lacks the key, holds a non-String, or
                    // holds text that is not an integer; the result then reports -1.
                    try {
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{28549, 230, 234, 225, 224}), -1);
                    } catch (JSONException e) {
                    }
                    String errMsg = decrypt_string.decrypt(new int[]{13385, 88001, 86794, 93560, 113004});
                    logAndToast(-1, errMsg);
                    deliverResult(jsonObject);
                }
            }, force);
            // Recorded before the check, so the delivered object carries the code that
            // requestStatus returned.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{31724, 143, 131, 136, 137}), status);
            // Only a return value of 1 leaves delivery to the callback; any other value is
            // reported and delivered now.
            if (status != 1) {
                logAndToast(status, decrypt_string.decrypt(new int[]{11049, 84302, 107365, 84129, 85098, 94744, 108044}));
                deliverResult(jsonObject);
            }
        }
    }

    /**
     * The queryStatus result is stored in the shared object and always delivered; only a value
     * other than 1 is also logged and toasted.
     */
    private void queryLiveStatus(String liveId, JSONObject jsonObject) {
        int finalStatus = LiveManager.get().queryStatus(liveId);
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{3760, 211, 223, 212, 213}), finalStatus);
        } catch (JSONException e) {
        }
        if (finalStatus != 1) {
            logAndToast(finalStatus, decrypt_string.decrypt(new int[]{24147, 32, 48, 59, 54, 62, 50, 115, 120752, 80323, 67426, 119670}));
        }
        deliverResult(jsonObject);
    }

    /**
     * The log line carries code and msg, but the toast shows a fixed text whatever the arguments
     * are. It is built with AdSdkContext's context, so no activity is needed.
     */
    private void logAndToast(int code, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{33084, 95, 83, 88, 89, 28, 1, 28})).append(code).append(decrypt_string.decrypt(new int[]{24307, 223, 211, 158, 128, 148, 211, 206, 211})).append(msg);
        LogUtils.i(decrypt_string.decrypt(new int[]{54082, 15, 35, 46, 46, 22, 45, 50, 0, 35, 48, 1, 46, 43, 33, 41, 15, 39, 54, 42, 45, 38}), sb.toString());
        Toast.makeText(AdSdkContext.getContext(), decrypt_string.decrypt(new int[]{41250, 127880, 127929, 127874, 77407, 126735, 89646, 76501, 121647, 128300, 127151, 76535}), Toast.LENGTH_LONG).show();
    }

    /**
     * Dropping the reference makes any later execute return early.
     */
    @Override
    protected void onCancel() {
        this.contextRef = null;
    }

    /**
     * Registers a factory rather than an instance, so each bridge call gets a fresh task, and all
     * of them share the same controller.
     */
    public static void register(ComponentClient client, final AdWebController context) {
        Task.Factory factory = new Task.Factory() {
            @Override
            public Task create() {
                return new JsLiveHandler(context);
            }
        };
        client.register(decrypt_string.decrypt(new int[]{15969, 12, 0, 13, 13, 53, 14, 17, 3, 0, 19, 34, 13, 8, 2, 10}), factory);
    }

}
