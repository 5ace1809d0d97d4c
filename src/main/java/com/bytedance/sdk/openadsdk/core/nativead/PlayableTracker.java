/*
 * Links a playable ad shown in a PlayableFeedWebView to a PlayableCallback and logs its outcome.
 * The callback and the web view are set after construction, and each method that uses them checks
 * only the callback for null. fetchResult asks the callback for its result and remembers it in
 * cachedResult. reportPlayableState later logs that value together with geometry from the web
 * view, so fetchResult must run first for that field to carry data. fetchResult,
 * reportPlayableState and notifyFinish return early, or return an empty object, when
 * AdConfig.isSdkVersionSupported() is false; reportAdStatus has no such check.
 */
package com.bytedance.sdk.openadsdk.core.nativead;

import android.content.Context;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView;
import com.bytedance.sdk.openadsdk.bridge.interact.feed.playable.PlayableCallback;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayableTracker {
    private PlayableFeedWebView webView;
    private PlayableCallback callback;
    private AdModel adModel;
    /**
     * Captured from AdSdkContext when the tracker is created, not on each call.
     */
    private final Context context = AdSdkContext.getContext();
    /**
     * The last value returned by callback.getResult through fetchResult; it stays null until then.
     */
    private JSONObject cachedResult;

    public PlayableTracker(AdModel model) {
        this.adModel = model;
    }

    public void setCallback(PlayableCallback cb) {
        callback = cb;
    }

    public void setWebView(PlayableFeedWebView wv) {
        webView = wv;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public Context getContext() {
        return context;
    }

    public void reportAdStatus(AdModel model) {
        // Without a callback nothing is built or sent. The mode comes from the model argument, not
        // the stored adModel, and is sent as a string.
        if (callback != null) {
            JSONObject json = new JSONObject();
            
            try {
                String key = decrypt_string.decrypt(new int[]{50978, 81, 86, 91, 78, 71, 125, 65, 67, 86, 71, 69, 77, 80, 91});
                json.put(key, String.valueOf(AdConfig.getMode(model)));
            } catch (JSONException e) {
                // A failed put leaves json empty, and the callback still receives updateAdInfo
                // with {}.
                e.printStackTrace();
            }
            
            callback.updateAdInfo(json);
        }
    }

    public JSONObject fetchResult() {
        JSONObject result = new JSONObject();
        
        // An unsupported version returns a new empty object and leaves cachedResult unchanged.
        if (!AdConfig.isSdkVersionSupported()) {
            return result;
        }
        
        try {
            if (callback != null) {
                JSONObject cbResult = callback.getResult();
                // cachedResult is overwritten even when getResult returns null.
                cachedResult = cbResult;
                return cbResult;
            }
        } catch (Exception e) {
            // Exceptions from getResult are logged as warnings, and the empty object is returned
            // without touching cachedResult.
            String msg = e.getMessage();
            String tag = decrypt_string.decrypt(new int[]{13543, 159, 130, 134, 148, 158});
            LogUtils.warn(tag, msg);
        }
        
        return result;
    }

    public void reportPlayableState(boolean isCompleted, JSONObject result) {
        if (!AdConfig.isSdkVersionSupported()) {
            return;
        }
        
        String msg = decrypt_string.decrypt(new int[]{13617, 84, 67, 11}) + isCompleted;
        String tag = decrypt_string.decrypt(new int[]{41124, 220, 193, 197, 215, 221});
        LogUtils.debug(tag, msg);
        
        if (callback != null) {
            try {
                JSONObject data = new JSONObject();
                
                String key1 = decrypt_string.decrypt(new int[]{41353, 250, 252, 234, 234, 236, 250, 250});
                String key2 = decrypt_string.decrypt(new int[]{56091, 126, 104, 111, 114, 118, 122, 111, 126, 127, 90, 105, 126, 122});
                String key3 = decrypt_string.decrypt(new int[]{16089, 171, 188, 184, 181, 152, 171, 188, 184});
                String key4 = decrypt_string.decrypt(new int[]{54364, 57, 36, 63, 57, 57, 56, 29, 46, 57, 61, 14, 61, 40, 57});
                String key5 = decrypt_string.decrypt(new int[]{48331, 188, 162, 175, 172, 174, 191, 138, 185, 174, 170});
                String eventName = decrypt_string.decrypt(new int[]{54275, 102, 98, 112, 122, 92, 115, 111, 98, 122, 92, 112, 107, 108, 116});
                
                // The completion flag is stored as 1 or 0, not as a boolean.
                data.put(key1, isCompleted ? 1 : 0);
                // If fetchResult has not run, cachedResult is null; Android's JSONObject.put with
                // a null value removes the key, so this field is simply absent.
                data.put(key2, cachedResult);
                // A web view that was never set makes this line throw. The catch below logs it,
                // and the outcome callback still runs.
                data.put(key3, webView.getMaxRectJson());
                data.put(key4, webView.getExceedAreaRate());
                data.put(key5, webView.getActualRectJson());
                
                // Logged against the tracker's stored adModel.
                EventLogger.logEvent(adModel, eventName, data);
            } catch (Exception e) {
                String tag2 = decrypt_string.decrypt(new int[]{60619, 173, 170, 162, 167, 241});
                LogUtils.debug(tag, tag2 + e.getMessage());
            }
            
            // The outcome callback runs whether or not logging succeeded, and it receives the
            // caller's result, not cachedResult.
            if (isCompleted) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result);
            }
        }
    }

    public void notifyFinish() {
        if (!AdConfig.isSdkVersionSupported()) {
            return;
        }
        
        String tag = decrypt_string.decrypt(new int[]{7615, 199, 218, 222, 204, 198});
        String msg = decrypt_string.decrypt(new int[]{8077, 226, 238});
        // The finish notice is logged before the callback check, so it appears even when no
        // callback is set.
        LogUtils.debug(tag, msg);
        
        if (callback != null) {
            callback.onFinish();
        }
    }
}
