/*
 * Handles the HTTP callbacks for log uploads as a single shared listener. onResponse moves the
 * request parameters into the response's extra map and passes the response to HttpSender for
 * parsing. onSuccess reads flags from that map: unless a certain flag is the text "false", it
 * sends a message and a numeric limit to FrequencyLimiter. onSuccess then records stats, counts
 * the success, may raise the remote config version and logs. onError does the same reporting,
 * version update and logging, but sends nothing to the limiter.
 */
package com.efs.sdk.base.core.request;

import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.scheduler.FrequencyLimiter;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.core.util.http.HttpRequest;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

import java.util.Map;

public final class ResponseListener2 extends AbsHttpListener {

    /**
     * The holder class is loaded only on the first getInstance(), and class loading creates the
     * instance once.
     */
    static final class SingletonHolder {
        private static final ResponseListener2 INSTANCE = new ResponseListener2();
    }

    private ResponseListener2() {
    }

    public static ResponseListener2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onResponse(Task task, Object response) {
        // Both the response extra and the task params are treated as Maps. The params are copied
        // into extra and then cleared, so later callbacks read the request values from the
        // response.
        HttpResponse httpResponse = (HttpResponse) response;
        if (httpResponse != null) {
            ((Map) httpResponse.extra).putAll(((HttpRequest) task).params);
            ((HttpRequest) task).params.clear();
            HttpSender.getInstance().parseResponse(httpResponse);
        }
    }

    @Override
    public void onSuccess(HttpResponse response) {
        int limit = 0;
        // The block is skipped only when the key is present and its value equals "false"; a
        // missing key or any other value enters it.
        if (!((Map) response.extra).containsKey(decrypt_string.decrypt(new int[]{4416, 38, 44, 47, 55, 31, 44, 41, 45, 41, 52})) ||
                !Boolean.FALSE.toString().equals(
                        ((Map) response.extra).get(decrypt_string.decrypt(new int[]{4416, 38, 44, 47, 55, 31, 44, 41, 45, 41, 52}))
                )
        ) {

            // When the response carries no message, a fixed default string is used instead.
            String message = (((Map) response.extra).containsKey(decrypt_string.decrypt(new int[]{63168, 180, 185, 176, 165})))
                    ? (String) response.extra.get(decrypt_string.decrypt(new int[]{63168, 180, 185, 176, 165})) : decrypt_string.decrypt(new int[]{60074});

            String limitFlag = (((Map) response.extra).containsKey(decrypt_string.decrypt(new int[]{10997, 134, 156, 143, 144})))
                    ? (String) response.extra.get(decrypt_string.decrypt(new int[]{10997, 134, 156, 143, 144})) : null;

            // The limit stays 0 when the flag is missing or empty; a non-numeric value makes
            // parseInt throw.
            if (!TextUtils.isEmpty(limitFlag)) {
                limit = Integer.parseInt(limitFlag);
            }

            FrequencyLimiter limiter = FrequencyLimiter.getInstance();
            // The message taken from the pool carries what=0, the message text in obj and the
            // limit in arg1 to the limiter.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = message;
            msg.arg1 = limit;
            limiter.sendMessage(msg);
        }
        reportResponse(response);
        // Only successes are counted here, because onError does not touch this counter.
        StatManager.Holder.getInstance().dataCache.successCount.incrementAndGet();
        updateConfigVersion(response);
        logResponse(response);
    }

    @Override
    public void onError(HttpResponse response) {
        // Logging comes before the null check, so a null response is still logged in debug mode
        // with fixed text.
        logResponse(response);
        if (response == null) {
            return;
        }
        reportResponse(response);
        updateConfigVersion(response);
    }

    private static void logResponse(HttpResponse response) {
        if (ControllerCenter.getGlobalEnvStruct().isDebug()) {
            StringBuilder message = (new StringBuilder(decrypt_string.decrypt(new int[]{34026, 159, 154, 134, 133, 139, 142, 202, 152, 143, 153, 159, 134, 158, 202, 208, 202}))).append((response == null) ? decrypt_string.decrypt(new int[]{15652, 66, 69, 72, 87, 65}) : (response.succ +
                    decrypt_string.decrypt(new int[]{57823, 243, 255, 173, 186, 172, 175, 255, 182, 172, 255}) + response.toString()));
            Log.i(decrypt_string.decrypt(new int[]{32886, 19, 16, 5, 88, 6, 14, 88, 23, 6, 31}), message.toString());
        }
    }

    private static void reportResponse(HttpResponse response) {
        // The stat is keyed by the HTTP code as a string, the business code and the request URL.
        StatManager.Holder.getInstance().countStat(String.valueOf(response.getHttpCode()),
                response.getBizCode(), response.getReqUrl());
    }

    private static void updateConfigVersion(HttpResponse response) {

        if (!((Map) response.extra).containsKey(decrypt_string.decrypt(new int[]{6656, 99, 118, 101, 114}))) {
            return;
        }
        String val = (((Map) response.extra).containsKey(decrypt_string.decrypt(new int[]{6656, 99, 118, 101, 114})))
                ? (String) response.extra.get(decrypt_string.decrypt(new int[]{6656, 99, 118, 101, 114})) : null;

        if (TextUtils.isEmpty(val)) {
            return;
        }

        // The version only goes up: with 5 stored, a response value of 7 sets 7 and a value of 3
        // leaves 5. A non-numeric value makes parseInt throw.
        int configVersionResult = Integer.parseInt(val);
        int currentConfigVersion = RemoteConfig.getInstance().configInfo.mConfigVersion;
        if (configVersionResult > currentConfigVersion) {
            RemoteConfig.getInstance().setConfigVersion(configVersionResult);
        }
    }
}
