/*
 * Serves an asynchronous bridge request for ads. A factory builds one handler per call; execute
 * creates a callback, lets PlayableManager try to satisfy the request when the request flag asks
 * for it, and otherwise hands it to the controller's loadAds. Whichever path runs, the callback
 * turns the outcome into a JSON result and delivers it, adding the model list and an offline flag
 * on success and, for offline results, the time between the preload and this request.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.audio.AdFetchCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLoadHandler extends Task<JSONObject, JSONObject> {
    private WeakReference<AdWebController> sessionRef;
    private AdModel renderInfo;
    /**
     * Created inside execute and kept in a field so the handler holds it while the load is in
     * progress.
     */
    private AdFetchCallback loadCallback;

    // 注册方法
    public static void register(ComponentClient client, AdWebController adController, AdModel renderInfoB) {
        Task.Factory factory = new Task.Factory() {
            @Override
            public Task create() {
                return new AdLoadHandler(adController, renderInfoB);
            }
        };
        client.registerTask(decrypt_string.decrypt(new int[]{39579, 252, 254, 239, 213, 254, 239, 236, 244, 233, 240, 223, 250, 239, 250}), factory);
    }

    public AdLoadHandler(AdWebController session, AdModel info) {
        sessionRef = new WeakReference(session);
        renderInfo = info;
    }

    @Override
    protected void execute(JSONObject pa, Cancelable cb) throws Exception {

        // The constructor always sets sessionRef, so only the referent needs checking; a collected
        // controller gets an empty answer and no load is started.
        AdWebController controller = sessionRef.get();
        if (controller == null) {
            deliverEmpty();
            return;
        }

        // Captured before either load path starts, so the offline age is measured from this
        // request, not from when the callback fires.
        final long loadStartTime = System.currentTimeMillis();

        loadCallback = new AdFetchCallback() {
            @Override
            public void onAdsLoaded(boolean success, List<AdModel> models, boolean isOffline) {
                String ar = decrypt_string.decrypt(new int[]{17021, 57, 18, 58, 24, 9, 60, 25, 14, 59, 15, 18, 16, 51, 24, 9, 10, 18, 15, 22});
                try {
                    final JSONObject result = new JSONObject();
                    if (success) {
                        // Only a successful load adds the model array and the offline flag to the
                        // result.
                        JSONArray configs = com.bytedance.sdk.openadsdk.core.AdWebController.toJsonArray(models);
                        result.put(decrypt_string.decrypt(new int[]{37546, 201, 216, 207, 203, 222, 195, 220, 207, 217}), configs);
                        result.put(decrypt_string.decrypt(new int[]{56337, 120, 98, 78, 114, 112, 114, 121, 116}), isOffline);
                        if (isOffline) {
                            // Offline age is this request's start time minus the preload time
                            // recorded for the ad model; for example, a preload at 1000 ms and a
                            // request at 4500 ms gives 3500.
                            result.put(decrypt_string.decrypt(new int[]{20881, 225, 227, 244, 247, 244, 229, 242, 249, 206, 254, 225, 229, 206, 229, 248, 252, 244}),
                                    loadStartTime - PlayableManager.getInstance().getPreloadTime(renderInfo));
                            AdLoadHandler.this.deliverResult(result);
                        } else {
                            AdLoadHandler.this.deliverResult(result);
                        }
                    } else {
                        // A failed load still delivers an empty object, so the caller gets an
                        // answer unless building the result throws.
                        AdLoadHandler.this.deliverResult(result);
                    }
                    if (SdkManager.getInstance().isDebugLogEnabled()) {
                        Log.d(ar, decrypt_string.decrypt(new int[]{52244, 79, 94, 71, 86, 57, 70, 71, 68, 73, 52, 98, 113, 102, 103, 125, 123, 122, 46, 52, 39, 52, 112, 117, 96, 117, 41}) + result.toString());
                    }
                } catch (Throwable th) {
                    // Errors while building or delivering the result are only logged; in that case
                    // the caller receives no result.
                    Log.e(ar, decrypt_string.decrypt(new int[]{55073, 78, 79, 96, 69, 109, 78, 64, 69, 68, 69, 1, 68, 83, 83, 78, 83}), th);
                }
            }
        };

        // the playable manager may serve the request itself; otherwise the controller loads the ads
        boolean inPlayableLoadSucc = false;
        if (pa != null) {
            // A missing flag defaults to false, and tryLoad is then not called at all; the
            // shortcut counts only when tryLoad itself reports that it took the request.
            if (pa.optBoolean(decrypt_string.decrypt(new int[]{36781, 196, 222, 242, 203, 196, 223, 222, 217, 242, 223, 200, 220, 216, 200, 222, 217}), false)
                    && PlayableManager.getInstance().tryLoad(renderInfo, loadCallback)) {
                inPlayableLoadSucc = true;
            }
        }
        if (!inPlayableLoadSucc) {
            // A null request skips the playable check and reaches loadAds with the null payload.
            controller.loadAds(pa, loadCallback);
        }
    }

    @Override
    protected void onCancel() {
    }
}
