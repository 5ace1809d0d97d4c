/*
 * Runs a reward-live click. performClick shows the config's toast text on the main thread, sends
 * the config's request JSON through the SDK network API, posts the dismiss callback 500 ms later,
 * and returns true. The network response decides what is reported. A body that contains the
 * expected key is turned into a result code and an ActionListener call. A failed or empty
 * response, or an error, reports code 4, notifies the listener and retries the request once.
 * oneShotFlag limits that retry and is shared by every callback of the instance.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.RewardLiveInfo;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Toast 点击处理器
 *
 * 处理 Toast 广告的点击事件：显示 Toast 提示、请求配置、通知点击结果。
 */
public class ToastClickHandler {

    private String materialId;

    private ActionListener actionListener;

    private Toast toast;

    /**
     * Starts true. The first failure sets it to false and issues one retry, so later failures on
     * this instance never refetch, even those from a second performClick.
     */
    private final AtomicBoolean oneShotFlag = new AtomicBoolean(true);

    private final AdModel adModel;

    private final Context context;

    public ToastClickHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public ToastClickHandler setMaterialId(String materialId) {
        this.materialId = materialId;
        return this;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 检查广告是否可以处理点击
     */
    public static boolean canHandleClick(AdModel model, Context context) {
        // The result depends only on whether the model's RewardLiveInfo is present and valid.
        RewardLiveInfo config = model != null ? model.getRewardLiveInfo() : null;
        return config != null && config.isValid();
    }

    /**
     * 检查点击是否可执行
     */
    public static boolean isClickable(AdModel model) {
        if (model == null) {
            return false;
        }
        RewardLiveInfo config = model.getRewardLiveInfo();
        if (config == null) {
            return false;
        }
        // Only types 0 and 5 count as clickable; any other type, or a missing model or config,
        // gives false.
        return config.getType() == 0 || config.getType() == 5;
    }

    /**
     * 执行点击（主入口）
     */
    public boolean performClick(DismissListener dismissListener) {
        RewardLiveInfo config = adModel != null ? adModel.getRewardLiveInfo() : null;
        showToast(config);
        // showToast and the fetch both return at once for a null config, but the dismiss callback
        // below is still posted.
        fetchAndHandleConfig(config);
        // Dismissal waits 500 ms on the main handler, no matter when the network result arrives.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        }, 500L);
        return true;
    }

    /**
     * 显示 Toast 提示
     */
    private void showToast(RewardLiveInfo config) {
        if (config == null || TextUtils.isEmpty(config.getToastText())) {
            return;
        }
        String toastText = config.getToastText();
        // The Toast is built from the application context inside ThreadUtils2.runOnMainThread; any
        // exception while creating or showing it is printed and otherwise ignored.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    toast = Toast.makeText(context.getApplicationContext(), toastText, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取并处理跳转配置
     */
    private void fetchAndHandleConfig(RewardLiveInfo config) {
        if (config == null) {
            return;
        }

        try {
            JSONObject configJson = config.getRequestJson();
            // A successful response with a non-empty body goes to handleJsonResult, and a parse
            // error there is swallowed without calling notifyFailure. An unsuccessful or empty
            // response is treated the same as onError.
            AdSdkContext.getNetApi().request(configJson, new AdCallback.LoadCallback<DownloadResponse>() {
                @Override
                public void onSuccess(DownloadResponse response) {
                    if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getBody())) {
                        try {
                            JSONObject json = new JSONObject(response.getBody());
                            handleJsonResult(json);
                        } catch (Throwable t) {
                            // ignore
                        }
                    } else {
                        notifyFailure();
                        // The retry comes after the failure has been reported, so a failed request
                        // followed by a failed retry reports code 4 and notifies the listener
                        // twice.
                        handleOnce(config);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    notifyFailure();
                    handleOnce(config);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void notifyFailure() {
        // Result code 4 marks a failed request; the listener receives a fixed type string with
        // success set to false.
        EventLogger.reportResult(adModel, materialId, 4);
        if (actionListener != null) {
            actionListener.onResult(decrypt_string.decrypt(new int[]{
                    36723, 29, 22, 7, 44, 21, 18, 26, 31
            }), false);
        }
    }

    /**
     * 处理 JSON 结果
     */
    private void handleJsonResult(JSONObject json) {
        String code = decrypt_string.decrypt(new int[]{
                33665, 232, 242, 222, 224, 241, 241, 237, 248, 222, 226, 238, 244, 241, 238, 239
        });
        try {
            // A result action follows only when the response contains this key; without it nothing
            // is reported and the listener is not called.
            if (json.has(code)) {
                applyResultAction(json);
            }
        } catch (Throwable t) {
            notifyFailure();
        }
    }

    private void applyResultAction(JSONObject json) {
        boolean result = json.optBoolean(decrypt_string.decrypt(new int[]{
                16787, 250, 224, 204, 242, 227, 227, 255, 234, 204, 240, 252, 230, 227, 252, 253
        }));
        String action = json.optString(decrypt_string.decrypt(new int[]{
                33503, 186, 173, 173, 176, 173, 128, 171, 166, 175, 186
        }));

        String actionConstant = decrypt_string.decrypt(new int[]{
                43351, 36, 34, 52, 52, 50, 36, 36
        });

        // The codes are 1 when result is true and action matches the first constant, 2 when result
        // is true and action matches the second, and 3 when result is false. A true result with
        // any other action reports nothing. For example, result false with any action reports 3.
        if (result && actionConstant.equals(action)) {
            EventLogger.reportResult(adModel, materialId, 1);
        } else if (result && decrypt_string.decrypt(new int[]{
                59094, 190, 183, 165, 137, 183, 166, 166, 186, 191, 179, 178
        }).equals(action)) {
            EventLogger.reportResult(adModel, materialId, 2);
        } else if (!result) {
            EventLogger.reportResult(adModel, materialId, 3);
        }

        if (actionListener != null) {
            // onComplete fires only in the case that reported code 1. Every other outcome,
            // including the code 2 case and an unmatched true result, goes to onResult with the
            // raw action and flag.
            if (result && actionConstant.equals(action)) {
                actionListener.onComplete();
            } else {
                actionListener.onResult(action, result);
            }
        }
    }

    private void handleOnce(RewardLiveInfo config) {
        // getAndSet checks and clears the flag atomically, so concurrent failures still trigger at
        // most one refetch.
        if (oneShotFlag.getAndSet(false)) {
            fetchAndHandleConfig(config);
        }
    }

    /**
     * 操作回调接口
     */
    public interface ActionListener {
        void onComplete();
        void onResult(String type, boolean success);
    }

    /**
     * 消失回调接口
     */
    public interface DismissListener {
        void onDismiss();
    }
}
