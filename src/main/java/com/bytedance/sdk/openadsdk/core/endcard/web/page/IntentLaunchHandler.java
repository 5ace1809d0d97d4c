/*
 * Opens an ad's target in a browser or in an SDK activity, chosen by the bound interaction type,
 * and reports the outcome through dispatchStart or dispatchFail on the request. If a web page is
 * already open, it returns at once and dispatches nothing. On the activity path, the request
 * params are merged with the callback map and a few keys are dropped. An index key is turned into
 * an int, the ad info is added, and each remaining non-null value is copied as a string extra
 * before the activity is started. On a successful start, a flag is set in the callback map before
 * start is dispatched.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.engine.request.core.Component;
import com.bytedance.sdk.component.utils.ActivityStarter;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.UrlUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 启动Activity，或以浏览器打开链接
 */
@com.bytedance.sdk.component.engine.annotation.ComponentMeta(type = "SINGLETON")
public class IntentLaunchHandler implements Component {

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "context")
    private Context context;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "material_meta")
    private AdModel materialMeta;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "activity_type")
    private int activityType;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "url")
    private String url;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "interaction_type")
    private int interactionType;

    @com.bytedance.sdk.component.engine.annotation.FieldBinding(key = "is_open_web_page")
    private boolean isOpenWebPage;

    /**
     * Returns true whenever the activity path reaches the start call, although the real outcome
     * arrives later through the start callback. A false return comes only from a failed browser
     * open or a null param.
     */
    @Override
    public boolean handle(Map<String, Object> param, Map<String, Object> callback, NetworkRequest2 call) {
        String tag = decrypt_string.decrypt(new int[]{27538, 199, 209, 250, 243, 251, 252, 205, 222, 194});
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{33823, 83, 126, 113, 123, 118, 113, 120, 79, 126, 120, 122, 94, 124, 107, 118, 112, 113, 63, 126, 124, 107, 63, 108, 107, 126, 109, 107}));

        // 已打开网页时直接返回
        if (isOpenWebPage) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{12275, 158, 186, 128, 188, 131, 150, 157, 164, 150, 145, 163, 146, 148, 150, 211, 206, 211, 135, 129, 134, 150}));
            return true;
        }

        // Interaction type 2 takes the browser path; the same boolean decides which dispatch is
        // made and is also returned.
        if (interactionType == 2) {
            boolean success = openInBrowser();
            if (success) {
                call.dispatchStart(callback);
            } else {
                call.dispatchFail(callback);
            }
            return success;
        }

        // Any other interaction type starts the activity class picked by activity_type. A context
        // that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, because Android refuses an
        // activity start from a non-activity context without it.
        Intent intent = new Intent(context, AdRuntimeUtils.getActivityClass(activityType));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{53768, 97, 123, 87, 103, 125, 124, 109, 122, 87, 107, 100, 97, 107, 99}), true);
        // A null param fails the request here, after the intent is built but before anything is
        // started.
        if (param == null) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{37348, 148, 133, 150, 133, 137, 196, 217, 217, 196, 138, 145, 136, 136}));
            call.dispatchFail(callback);
            return false;
        }
        // Callback entries overwrite param entries that share a key. param is changed in place, so
        // the caller's map also loses the removed keys and gains the ad info.
        param.putAll(callback);
        param.remove(decrypt_string.decrypt(new int[]{12082, 81, 93, 92, 70, 87, 74, 70}));
        param.remove(decrypt_string.decrypt(new int[]{48246, 23, 21, 2, 31, 0, 31, 2, 15, 41, 2, 15, 6, 19}));
        String key = decrypt_string.decrypt(new int[]{23875, 48, 44, 54, 49, 32, 38});

        // The index key always ends up as an int extra. A missing, empty or non-numeric value
        // becomes -1; for example, "3" gives 3 and "abc" gives -1. Removing it from param first
        // keeps the loop below from overwriting it with a string.
        Object indexObj = param.remove(key);
        // Runs before the loop, so anything it writes into param is copied into the intent.
        AdRuntimeUtils.putAdInfo(param, materialMeta);
        boolean indexNotFound = indexObj == null;
        int index = -1;
        if (!indexNotFound && !TextUtils.isEmpty(indexObj.toString())) {
            try {
                index = Integer.parseInt(indexObj.toString());
            } catch (Exception e) {
                // use -1
            }
        }
        intent.putExtra(key, index);

        // Null values are skipped and every other value is sent as its toString, so numbers,
        // booleans and nested objects all arrive as strings.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            Object obj = entry.getValue();
            if (obj == null) continue;
            intent.putExtra(entry.getKey(), obj.toString());
        }

        // The request's start or fail is dispatched from this callback, not from handle's return
        // value.
        ActivityStarter.start(context, intent, new ActivityStarter.Callback() {
            @Override
            public void onSuccess() {
                callback.put(decrypt_string.decrypt(new int[]{7713, 72, 82, 126, 78, 81, 68, 79, 126, 86, 68, 67, 126, 81, 64, 70, 68}), true);
                call.dispatchStart(callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                call.dispatchFail(callback);
            }
        });

        return true;
    }

    private boolean openInBrowser() {
        // An invalid or unparsable URL returns false, which leads to dispatchFail, and so does a
        // start that fails, such as a link that no installed app opens.
        if (!UrlUtils.isValidUrl(url)) {
            return false;
        }
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{6197, 84, 91, 81, 71, 90, 92, 81, 27, 92, 91, 65, 80, 91, 65, 27, 84, 86, 65, 92, 90, 91, 27, 99, 124, 112, 98}));
        try {
            Uri data = Uri.parse(url);
            intent.setData(data);
        } catch (Exception e) {
            return false;
        }

        // Same new-task rule as the activity path. The start callback is null, so the returned
        // boolean is the only result.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return ActivityStarter.start(context, intent, null);
    }
}
