/*
 * Coordinates two competing load callbacks against a result signal, a load-finished signal and a
 * timeout, so that at most one of them starts. setResult and markResultReady raise the result
 * flag, markFinished raises the load flag, and run raises the timeout flag after startTimeout
 * posts this task. Each of these then calls tryDispatch, which picks the first callback, the
 * second callback or a listener error. dispatch starts the winner on the main thread and cancels
 * the other.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.load;

import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdSettingsManager;
import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardCallbackTask implements Runnable {
    /**
     * Started as dispatch type 1; when it is set at result time it wins over the second callback.
     */
    private BaseRewardLoader.Callback2 firstCallback;
    private ResultListener listener;
    private int resultCode;
    private String errorMessage;
    private BaseRewardLoader.Callback2 secondCallback;
    private final AtomicBoolean timeoutReached = new AtomicBoolean(false);
    private final AtomicBoolean dispatched = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean loadFinished = new AtomicBoolean(false);
    private final AtomicBoolean resultReady = new AtomicBoolean(false);

    private AdSettingsManager.ConfigEntry settings;
    /**
     * Records which type won; it stays -1 until the first dispatch.
     */
    private int dispatchType = -1;

    public RewardCallbackTask(AdSettingsManager.ConfigEntry settings) {
        this.settings = settings;
    }

    public void setFirstCallback(BaseRewardLoader.Callback2 callback) {
        LogUtils.log(decrypt_string.decrypt(new int[]{52607, 60, 16, 18, 15, 30, 13, 26, 62, 27, 48, 29, 21, 26, 28, 11}), decrypt_string.decrypt(new int[]{6276, 227, 225, 240, 164, 234, 225, 240, 243, 235, 246, 239}));
        firstCallback = callback;
    }

    public void setSecondCallback(BaseRewardLoader.Callback2 callback) {
        LogUtils.log(decrypt_string.decrypt(new int[]{13335, 84, 120, 122, 103, 118, 101, 114, 86, 115, 88, 117, 125, 114, 116, 99}), decrypt_string.decrypt(new int[]{19543, 48, 50, 35, 119, 52, 54, 52, 63, 50, 51}));
        secondCallback = callback;
    }

    /**
     * Stores the error that tryDispatch reports through the listener when the load finishes with
     * neither callback set.
     */
    public void setResult(ResultListener listener, int code, String msg) {
        LogUtils.log(decrypt_string.decrypt(new int[]{30785, 2, 46, 44, 49, 32, 51, 36, 0, 37, 14, 35, 43, 36, 34, 53}), decrypt_string.decrypt(new int[]{47841, 143, 132, 149, 150, 142, 147, 138, 193, 132, 147, 147, 142, 147}));
        this.listener = listener;
        this.resultCode = code;
        this.errorMessage = msg;

        started.set(true);
        resultReady.set(true);
        tryDispatch();
    }

    public void startTimeout() {
        LogUtils.log(decrypt_string.decrypt(new int[]{45792, 163, 143, 141, 144, 129, 146, 133, 161, 132, 175, 130, 138, 133, 131, 148}), decrypt_string.decrypt(new int[]{7867, 200, 207, 218, 201, 207}));

        // Posts this task itself, so run() fires after the delay in milliseconds taken from the
        // settings, unless tryDispatch removes it first.
        HandlerUtils.getHandler().postDelayed(this, settings.getFifthValue());
    }

    @Override
    public void run() {
        LogUtils.log(decrypt_string.decrypt(new int[]{12498, 145, 189, 191, 162, 179, 160, 183, 147, 182, 157, 176, 184, 183, 177, 166}), decrypt_string.decrypt(new int[]{24199, 243, 238, 234, 226, 232, 242, 243}));
        timeoutReached.set(true);
        tryDispatch();
    }

    public void tryDispatch() {
        // With the result ready, a set first callback wins at once. Otherwise nothing happens
        // until the load finishes; then the second callback runs or, if it is null, the listener
        // gets onError with the stored code and message.
        if (resultReady.get()) {
            if (firstCallback != null) {
                // Removing the pending timeout keeps run() from triggering another pass.
                HandlerUtils.getHandler().removeCallbacks(this);
                dispatch(firstCallback, 1);
                return;
            }

            if (loadFinished.get()) {
                HandlerUtils.getHandler().removeCallbacks(this);
                if (secondCallback != null) {
                    dispatch(secondCallback, 2);
                } else {
                    if (listener != null) {
                        listener.onError(resultCode, errorMessage);
                    }
                }
            }
        } else if (timeoutReached.get() && loadFinished.get()) {
            if (secondCallback != null) {
                dispatch(secondCallback, 2);
            }
        }
    }

    // Only the first dispatched callback starts; the other one is cancelled.
    private synchronized void dispatch(final BaseRewardLoader.Callback2 callback, int type) {
        // The atomic flag together with synchronization lets only the first caller win; later
        // calls fall to the else branch.
        if (dispatched.compareAndSet(false, true)) {
            LogUtils.log(decrypt_string.decrypt(new int[]{40738, 97, 77, 79, 82, 67, 80, 71, 99, 70, 109, 64, 72, 71, 65, 86}), decrypt_string.decrypt(new int[]{64303, 67, 64, 78, 75, 123, 86, 95, 74, 21}) + type);
            dispatchType = type;
            // onStart always runs on the main thread: inline when already there, otherwise posted.
            if (VideoProxyUtils.isMainThread()) {
                callback.onStart();
            } else {
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
            if (type == 1 && secondCallback != null) {
                secondCallback.onCancel();
            }
            if (type == 2 && firstCallback != null) {
                firstCallback.onCancel();
            }
        } else {
            // A late call for the losing type cancels that callback again; a repeat for the
            // winning type does nothing.
            if (type != dispatchType) {
                callback.onCancel();
            }
        }
    }

    public void markFinished() {
        loadFinished.set(true);
        tryDispatch();
    }

    public void markResultReady() {
        resultReady.set(true);
        tryDispatch();
    }
}
